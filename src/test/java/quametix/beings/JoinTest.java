package quametix.beings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import quametix.bi.BeingParams;

public class JoinTest
{
	@Test
	public void logsTheGameAndSizesTheMapFromTheHost()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		Game.start(7, 5, 100);
		System.setOut(out);
		assertTrue(log.toString().contains("game test maxTurns=100 population=0"));
		assertEquals(7, Canis.cells.length);
		assertEquals(5, Canis.cells[0].length);
		Canis canis = new Canis();
		BeingParams params = canis.getParams();
		assertEquals("Canis", canis.getName());
		assertEquals("Canis (Alex)", canis.getOwnerName());
		assertEquals(15, params.M, 0);
		assertEquals(6, params.S, 0);
	}
}

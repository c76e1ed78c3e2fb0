package quametix.beings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import quametix.bi.BeingParams;
import quametix.bi.World;

public class JoinTest
{
	@Test
	public void logsTheGameSizesTheMapAndStartsEachGameAfresh()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Util.log prints to System.out, so the log is read from this buffer.
		System.setOut(new PrintStream(log));
		Game.start(7, 5, 100);
		System.setOut(out);
		// population=0: no creature has been added when reinit runs.
		assertTrue(log.toString().contains("game test maxTurns=100 population=0"));
		// The static map takes this game's size, 7 by 5.
		assertEquals(7, Canis.cells.length);
		assertEquals(5, Canis.cells[0].length);
		Canis canis = new Canis();
		BeingParams params = canis.getParams();
		assertEquals("Canis", canis.getName());
		assertEquals("Canis (Alex)", canis.getOwnerName());
		assertEquals(15, params.M, 0);
		assertEquals(6, params.S, 0);
		// a first game, known at once and played into its final mode
		World first = Game.start(3, 1, 50);
		Game.born(first, 15, 6, 15, 1, 0);
		// Six turns reach turn 5, which is 45 before the end of 50.
		first.play(6);
		// the next game's map is unknown: a small child at the main base, until its final mode
		World next = Game.start(4, 3, 46);
		next.setCell(1, 1, 50, 0);
		BreedTest.assertChild(next, Game.born(next, 15, 6, 15, 1, 1), 12, 6);
		// One turn brings the count to 1, 45 before the end of 46, so the final mode begins.
		next.play(1);
		BreedTest.assertChild(next, Game.born(next, 15, 6, 15, 1, 1), 18, 6);
	}
}

/*
 * Checks that a Canis born on a cell with growth but no energy returns null from makeTurn and
 * stays, while one born on a bare cell asks to move.
 */
package quametix.beings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import quametix.bi.EventKind;
import quametix.bi.World;

public class BornTest
{
	@Test
	public void aCreatureBornOnAGrowingCellBecomesItsBossAndStays()
	{
		World world = Game.start(10, 10, 100);
		world.setCell(5, 5, 0, 1);
		Canis boss = Game.born(world, 15, 6, 5, 5, 5);
		Canis explorer = Game.born(world, 15, 6, 5, 2, 2);
		assertNull(boss.makeTurn(world));
		assertEquals(EventKind.ACTION_MOVE_TO, explorer.makeTurn(world).kind());
	}
}

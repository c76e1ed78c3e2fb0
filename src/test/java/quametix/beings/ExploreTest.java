/*
 * Checks, after each World.play turn, the cell that a Canis born at (3,0) on a bare 6-by-1 map
 * stands on.
 */
package quametix.beings;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import quametix.bi.World;

public class ExploreTest
{
	@Test
	public void walksTheNearestNodesThenRestsAtTheMainBase()
	{
		// nodes stand at (1,0) and (4,0)
		World world = Game.start(6, 1, 100);
		Canis canis = Game.born(world, 15, 6, 15, 3, 0);
		// The expected x after each turn: node 4, then node 1, then 3, and 3 again once it stays
		// there.
		int[] path = {4, 1, 3, 3};
		for (int x : path)
		{
			world.play(1);
			assertSame(world.createLocation(x, 0), world.getPointInfo(canis).getLocation());
		}
	}
}

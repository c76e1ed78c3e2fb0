/*
 * Checks the attack choices of three Canis, each called once through makeTurn, against wild
 * creatures that have no Being.
 */
package quametix.beings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import quametix.bi.BeingParams;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.World;

public class HuntTest
{
	@Test
	public void attacksEnemiesUpTo332TimesItsMassWithinOneStep()
	{
		World world = Game.start(40, 40, 100);
		Canis here = Game.born(world, 15, 6, 10, 5, 5);
		Canis near = Game.born(world, 15, 6, 10, 20, 20);
		Canis weak = Game.born(world, 15, 6, 10, 30, 30);
		// This prey shares the cell (5,5) with here.
		Integer prey = world.add(null, "wild", new BeingParams(10, 1), 10, 5, 5);
		// This one stands one cell away from near, which is at (20,20).
		Integer running = world.add(null, "wild", new BeingParams(10, 1), 10, 21, 20);
		world.add(null, "wild", new BeingParams(50, 1), 10, 30, 30);
		// The expected events compare by record equality on kind, target id and an amount of 0.
		assertEquals(new Event(EventKind.ACTION_ATTACK, prey), here.makeTurn(world));
		assertEquals(new Event(EventKind.ACTION_MOVE_ATTACK, running), near.makeTurn(world));
		// A 50-mass wild creature on the same cell as a 15-mass Canis draws no attack.
		assertNotEquals(EventKind.ACTION_ATTACK, weak.makeTurn(world).kind());
	}
}

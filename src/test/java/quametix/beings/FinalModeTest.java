/*
 * Checks that a Canis on a growing cell gives no energy in the first 15 of 60 turns, but has given
 * some by turn 20.
 */
package quametix.beings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import quametix.bi.EventKind;
import quametix.bi.World;

public class FinalModeTest
{
	@Test
	public void givesEnergyAtFeedingPointsFrom45TurnsBeforeTheEnd()
	{
		World world = Game.start(5, 5, 60);
		world.setCell(2, 2, 50, 1.2f);
		Game.born(world, 15, 6, 15, 2, 2);
		// After 15 turns, 45 remain, so the next 5 turns fall within the last 45.
		world.play(15);
		assertFalse(world.applied.containsKey(EventKind.ACTION_GIVE));
		world.play(5);
		assertTrue(world.applied.get(EventKind.ACTION_GIVE) > 0);
	}
}

/*
 * Checks breeding on a one-cell growing map: from a parent of step 9, the first child asks for
 * mass 18 and step 10, and 50 turns bring more than one birth.
 */
package quametix.beings;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import quametix.bi.EventKind;
import quametix.bi.World;

public class SmallMapTest
{
	@Test
	public void aOneCellMapIsKnownAtOnceAndChildrenStepFurther()
	{
		World world = Game.start(1, 1, 100);
		world.setCell(0, 0, 50, 1.2f);
		BreedTest.assertChild(world, Game.born(world, 15, 9, 15, 0, 0), 18, 10);
		world.play(50);
		assertTrue(world.applied.get(EventKind.ACTION_BORN) > 1);
	}
}

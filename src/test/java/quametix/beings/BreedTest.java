/*
 * Checks the mass and step that a Canis asks for its child through ACTION_BORN, which depend on
 * the parent's cell and mass.
 */
package quametix.beings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import quametix.bi.BeingParams;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.World;

public class BreedTest
{
	@Test
	public void smallChildrenAtTheMainBaseLargeOnesElsewhereWithinBounds()
	{
		World world = Game.start(20, 20, 100);
		// Neither food cell grows. Only (5,5) holds 50 energy, and only (12,12) holds 500.
		world.setCell(5, 5, 50, 0);
		world.setCell(12, 12, 500, 0);
		// At (5,5) a 15-mass parent asks for 12 and a 10-mass one for 10. At (12,12) a 15-mass
		// parent asks for 18 and a 900-mass one for 1000. The step stays 6 throughout.
		assertChild(world, Game.born(world, 15, 6, 15, 5, 5), 12, 6);
		assertChild(world, Game.born(world, 10, 6, 10, 5, 5), 10, 6);
		assertChild(world, Game.born(world, 15, 6, 15, 12, 12), 18, 6);
		assertChild(world, Game.born(world, 900, 6, 900, 12, 12), 1000, 6);
	}

	/**
	 * Runs one turn of the parent directly rather than through World.play, and compares the
	 * requested child mass and step within 0.001.
	 */
	static void assertChild(World world, Canis parent, float M, float S)
	{
		Event e = parent.makeTurn(world);
		assertEquals(EventKind.ACTION_BORN, e.kind());
		assertEquals(M, ((BeingParams) e.param()).M, 0.001f);
		assertEquals(S, ((BeingParams) e.param()).S, 0.001f);
	}
}

/*
 * Calls makeTurn once on each of four Canis in one 40-by-40 world, and checks whether each asks to
 * eat or asks to move to a given cell.
 */
package quametix.beings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.World;

public class FeedTest
{
	@Test
	public void eatsHereMovesToRichSourcesAndRetreatsWhenWeak()
	{
		World world = Game.start(40, 40, 100);
		world.setCell(2, 2, 50, 0);
		world.setCell(11, 10, 20, 0);
		// The Canis are born in this order, and next takes its turn before the others.
		Canis next = Game.born(world, 15, 6, 10, 10, 10);
		Canis eater = Game.born(world, 15, 6, 10, 2, 2);
		Canis weak = Game.born(world, 15, 6, 3, 10, 2);
		Canis slow = Game.born(world, 15, 1, 3, 28, 28);
		// the first turn makes (10,10) the main base
		assertMove(world, next, 11, 10);
		Event eat = eater.makeTurn(world);
		assertEquals(EventKind.ACTION_EAT, eat.kind());
		// It asks for 15, though its cell holds 50 and it is only 5 short of its mass, having
		// energy 10 against mass 15.
		assertEquals(15f, eat.param());
		// toward the richest source within 10 steps, (2,2); beyond them, toward the main base
		assertMove(world, weak, 4, 2);
		// With step 1 it can only move one cell, here diagonally toward (10,10).
		assertMove(world, slow, 27, 27);
	}

	/**
	 * assertSame works because the world hands out one Location object per cell, so the requested
	 * target must be that very object.
	 */
	private static void assertMove(World world, Canis canis, int x, int y)
	{
		Event e = canis.makeTurn(world);
		assertEquals(EventKind.ACTION_MOVE_TO, e.kind());
		assertSame(world.createLocation(x, y), e.param());
	}
}

package quametix.beings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import quametix.bi.World;

public class DieTest
{
	@Test
	public void aDeadCreatureFreesTheNodeItNeverReached()
	{
		// nodes stand at (1,0) and (4,0); from 45 turns before the end no creature retreats
		World world = Game.start(6, 1, 45);
		Game.born(world, 15, 6, 0.5f, 3, 0);
		// Each turn costs 0.02 × 15 = 0.3 energy: 0.5 falls to 0.2, then to -0.1, and it is buried
		// before acting.
		world.play(2);
		assertEquals(0, Canis.animalCount);
		Canis next = Game.born(world, 15, 6, 15, 3, 0);
		world.play(1);
		assertSame(world.createLocation(4, 0), world.getPointInfo(next).getLocation());
	}
}

/*
 * Seeds the shared random source, builds a World (which sets the map size), and then calls reinit
 * on a fresh Canis. born adds a Canis under its owner name.
 */
package quametix.beings;

import quametix.bi.BeingParams;
import quametix.bi.UserGameInfo;
import quametix.bi.World;
import quametix.util.Util;

/** Starts one game on the stand-in host, as it joins Canis. */
class Game
{
	static World start(int width, int height, int maxTurns)
	{
		// A fixed seed makes every test repeat the same random choices.
		Util.random.setSeed(1);
		World world = new World(width, height);
		new Canis().reinit(new UserGameInfo("test", maxTurns));
		return world;
	}

	static Canis born(World world, float M, float S, float energy, int x, int y)
	{
		Canis canis = new Canis();
		world.add(canis, canis.getOwnerName(), new BeingParams(M, S), energy, x, y);
		return canis;
	}
}

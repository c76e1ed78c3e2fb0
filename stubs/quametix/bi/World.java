// Stand-in for the game host, not the host itself: it plays one game of Canis on a small map that
// wraps at its edges, by the plain rules below, so that Canis can be started and tested here.
package quametix.bi;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import quametix.beings.Canis;
import quametix.util.Util;

public class World implements BeingInterface
{
	class Creature
	{
		Being being; // null for a wild creature, which never acts
		Integer id;
		Object owner;
		float M, S, energy;
		Cell cell;
	}

	class Cell implements PointInfo
	{
		Location location;
		float energy, growth;

		public Location getLocation()
		{
			return location;
		}

		public float getCount(Being being)
		{
			return energy;
		}

		public float getGrowthRate(Being being)
		{
			return growth;
		}

		public Integer[] getEntities(Being being, Integer[] ids)
		{
			List<Integer> here = new ArrayList<>();
			for (Creature c : alive.values())
				if (c.cell == this)
					here.add(c.id);
			return here.toArray(ids);
		}
	}

	final int width, height;
	final Cell[][] cells;
	final Map<Integer, Creature> alive = new LinkedHashMap<>(); // in the order added
	final Map<Being, Creature> beings = new HashMap<>();
	public final Map<EventKind, Integer> applied = new EnumMap<>(EventKind.class);
	int turn, lastId, died;

	public World(int width, int height)
	{
		this.width = width; this.height = height;
		Constants.width = width; Constants.height = height;
		cells = new Cell[width][height];
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
			{
				cells[x][y] = new Cell();
				cells[x][y].location = new Location(x, y);
			}
	}

	public void setCell(int x, int y, float energy, float growth)
	{
		cells[x][y].energy = energy; cells[x][y].growth = growth;
	}

	/** Registers a creature on its cell and then hands its Being BEING_BORN with its params. */
	public Integer add(Being being, Object owner, BeingParams params, float energy, int x, int y)
	{
		Creature c = new Creature();
		c.being = being; c.owner = owner; c.M = params.M; c.S = params.S; c.energy = energy;
		c.id = Integer.valueOf(++lastId);
		c.cell = cellAt(x, y);
		alive.put(c.id, c);
		if (being != null)
		{
			beings.put(being, c);
			being.processEvent(this, new Event(EventKind.BEING_BORN, params));
		}
		return c.id;
	}

	public void play(int turns)
	{
		for (int t = 0; t < turns; t++, turn++)
		{
			for (Creature c : new ArrayList<>(alive.values()))
				if (c.being != null && alive.containsKey(c.id))
				{
					c.energy -= 0.02f * c.M;
					if (c.energy > 0)
						apply(c, c.being.makeTurn(this));
					bury();
				}
			for (Cell[] column : cells)
				for (Cell cell : column)
					cell.energy += cell.growth;
		}
	}

	private void apply(Creature c, Event e)
	{
		if (e == null)
			return;
		applied.merge(e.kind(), 1, Integer::sum);
		Creature target = e.param() instanceof Integer ? alive.get(e.param()) : null;
		float power = 1;
		switch (e.kind())
		{
		case ACTION_EAT:
			float food = Math.min((Float) e.param(), Math.min(c.cell.energy, c.M - c.energy));
			c.cell.energy -= food;
			c.energy += food;
			break;
		case ACTION_MOVE_TO:
			Location to = (Location) e.param();
			if (distance(c.cell.location, to) <= c.S)
				c.cell = cellAt(to.getX(), to.getY());
			break;
		case ACTION_MOVE_ATTACK:
			if (target != null)
			{
				Location step = stepToward(c.being, target.cell.location);
				c.cell = cellAt(step.getX(), step.getY());
			}
			power = 0.75f;
			// then it attacks as ACTION_ATTACK does, at 0.75 of the power
		case ACTION_ATTACK:
			if (target != null && target.cell == c.cell)
			{
				float lost = Math.min(target.energy, 0.2f * power * c.M);
				target.energy -= lost;
				c.energy = Math.min(c.M, c.energy + lost);
			}
			break;
		case ACTION_BORN:
			Being child;
			try
			{
				child = c.being.getClass().getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException ex)
			{
				throw new IllegalStateException(ex);
			}
			float half = c.energy / 2;
			c.energy -= half;
			add(child, c.owner, (BeingParams) e.param(), half, c.cell.location.getX(), c.cell.location.getY());
			break;
		case ACTION_GIVE:
			if (target != null)
			{
				float gift = Math.min(e.amount(), c.energy);
				c.energy -= gift;
				target.energy += gift;
			}
			break;
		default:
			// not an action
		}
	}

	/** Takes off the map every creature whose energy is 0 or below, and tells its Being. */
	private void bury()
	{
		for (Creature c : new ArrayList<>(alive.values()))
			if (c.energy <= 0)
			{
				alive.remove(c.id);
				if (c.being != null)
				{
					died++;
					c.being.processEvent(this, new Event(EventKind.BEING_DEAD, null));
				}
			}
	}

	private Cell cellAt(int x, int y)
	{
		return cells[Math.floorMod(x, width)][Math.floorMod(y, height)];
	}

	/** The signed gap d along an axis of that size, taken the short way round. */
	private static int shortWay(int d, int size)
	{
		d = Math.floorMod(d, size);
		return d > size / 2 ? d - size : d;
	}

	public int getTurnsCount()
	{
		return turn;
	}

	public Integer getId(Being being)
	{
		return beings.get(being).id;
	}

	public float getEnergy(Being being)
	{
		return beings.get(being).energy;
	}

	public float getMass(Being being, Integer id)
	{
		return alive.get(id).M;
	}

	public Object getOwner(Being being, Integer id)
	{
		return alive.get(id).owner;
	}

	public PointInfo getPointInfo(Being being)
	{
		return beings.get(being).cell;
	}

	public List<PointInfo> getNeighbourInfo(Being being)
	{
		Location here = beings.get(being).cell.location;
		List<PointInfo> near = new ArrayList<>();
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
			{
				Cell cell = cellAt(here.getX() + dx, here.getY() + dy);
				if (distance(cell.location, here) == 1 && !near.contains(cell))
					near.add(cell);
			}
		return near;
	}

	public Location createLocation(int x, int y)
	{
		return cellAt(x, y).location;
	}

	public float distance(Location a, Location b)
	{
		return Math.max(Math.abs(shortWay(a.getX() - b.getX(), width)), Math.abs(shortWay(a.getY() - b.getY(), height)));
	}

	public Location stepToward(Being being, Location target)
	{
		Creature c = beings.get(being);
		int s = (int) c.S, x = c.cell.location.getX(), y = c.cell.location.getY();
		int dx = shortWay(target.getX() - x, width), dy = shortWay(target.getY() - y, height);
		return createLocation(x + Math.max(-s, Math.min(s, dx)), y + Math.max(-s, Math.min(s, dy)));
	}

	/** Plays one game: width, height, turns and seed, by default 20 20 300 1. */
	public static void main(String[] args)
	{
		int[] a = {20, 20, 300, 1};
		for (int i = 0; i < args.length; i++)
			a[i] = Integer.parseInt(args[i]);
		Random random = new Random(a[3]);
		Util.random.setSeed(a[3]);
		World world = new World(a[0], a[1]);
		float[] growths = {0, 0.6f, 1.2f};
		for (int x = 0; x < a[0]; x++)
			for (int y = 0; y < a[1]; y++)
				if (random.nextInt(5) == 0)
					world.setCell(x, y, 20 + random.nextInt(80), growths[random.nextInt(3)]);
		Canis canis = new Canis();
		canis.reinit(new UserGameInfo("single", a[2]));
		Object owner = canis.getOwnerName();
		world.add(canis, owner, canis.getParams(), canis.getParams().M, a[0] / 2, a[1] / 2);
		for (int i = 0; i < 5; i++)
			world.add(null, "wild", new BeingParams(10, 1), 10, random.nextInt(a[0]), random.nextInt(a[1]));
		world.play(a[2]);
		long ours = world.alive.values().stream().filter(c -> c.owner == owner).count();
		System.out.println(owner + ": alive=" + ours + " died=" + world.died + " applied " + world.applied);
	}
}

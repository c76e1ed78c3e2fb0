// Stand-in for the game host's API: a cell of the map. The host makes one per cell.
package quametix.bi;

public class Location
{
	private final int x, y;

	Location(int x, int y)
	{
		this.x = x; this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}

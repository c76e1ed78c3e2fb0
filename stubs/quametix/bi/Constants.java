// Stand-in for the game host's API: the size of the map in play, which World sets.
package quametix.bi;

public class Constants
{
	static int width, height;

	public static int getWidth()
	{
		return width;
	}

	public static int getHeight()
	{
		return height;
	}
}

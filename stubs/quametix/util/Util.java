// Stand-in for the game host's API: its log and its random numbers.
package quametix.util;

import java.util.Random;

public class Util
{
	public static final Random random = new Random();

	public static void log(String s)
	{
		System.out.println(s);
	}

	public static float frnd()
	{
		return random.nextFloat();
	}
}

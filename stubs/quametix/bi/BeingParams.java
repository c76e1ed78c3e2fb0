// Stand-in for the game host's API: a creature's mass M and step S.
package quametix.bi;

public class BeingParams
{
	public float M, S;

	public BeingParams(float M, float S)
	{
		this.M = M; this.S = S;
	}
}

// Stand-in for the game host's API: what the host tells a creature before a game.
package quametix.bi;

public class UserGameInfo
{
	public String kind;
	public int maxTurns;

	public UserGameInfo(String kind, int maxTurns)
	{
		this.kind = kind; this.maxTurns = maxTurns;
	}
}

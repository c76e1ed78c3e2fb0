// Stand-in for the game host's API: the creature that the host loads and plays.
package quametix.bi;

public interface Being
{
	Event makeTurn(BeingInterface api);
	void processEvent(BeingInterface api, Event e);
	String getName();
	BeingParams getParams();
	String getOwnerName();
	void reinit(UserGameInfo info);
}

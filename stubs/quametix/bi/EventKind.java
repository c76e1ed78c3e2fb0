// Stand-in for the game host's API: the kinds of Event.
package quametix.bi;

public enum EventKind
{
	ACTION_EAT, ACTION_MOVE_TO, ACTION_ATTACK, ACTION_MOVE_ATTACK, ACTION_BORN, ACTION_GIVE, BEING_BORN, BEING_DEAD
}

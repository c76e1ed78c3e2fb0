// Stand-in for the game host's API: an action that a creature asks for, or news that the host sends.
package quametix.bi;

public record Event(EventKind kind, Object param, float amount)
{
	public Event(EventKind kind, Object param)
	{
		this(kind, param, 0);
	}
}

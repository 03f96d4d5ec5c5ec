/*
 * Holds a name and a presence state that starts as ChannelState.IDLE, and detach resets it to
 * that. transition returns the same state instance when code and message both match, with null
 * equal to null; otherwise it returns a new one.
 */
package unnamed;

import calrarel.CalraRel;

// what every entry of a network's channel list has: its address and presence
public class Contact
{
	public String name;
	public ChannelState state = ChannelState.IDLE;

	public void detach()
	{
		state = ChannelState.IDLE;
	}

	public static ChannelState transition(ChannelState state, byte code, String message)
	{
		if(state.getCode() == code && (message == null ? state.getMessage() == null : message.equals(state.getMessage())))
			return state;
		return new ChannelState(code, message);
	}

	static
	{
		CalraRel.classLoaded("CommandQueue");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("CommandQueue");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

/*
 * Pairs a presence code byte with an optional message text. Both are fixed at construction, which
 * only this package can do, and IDLE is the shared code-0 value with no message.
 */
package unnamed;

import calrarel.CalraRel;

// a presence: its code (0 offline, 1 online, 2 joining) and its text
public final class ChannelState
{
	public static final ChannelState IDLE = new ChannelState((byte)0, null);
	private byte code;
	private String message;

	ChannelState(byte code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public final byte getCode()
	{
		return code;
	}

	public final String getMessage()
	{
		return message;
	}

	static
	{
		CalraRel.classLoaded("ChannelState");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChannelState");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

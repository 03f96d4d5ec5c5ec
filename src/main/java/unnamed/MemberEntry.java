package unnamed;

import calrarel.CalraRel;

// one member of a conference: its nick, real address, presence and client; flags 0 is a visitor who may not speak
public final class MemberEntry
{
	public String name;
	public String alias;
	public String userHandle;
	/**
	 * A new entry starts idle and offline, with flags 0.
	 */
	public ChannelState state = ChannelState.IDLE;
	public ChannelStatus status = ChannelStatus.OFFLINE;
	public int flags;

	static
	{
		CalraRel.classLoaded("MemberEntry");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("MemberEntry");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

package unnamed;

import calrarel.CalraRel;

// the client a member of a conference uses, as its presence tells it
public final class ChannelStatus
{
	public static final ChannelStatus OFFLINE = new ChannelStatus("");
	/**
	 * Public and writable, and OFFLINE is shared, so changing its name changes every use of it.
	 */
	public String name;

	public ChannelStatus(String name)
	{
		this.name = name;
	}

	static
	{
		CalraRel.classLoaded("ChannelStatus");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChannelStatus");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

// the channels whose chat has been opened, in the order they were opened
public final class ChannelRegistry
{
	public static ChannelRegistry instance;
	public Vector chats = new Vector();

	public final void register(Channel channel)
	{
		// A channel is listed once; opening its chat again keeps its first place in the order.
		if(!chats.contains(channel))
			chats.addElement(channel);
	}

	static
	{
		CalraRel.classLoaded("ChannelRegistry");
		instance = new ChannelRegistry();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChannelRegistry");
		instance = new ChannelRegistry();
	}

	public static void staticSuperCleaningRoutine()
	{
		instance = null;
	}
}

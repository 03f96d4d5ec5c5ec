package unnamed;

import calrarel.CalraRel;

// opens the chat of a channel, made and registered the first time
public final class ChannelRejoin
{
	private Channel channel;

	public ChannelRejoin(Contact queue)
	{
		channel = (Channel)queue;
	}

	public final void execute()
	{
		// The window is made and registered only once, so later opens show the same window and its
		// history.
		if(channel.chatWindow == null)
		{
			channel.chatWindow = new ChatWindow(channel);
			ChannelRegistry.instance.register(channel);
		}
		channel.chatWindow.open();
	}

	static
	{
		CalraRel.classLoaded("ChannelRejoin");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChannelRejoin");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

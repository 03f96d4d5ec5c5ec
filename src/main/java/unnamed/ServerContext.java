package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

// one account on its chat server: who we are there, its channels, its messages and its connection
public final class ServerContext extends NetworkContext
{
	// our own entry: name is our nick
	public MemberEntry serverInfo = new MemberEntry();
	// our address on the server
	public String serverHost;
	// the groups channels are sorted into
	public Vector channelList = new Vector();
	public MessageFormat formatter = new MessageFormat();
	// every message posted, in order
	public Vector messages = new Vector();
	public boolean online;
	private ServerWindow window = new ServerWindow();

	static
	{
		CalraRel.classLoaded("ServerContext");
	}

	public ServerContext(String serverHost, String nick)
	{
		this.serverHost = serverHost;
		serverInfo.name = nick;
	}

	public final boolean isOnline()
	{
		return online;
	}

	public final ServerWindow getServerWindow()
	{
		return window;
	}

	public final Channel findChannel(String name)
	{
		for(int i = 0; i < channels.size(); ++i)
		{
			Channel channel = (Channel)channels.elementAt(i);
			// The first channel whose name equals exactly, case included, is returned.
			if(channel.name.equals(name))
				return channel;
		}
		return null;
	}

	// a channel not yet in the list
	public final Channel createChannel(String name)
	{
		// The channel is not added; call addChannel to put it in the list. The name serves as both
		// of its names.
		return new ChatChannel(this, name, name);
	}

	public final boolean containsChannel(Channel channel)
	{
		return channels.contains(channel);
	}

	public final void addChannel(Channel channel)
	{
		// Vector.contains uses equals, so an equal channel is never added twice.
		if(!channels.contains(channel))
			channels.addElement(channel);
	}

	public final void closeChannel(Channel channel)
	{
		// A channel not in the list is ignored.
		channels.removeElement(channel);
	}

	// our membership of the channel ended: a temporary one leaves the list
	public final void removeChannel(Channel channel)
	{
		if(channel.isRegistered())
			closeChannel(channel);
	}

	// a message joins the chat of its channel, unread when it is not ours
	public final void post(Message message)
	{
		// Every message is kept here, even one with no channel, so this list only grows.
		messages.addElement(message);
		Channel channel = message.resolveContact();
		if(channel != null)
		{
			// Only messages for which isStringLabel holds raise pending. The chat is refreshed
			// only when its window already exists.
			if(message.isStringLabel())
				++channel.pending;
			if(channel.hasChatWindow())
				channel.getChatWindow().refresh();
		}
	}

	public final void refreshWindow(String name)
	{
		// An unknown name or a channel without a window does nothing.
		Channel channel = findChannel(name);
		if(channel != null && channel.hasChatWindow())
			channel.getChatWindow().refresh();
	}

	// the chat of the channel takes no more input
	public final void closeWindow(String name)
	{
		Channel channel = findChannel(name);
		if(channel != null && channel.hasChatWindow())
			channel.getChatWindow().setActive(false);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ServerContext");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

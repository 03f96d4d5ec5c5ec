package unnamed;

import calrarel.CalraRel;

// the chat of a channel: its messages, one item each (icon, who, text); writable while active
public final class ChatWindow extends ef
{
	private Channel chat;
	private boolean active;
	// messages of the network already looked at
	private int seen;

	static
	{
		CalraRel.classLoaded("ChatWindow");
	}

	public ChatWindow(Channel channel)
	{
		super(channel.name);
		chat = channel;
	}

	public final Channel getChat()
	{
		return chat;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	// shown; its messages are read
	public final void open()
	{
		refresh();
		chat.pending = 0;
		show();
	}

	// adds the messages posted since, laid out once: a message's icon can be replaced in its layout later
	public final void refresh()
	{
		for(; seen < chat.network.messages.size(); ++seen)
		{
			Message message = (Message)chat.network.messages.elementAt(seen);
			if(message.resolveContact() != chat)
				continue;
			TextLayout item = createItem(seen);
			item.addIcon(message.getIcon());
			item.append(message.getDisplayText() + ": ", (byte)1, (byte)1);
			item.append(message.getFullText(), (byte)1, (byte)0);
			addItem(item);
			message.setLayout(getItem(itemCount() - 1));
		}
		requestRepaint();
	}

	// a soft key pressed while typing: the channel's menu
	public final void handleSoftKey()
	{
		CommandList list = getListener();
		if(list != null)
			new CommandMenu(list).show();
	}

	protected final CommandList getListener()
	{
		return chat.createCommandSet();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChatWindow");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

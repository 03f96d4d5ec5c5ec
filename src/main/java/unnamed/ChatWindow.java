package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

// the chat of a channel: its messages, one item each (icon, who, text); writable while active, in its input at the bottom
public final class ChatWindow extends TextList
{
	private Channel chat;
	private boolean active = true;
	private PredictiveTextInput input = new PredictiveTextInput();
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
		// The input sits just above the soft keys: screen height, less the soft key row, less the
		// input's own height.
		input.setBounds(getHeight() - softHeight() - PredictiveTextInput.computeHeight(), getWidth());
	}

	public final Channel getChat()
	{
		return chat;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
		// a chat that takes no more input hides it; it comes up again when the chat is opened
		if(!active)
			input.setActive(false);
	}

	// shown; its messages are read
	public final void open()
	{
		input.setActive(active);
		refresh();
		// Cleared after refresh, so the contact list's unread count drops once the messages are on
		// screen.
		chat.pending = 0;
		show();
	}

	// adds the messages posted since, laid out once: a message's icon can be replaced in its layout later
	public final void refresh()
	{
		// seen walks the network's shared message list, so each message, other channels' too, is
		// checked once over all refreshes.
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
			// The layout is taken back from the list after adding, so later icon changes reach the
			// drawn item.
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

	protected final int inputHeight()
	{
		return input.getHeight();
	}

	protected final void draw(Graphics g)
	{
		super.draw(g);
		input.paint(g);
	}

	// keys go to the input first while it is active (qwerty ones as typed), the rest to the list
	public final void handleKey(int keyCode, int action, int type)
	{
		// Setting 109 equal to 1 sends keys to onKey, any other value to processKey; only a true
		// result keeps them from the list.
		if(input.isActive() && (1 == AccountStore.getIntSetting(109) ? input.onKey(this, keyCode, type) : input.processKey(this, keyCode, action, type)))
			return;
		super.handleKey(keyCode, action, type);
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

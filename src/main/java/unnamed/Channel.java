package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

// a contact of a network: its address (name), the name shown (host mask), presence (state), client (status),
// members, chat window, flags (8: temporary, not kept in the list) and unread messages (pending)
public abstract class Channel extends Contact implements ItemListener
{
	// the one command list every channel's menu is built in
	protected static CommandList commands;
	public ServerContext network;
	public ChannelStatus status = ChannelStatus.OFFLINE;
	public Vector members = new Vector();
	public ChatWindow chatWindow;
	private String hostMask;
	private byte flags;
	int pending;

	static
	{
		CalraRel.classLoaded("Channel");
		commands = new CommandList();
	}

	/**
	 * name is the address; disp is the name shown.
	 */
	protected Channel(ServerContext network, String name, String disp)
	{
		this.network = network;
		this.name = name;
		hostMask = disp;
	}

	public abstract CommandList createCommandSet();

	public final MemberEntry findMember(String nick)
	{
		// Returns the first exact, case-sensitive match, or null when there is none.
		for(int i = 0; i < members.size(); ++i)
		{
			MemberEntry member = (MemberEntry)members.elementAt(i);
			if(member.name.equals(nick))
				return member;
		}
		return null;
	}

	public final void setHostMask(String mask)
	{
		hostMask = mask;
	}

	public final String getHostMask()
	{
		return hostMask;
	}

	public final boolean isConnected()
	{
		// Any state code other than 0 counts as connected.
		return 0 != state.getCode();
	}

	// flag 8: temporary, put in the list only while we are in it
	public final boolean isRegistered()
	{
		return 0 != (flags & 8);
	}

	public final boolean isMuted()
	{
		return 0 != (flags & 4);
	}

	public final void setFlag(byte flag, boolean on)
	{
		// E.g. with flags 8, setFlag(4, true) gives 12, and then setFlag(8, false) gives 4.
		flags = (byte)(on ? flags | flag : flags & ~flag);
	}

	public final boolean hasChatWindow()
	{
		return chatWindow != null;
	}

	public final ChatWindow getChatWindow()
	{
		return chatWindow;
	}

	// presences are written into an open chat
	public final boolean isLogging()
	{
		return hasChatWindow();
	}

	public final void printMessage(String text)
	{
		network.post(new StatusMessage(network, 9, name, text));
	}

	public final int getPendingCount()
	{
		return pending;
	}

	// the icons shown before the name: a letter while messages are unread
	public void addElements(Icon[] elements)
	{
		// elements needs at least one slot. Slot 0 stays as given when nothing is unread.
		if(0 < pending)
			elements[0] = Message.icons.get(3);
	}

	// our nick with this contact
	public String getDisplayName()
	{
		return network.serverInfo.name;
	}

	// shown among the contacts on line
	public boolean isAvailable()
	{
		// A contact with unread messages stays listed even while off line.
		return isConnected() || 0 < pending;
	}

	// takes /wakeup
	public boolean isActive()
	{
		return true;
	}

	public void joinChannel()
	{
		new ChannelRejoin(this).execute();
	}

	// opens its chat too (ensureChild relies on it); ChatChannel's joins a room first; leaving is command 7
	public void partChannel()
	{
		new ChannelRejoin(this).execute();
	}

	protected void setState(byte event, ChannelState state)
	{
		this.state = state;
	}

	public final void addBaseCommands(CommandList list)
	{
		// The list is shared by every channel, so command 1037 is added only once.
		if(0 > list.indexOfId(1037))
			list.addLocalized("s1", null, 1037);
	}

	// no command of this client acts on one member
	public final void addMemberCommands(CommandList list)
	{
	}

	// the private chat with a member of this room, made and opened
	protected abstract void ensureChild(String nick);

	// Участники: the members, a line each, by their place; Информация and Свойства: what the client holds of the contact
	public void handleCommand(int command)
	{
		if(1016 == command)
		{
			CommandList list = new CommandList();
			for(int i = 0; i < members.size(); ++i)
			{
				MemberEntry member = (MemberEntry)members.elementAt(i);
				list.add(member.name + ": " + MessageFormat.format(member.state), null, i);
			}
			list.listener = this;
			new CommandMenu(list).show();
		}
		else if(1012 == command || 1038 == command)
			showInfo(1012 == command ? "61" : "z1");
	}

	// read only: its soft keys go back; a member's private chat holds the member's entry of its room first
	private void showInfo(String title)
	{
		MenuScreen info = new MenuScreen(title, null, "v", null);
		info.addLabel("jid", name);
		info.addLabel("name", hostMask);
		info.addLabel("X1", getDisplayName());
		info.addLabel("presence", MessageFormat.format(state));
		// A name with '/' is a member's private chat.
		if(-1 != name.indexOf('/') && !members.isEmpty())
			info.addLabel("member", MessageFormat.format(((MemberEntry)members.elementAt(0)).state));
		info.show();
	}

	// a command of the channel's menu, or a member chosen from the list of members
	public final void onCommand(CommandMenu commandMenu, CommandList commandList, int command)
	{
		if(commandMenu != null)
			commandMenu.dismiss();
		// The shared commands list means a menu command. Any other list is the member list, so
		// command is an index into members.
		if(commandList == commands)
			handleCommand(command);
		else
			ensureChild(((MemberEntry)members.elementAt(command)).name);
	}

	public final void onEditorClosed(TextEditor editor, boolean accepted)
	{
	}

	// its chat was closed
	public void onClosed()
	{
		chatWindow = null;
	}

	// the presence of a member: flags 0 may not speak
	public final void sendRequest(String nick, int flags, byte code, String text)
	{
		MemberEntry member = findMember(nick);
		// A nick not yet seen is added as a new member.
		if(member == null)
		{
			member = new MemberEntry();
			member.name = nick;
			members.addElement(member);
		}
		member.flags = flags;
		// The new state is worked out from the member's previous one.
		member.state = Contact.transition(member.state, code, text);
	}

	// what is typed in its chat
	public final void sendMessage(String text, boolean addToChat)
	{
		// The text is always sent. It is shown in our own chat only when addToChat is true.
		network.getServerWindow().postMessage(name, null, text);
		if(addToChat)
			network.post(new ChatMessage(network, this, StringSplitter.currentTime(false), text));
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Channel");
		commands = new CommandList();
	}

	public static void staticSuperCleaningRoutine()
	{
		commands = null;
	}
}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import jimm.Jimm;

import calrarel.CalraRel;

// the channels of the session's network, a line each: the name shown, its label and its unread messages;
// FIRE opens the channel's menu, the soft key menu adds a conference, shows the accounts or ends the client
public final class ContactList extends MenuList implements ItemListener
{
	private CommandList commands = new CommandList();
	private AccountController accounts;
	private Vector channels = new Vector();

	static
	{
		CalraRel.classLoaded("ContactList");
	}

	public ContactList(AccountController accounts)
	{
		super(Localizer.localize("contacts"));
		this.accounts = accounts;
		commands.addLocalized("conference", null, 1);
		commands.addLocalized("82", null, 2);
		// The ids 1, 2 and -10002 are the cases matched in onCommand.
		commands.addLocalized("i0", null, -10002);
		commands.listener = this;
	}

	protected final CommandList getListener()
	{
		return commands;
	}

	// reads the channels of the network again
	public final void refresh()
	{
		// A copy, rebuilt every time the list is shown; with no network it stays empty.
		channels.removeAllElements();
		ServerContext network = AppSession.getInstance().network;
		for(int i = 0; network != null && i < network.channels.size(); ++i)
			channels.addElement(network.channels.elementAt(i));
		// Setting the old focus again clamps it to the new number of channels.
		setFocus(getSelection());
		super.refresh();
	}

	protected final void showNotify()
	{
		refresh();
	}

	protected final int itemCount()
	{
		return channels.size();
	}

	protected final int getItemHeight(int index)
	{
		return GraphicsContext.fonts[0].getHeight() + 4;
	}

	// the line of a channel: the name shown, its label, its unread messages
	final String getText(int index)
	{
		// Every channel of the network must be a ChatChannel here, or the cast fails.
		ChatChannel channel = (ChatChannel)channels.elementAt(index);
		StringBuffer line = new StringBuffer(channel.getHostMask());
		if(channel.getLabel() != null)
			line.append(" (").append(channel.getLabel()).append(')');
		// Example: host mask "a", label "b", 3 unread gives "a (b) [3]".
		if(0 < channel.pending)
			line.append(" [").append(channel.pending).append(']');
		return line.toString();
	}

	protected final void paintItem(GraphicsContext g, int index, int y, int width, int height, int skip, int to)
	{
		Font font = GraphicsContext.fonts[0];
		g.setStyle((byte)1);
		g.setFont(font);
		g.drawString(getText(index), 3, y + (height - font.getHeight()) / 2, width - 3, font.getHeight());
	}

	protected final void activateItem()
	{
		new CommandMenu(((Channel)channels.elementAt(focusedIndex)).createCommandSet()).show();
	}

	public final void onCommand(CommandMenu commandMenu, CommandList commandList, int command)
	{
		// The menu is closed first, so the next screen does not come up over it.
		if(commandMenu != null)
			commandMenu.dismiss();
		switch(command)
		{
		case 1:
			TextEditor editor = new TextEditor(Localizer.localize("conference"), 64, 0);
			editor.setListener(this);
			editor.show();
			break;
		case 2:
			accounts.listView.showOn(this);
			break;
		case -10002:
			Jimm.exitApp();
			break;
		}
	}

	// the address of a conference: a new channel of the network, listed when the list comes back
	public final void onEditorClosed(TextEditor editor, boolean accepted)
	{
		ServerContext network = AppSession.getInstance().network;
		// Blank text or no network adds nothing; the new channel is listed when showNotify
		// refreshes the list.
		if(accepted && network != null && !StringUtil.isBlank(editor.getText()))
			network.addChannel(network.createChannel(editor.getText()));
	}

	public final void onItemAction(MenuScreen menuScreen, boolean action)
	{
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ContactList");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

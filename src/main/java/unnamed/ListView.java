package unnamed;

import calrarel.CalraRel;

// a list of texts with ids, one of them marked (bold), and its commands: the soft key menu, back and FIRE
public final class ListView extends TextList
{
	private CommandList commands;

	static
	{
		CalraRel.classLoaded("ListView");
	}

	public ListView(String title)
	{
		super(title);
	}

	public final void append(String text, int id, boolean mark)
	{
		TextLayout item = createItem(id);
		// A marked item passes 1 in the last argument, the bold style; others pass 0.
		item.append(text, (byte)1, mark ? (byte)1 : (byte)0);
		addItem(item);
		// Without the repaint request the new item would not show until something else redraws.
		requestRepaint();
	}

	// the menu's commands; back runs on the right soft key, fire on FIRE
	public final void setCommands(CommandList commands, int back, int fire)
	{
		this.commands = commands;
		setCommand(back, fire);
	}

	/**
	 * MenuList sends the right soft key, the close key and the soft key menu to this list.
	 */
	protected final CommandList getListener()
	{
		return commands;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ListView");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

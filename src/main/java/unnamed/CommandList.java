/*
 * Keeps an ordered Vector of CommandEntry objects that callers address by id rather than by
 * position. Callers fill it with the add variants and set listener. invoke(id) then hands known
 * ids to listener.onCommand; the reserved id -10001, which addCloseCommand adds, dismisses the
 * menu instead. Every id lookup is a linear scan that stops at the first match, so of two entries
 * sharing an id, the later one is never found.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class CommandList
{
	public Vector entries = new Vector();
	public ItemListener listener;
	/**
	 * Position, not id, of the highlighted entry; clear resets it to 0.
	 */
	int selected;

	public final void clear()
	{
		entries.removeAllElements();
		selected = 0;
	}

	public final void add(String label, Icon action, int id)
	{
		entries.addElement(new CommandEntry(label, action, id));
	}

	public final void addRaw(String label, int id)
	{
		// Uses Localizer.translate, while addLocalized uses Localizer.localize.
		add(Localizer.translate(label), null, id);
	}

	public final void addLocalized(String label, Icon action, int id)
	{
		add(Localizer.localize(label), action, id);
	}

	public final void addCloseCommand()
	{
		addLocalized(null, null, -10001);
	}

	/**
	 * Replaces the label and icon of the first entry with this id; an unknown id leaves the list
	 * unchanged.
	 */
	public final void setCommand(int id, String label, Icon action)
	{
		int index;
		if((index = indexOfId(id)) >= 0)
		{
			CommandEntry entry;
			(entry = getEntry(index)).label = label;
			entry.action = action;
			return;
		}
	}

	public final void setLocalizedCommand(int id, String label, Icon action)
	{
		setCommand(id, Localizer.localize(label), action);
	}

	/**
	 * Unknown ids are ignored. Any exception raised by the listener sends the menu back, or, if
	 * there is no menu, is reported through AppSession.
	 */
	public final void invoke(CommandMenu commandMenu, int id)
	{
		try
		{
			if(-10001 == id)
			{
				commandMenu.dismiss();
				return;
			}
			if(0 <= indexOfId(id))
				listener.onCommand(commandMenu, this, id);
		}
		catch(Exception e)
		{
			if(commandMenu != null)
				commandMenu.goBack();
			else
				AppSession.reportError();
		}
	}

	public final String getLabel(int id)
	{
		int index = indexOfId(id);
		if(-1 == index)
		{
			return null;
		}
		else
		{
			return getEntry(index).label;
		}
	}

	public final void setSelectedId(int id)
	{
		// An unknown id gives -1, which is clamped to 0, so the first entry is highlighted.
		selected = Math.max(0, indexOfId(id));
	}

	final CommandEntry getEntry(int index)
	{
		return (CommandEntry)entries.elementAt(index);
	}

	final int getEntryId(int index)
	{
		// Out-of-range positions return -10000.
		if(index < 0 || index >= entries.size())
			return -10000;
		else
			return getEntry(index).id;
	}

	final int indexOfId(int id)
	{
		int count = entries.size();

		for(int i = 0; i < count; ++i)
			if(getEntry(i).id == id)
				return i;

		return -1;
	}

	static
	{
		CalraRel.classLoaded("cl");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("cl");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

/*
 * Shows the entries of a CommandList as a popup list under a localized title, with focus starting
 * on the list's selected entry. Each row draws the entry's icon, if it has an image, and then its
 * normalized label, both centred vertically. FIRE, through FocusableList, or a left soft key press
 * passes this menu and the focused entry's id to the CommandList's invoke.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// a popup of a CommandList's labels; FIRE or the left soft key runs the focused command
public final class CommandMenu extends FocusableList
{
	private CommandList commands;

	static
	{
		CalraRel.classLoaded("CommandMenu");
	}

	public CommandMenu(CommandList commands)
	{
		super(Localizer.localize("F1"));
		this.commands = commands;
		addSoftKey("13", null, "v", true);
		setFocus(commands.selected);
	}

	protected final int itemCount()
	{
		return commands.entries.size();
	}

	protected final int getItemHeight(int index)
	{
		Icon icon = commands.getEntry(index).action;
		int height = GraphicsContext.fonts[0].getHeight();
		if(icon != null && icon.image != null)
			height = Math.max(height, icon.image.getHeight());
		// A row fits the taller of the plain font and the icon, plus 4 pixels: a 16-pixel font and
		// a 20-pixel icon give a 24-pixel row.
		return height + 4;
	}

	protected final void paintItem(GraphicsContext g, int index, int y, int width, int height, int skip, int to)
	{
		CommandEntry entry = commands.getEntry(index);
		Font font = GraphicsContext.fonts[0];
		int x = 3;
		if(entry.action != null && entry.action.image != null)
		{
			Image image = entry.action.image;
			g.drawImage(image, x, y + (height - image.getHeight()) / 2, image.getWidth(), image.getHeight());
			x += image.getWidth() + 3;
		}
		g.setStyle((byte)1);
		g.setFont(font);
		g.drawString(StringUtil.normalize(entry.label), x, y + (height - font.getHeight()) / 2, width - x, font.getHeight());
	}

	protected final void handleKey(int keyCode, int action, int type)
	{
		if(1 == type && LEFT_SOFT == keyCode)
			activateItem();
		else
			super.handleKey(keyCode, action, type);
	}

	protected final void activateItem()
	{
		commands.invoke(this, commands.getEntryId(focusedIndex));
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("CommandMenu");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

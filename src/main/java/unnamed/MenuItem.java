/*
 * Stores the state of one MenuScreen row. type selects which fields matter: 0 label, 1 text input,
 * 2 checkbox, 3 choice, 4 level slider, 5 image. height is cached when the item is added.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

final class MenuItem
{
	public int id;
	public LayoutResult layout;
	public boolean disabled;
	public byte type;
	public int height;
	public int flags;
	public String text;
	int maxLength;
	public boolean checked;
	public String[] choices;
	public int choiceIndex;
	public int level;
	public Image image;

	private MenuItem(byte b)
	{
	}
	
	MenuItem()
	{
		this((byte)0);
	}
	
	static
	{
		CalraRel.classLoaded("cj");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("cj");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

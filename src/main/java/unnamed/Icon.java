package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// the icon a command or a layout item carries
public final class Icon
{
	/**
	 * The image may be null; LayoutResult.paint skips an icon that has none.
	 */
	public Image image;

	static
	{
		CalraRel.classLoaded("CommandAction");
	}

	public Icon(Image image)
	{
		this.image = image;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("CommandAction");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

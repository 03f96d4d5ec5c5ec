package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// square icons side by side in one image, as high as the image
public final class IconStrip
{
	private Icon[] icons;

	static
	{
		CalraRel.classLoaded("IconStrip");
	}

	// null when the image cannot be read
	public static IconStrip load(String resource)
	{
		try
		{
			// A missing resource or an undecodable image ends in null rather than an exception.
			Image strip = Image.createImage(CalraRel.getResourceAsStream(IconStrip.class, resource, "IconStrip"));
			int size = strip.getHeight();
			IconStrip result = new IconStrip();
			// Width / height drops a partial icon at the right. For example, a 100x16 strip gives
			// 6 icons and leaves 4 pixels unused.
			result.icons = new Icon[strip.getWidth() / size];
			for(int i = 0; i < result.icons.length; ++i)
				result.icons[i] = new Icon(Image.createImage(strip, i * size, 0, size, size, 0));
			return result;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	// null past the last icon
	public final Icon get(int i)
	{
		// A negative index also gives null.
		return 0 <= i && i < icons.length ? icons[i] : null;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("IconStrip");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

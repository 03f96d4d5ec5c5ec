package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// a text laid out by TextLayout: its runs (a String or a Icon icon each) placed in lines
public final class LayoutResult
{
	public int id;
	public Object[] items = new Object[0];
	byte[] colors = new byte[0];
	byte[] styles = new byte[0];
	int[] xs = new int[0];
	int[] ys = new int[0];
	// [0]: the height of the whole text
	public int[] heights = {0};
	// [0]: the width of its widest line
	public int[] widths = {0};

	static
	{
		CalraRel.classLoaded("LayoutResult");
	}

	public LayoutResult(int id)
	{
		this.id = id;
	}

	public final String getText()
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < items.length; ++i)
			if(items[i] instanceof String)
				sb.append((String)items[i]);
		return sb.toString();
	}

	// draws the runs that fall in [skip, skip + height) of the text, its top at y
	public final void paint(Font[] fonts, GraphicsContext g, int x, int y, int skip, int height)
	{
		for(int i = 0; i < items.length; ++i)
		{
			int top = ys[i];
			// Runs wholly above skip or at or below skip + height are skipped. A run's height is
			// taken from its style's font, icons included.
			if(top + fonts[styles[i]].getHeight() <= skip || top >= skip + height)
				continue;
			if(items[i] instanceof Icon)
			{
				Image image = ((Icon)items[i]).image;
				if(image != null)
					g.drawImage(image, x + xs[i], y + top - skip, image.getWidth(), image.getHeight());
				continue;
			}
			g.setStyle(colors[i]);
			g.setFont(fonts[styles[i]]);
			String run = (String)items[i];
			g.drawString(run, x + xs[i], y + top - skip, fonts[styles[i]].stringWidth(run), fonts[styles[i]].getHeight());
		}
	}

	// the lines as TextLayout placed them (see TextLayout.entries)
	public int[] entries = new int[0];

	private static int entrySize(int kind)
	{
		// Kind 0 entries take 4 ints, kind 2 take 2, and all others take 1. Walking entries
		// depends on these sizes matching how TextLayout wrote them.
		return 0 == kind ? 4 : 2 == kind ? 2 : 1;
	}

	// where the n-th entry of the kind starts in entries; entries.length when there is none
	public final int findEntry(int n, int kind)
	{
		// n counts down only on entries of the kind, so n = 1 returns the second one.
		for(int i = 0; i < entries.length; i += entrySize(entries[i]))
			if(kind == entries[i] && 0 == n--)
				return i;
		return entries.length;
	}

	public final int lineCount()
	{
		int count = 0;
		for(int i = 0; i < entries.length; i += entrySize(entries[i]))
			if(1 == entries[i])
				++count;
		return count;
	}

	public final String getString(int item)
	{
		// Throws ClassCastException when the item is an Icon.
		return (String)items[item];
	}

	public final boolean endsWithBreak(int line)
	{
		// Scans from just after the line's entry up to the next line entry. A line past the last
		// one starts at entries.length + 1 and gives false.
		for(int i = findEntry(line, 1) + 1; i < entries.length && 1 != entries[i]; i += entrySize(entries[i]))
			if(3 == entries[i])
				return true;
		return false;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("LayoutResult");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

/*
 * Lays out styled text runs and icons for one item id within a fixed pixel width. append measures
 * text one character at a time and then wraps at the last space, moves a word that does not fit to
 * the next line, or splits a word wider than a whole line. Each run's text, x, y, colour and style
 * go into parallel vectors, and entries records the order of lines and runs. build copies it all
 * into a LayoutResult, so it belongs after the last append or addIcon.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import calrarel.CalraRel;

// lays a text out in a width: bold and plain runs, broken at spaces or, for a long word, anywhere
public final class TextLayout
{
	private int id;
	private Font[] fonts;
	private int width;
	/**
	 * runs, runX, runY and runStyle are parallel: position i in each describes run i.
	 */
	private Vector runs = new Vector();
	private Vector runX = new Vector();
	private Vector runY = new Vector();
	/**
	 * Two chars per run, colour then style, which build reads back at 2*i and 2*i+1.
	 */
	private StringBuffer runStyle = new StringBuffer();
	private int x;
	private int y;
	/**
	 * Height of the tallest run or icon on the current line so far; 0 right after a line break.
	 */
	private int lineHeight;
	private int maxWidth;

	static
	{
		CalraRel.classLoaded("TextLayout");
	}

	public TextLayout(int id, Font[] fonts, int width)
	{
		this.id = id;
		this.fonts = fonts;
		this.width = width;
	}

	public final void append(String text, byte color, byte style)
	{
		// The style byte picks the font, so it must be a valid index into fonts.
		Font font = fonts[style];
		int start = 0;
		int length = text.length();
		while(start < length)
		{
			int end = start;
			int used = 0;
			int lastSpace = -1;
			while(end < length && text.charAt(end) != '\n')
			{
				int charWidth = font.charWidth(text.charAt(end));
				// A character that overflows ends the line only if something is already on it;
				// otherwise it is placed anyway, so one over-wide character cannot loop forever.
				if(x + used + charWidth > width && (end > start || x > 0))
					break;
				if(text.charAt(end) == ' ')
					lastSpace = end;
				used += charWidth;
				++end;
			}
			// Worked case with 10-pixel characters, width 40, x 0, "abc def": a, b, c and the
			// space use 40, d would reach 50, so the loop stops at 4 with lastSpace 3; end becomes
			// 4, "abc " is added, and "def" starts a new line.
			boolean full = end < length && text.charAt(end) != '\n';
			if(full && lastSpace >= start)
				end = lastSpace + 1;
			else if(full && x > 0)
				end = start;
			if(end > start)
				addRun(text.substring(start, end), font, color, style);
			if(end < length)
			{
				// A hard line break writes 3 before newLine writes the 1 of the next line.
				if(text.charAt(end) == '\n')
					entries.append((char)3);
				newLine(font);
				// Only a break character is skipped; after a wrap, the next pass starts at the
				// first character that did not fit.
				if(text.charAt(end) == '\n')
					++end;
			}
			start = end;
		}
	}

	// a bold run ends its line: what follows starts below it
	public final void setBold(boolean bold)
	{
		if(bold && x > 0)
			newLine(fonts[1]);
	}

	private void addRun(String run, Font font, byte color, byte style)
	{
		runs.addElement(run);
		runX.addElement(new Integer(x));
		runY.addElement(new Integer(y));
		runStyle.append((char)color).append((char)style);
		// Each run is its own substring, so its offset in the record is 0 and its length is the
		// run's full length.
		entries.append((char)0).append((char)(runs.size() - 1)).append((char)0).append((char)run.length());
		x += font.stringWidth(run);
		maxWidth = Math.max(maxWidth, x);
		lineHeight = Math.max(lineHeight, font.getHeight());
	}

	private void newLine(Font font)
	{
		// The taller of the line and the font is used, so an empty line still moves down by one
		// font height.
		y += Math.max(lineHeight, font.getHeight());
		x = 0;
		lineHeight = 0;
		entries.append((char)1);
	}

	public final LayoutResult build()
	{
		LayoutResult result = new LayoutResult(id);
		int count = runs.size();
		result.items = new Object[count];
		runs.copyInto(result.items);
		result.colors = new byte[count];
		result.styles = new byte[count];
		result.xs = new int[count];
		result.ys = new int[count];
		for(int i = 0; i < count; ++i)
		{
			result.colors[i] = (byte)runStyle.charAt(2 * i);
			result.styles[i] = (byte)runStyle.charAt(2 * i + 1);
			result.xs[i] = ((Integer)runX.elementAt(i)).intValue();
			result.ys[i] = ((Integer)runY.elementAt(i)).intValue();
		}
		// The total height includes the last line, which has not been closed by newLine.
		result.heights[0] = y + lineHeight;
		result.widths[0] = maxWidth;
		result.entries = entryArray();
		return result;
	}

	// what LayoutResult.entries reads: a line starts with 1, a text run is 0, item, offset, length, an icon 2, item; 3 ends a line at a line break
	private StringBuffer entries = new StringBuffer("\1");

	private int[] entryArray()
	{
		int[] result = new int[entries.length()];
		for(int i = 0; i < result.length; ++i)
			result[i] = entries.charAt(i);
		return result;
	}

	// an icon placed in the line like a word
	public final void addIcon(Icon icon)
	{
		// An icon without an image adds no run and takes no space.
		if(icon == null || icon.image == null)
			return;
		runs.addElement(icon);
		runX.addElement(new Integer(x));
		runY.addElement(new Integer(y));
		// Icons get colour 1 and style 0 so runStyle keeps two chars per run and build's indexes
		// stay aligned.
		runStyle.append((char)1).append((char)0);
		entries.append((char)2).append((char)(runs.size() - 1));
		x += icon.image.getWidth();
		maxWidth = Math.max(maxWidth, x);
		lineHeight = Math.max(lineHeight, icon.image.getHeight());
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("TextLayout");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// the screens' fonts, colour styles and drawing calls over a Graphics
public final class GraphicsContext
{
	// [0] plain, [1] bold: a layout run's style picks one
	public static Font[] fonts;
	// colour of each style: 0 background, 1 text, 2 title, 3 title text, 4 focus, 5 scroll bar, 6 soft keys,
	// 45 field text, 46 disabled and bars, 47 frames and marks, 48 field background
	static int[] colors;
	private Graphics g;

	static
	{
		CalraRel.classLoaded("GraphicsContext");
		init();
	}

	private static void init()
	{
		fonts = new Font[] {Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
				Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM)};
		// There are 49 entries so that every style up to 48 indexes directly. Entries not set
		// here, such as 1 text and 45 field text, stay 0, which is black.
		colors = new int[49];
		colors[0] = 0xFFFFFF;
		colors[2] = 0x1F4E8C;
		colors[3] = 0xFFFFFF;
		colors[4] = 0xC6DBF5;
		colors[5] = 0x8C8C8C;
		colors[6] = 0xE4E4E4;
		colors[46] = 0x9A9A9A;
		colors[47] = 0x404040;
		colors[48] = 0xFFFFFF;
	}

	public GraphicsContext(Graphics g)
	{
		this.g = g;
	}

	public final void setStyle(byte style)
	{
		// The style must be 0..48; any other byte throws ArrayIndexOutOfBoundsException.
		g.setColor(colors[style]);
	}

	public final void setFont(Font font)
	{
		g.setFont(font);
	}

	public final void fillRect(int x, int y, int width, int height)
	{
		g.fillRect(x, y, width, height);
	}

	public final void drawRect(int x, int y, int width, int height)
	{
		g.drawRect(x, y, width, height);
	}

	public final void drawLine(int x1, int y1, int x2, int y2)
	{
		g.drawLine(x1, y1, x2, y2);
	}

	// the text from its top left corner, cut to the box
	public final void drawString(String text, int x, int y, int width, int height)
	{
		// The clip is saved and then restored, so the cut applies to this string only. clipRect
		// intersects the current clip, so the box can never widen it.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, width, height);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(cx, cy, cw, ch);
	}

	public final void drawImage(Image image, int x, int y, int width, int height)
	{
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		// An image larger than the box is cut to it, and the caller's clip comes back afterwards.
		g.clipRect(x, y, width, height);
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(cx, cy, cw, ch);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("GraphicsContext");
		init();
	}

	public static void staticSuperCleaningRoutine()
	{
		// Until staticClinitSuperClone runs init again, any draw or font lookup fails on these
		// nulls.
		fonts = null;
		colors = null;
	}
}

/*
 * Gives a Panel a game-canvas style interface: drawing goes into one off-screen image shared
 * through a static field, the flush calls request repaints, and draw copies the image to the
 * screen; key states are always zero.
 */
package libo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public class GamePanel extends Panel
{
	
	private static Image cachedImage;

	static
	{
		CalraRel.classLoaded("libo.GamePanel");
	}

	public void flushGraphics()
	{
		repaint();
	}
	public void flushGraphics(int x, int y, int width, int height)
	{
		repaint(x, y, width, height);
	}
	protected Graphics getGraphics()
	{
		// The image is sized once, from the first panel that asks.
		if(cachedImage == null)
			cachedImage = Image.createImage(super.getWidth(), super.getHeight());
		return cachedImage.getGraphics();
	}
	public void draw(Graphics g)
	{
		if(cachedImage != null)
			g.drawImage(cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	public int getKeyStates()
	{
		return 0;
	}

	public GamePanel(boolean suppressKeyEvents)
	{}





/**
 * Clears references held in static fields.
 */
public static void staticSuperCleaningRoutine(){

	
	cachedImage = null;
	

}/**
 * Repeats the static initialization.
 */
public static void staticClinitSuperClone(){

	
	CalraRel.classLoaded("libo.GamePanel");
	

}
}

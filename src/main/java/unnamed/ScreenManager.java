package unnamed;

import java.util.Vector;

import jimm.Jimm;

import calrarel.CalraRel;
import calrarel.FakeDisplay;

// the chat client's screens: a stack, its top is the current screen; the last one closed ends the MIDlet
public final class ScreenManager
{
	public static FakeDisplay display;
	static int width;
	private static Vector screens = new Vector();

	static
	{
		CalraRel.classLoaded("ScreenManager");
	}

	public static FocusableList currentScreen()
	{
		return screens.isEmpty() ? null : (FocusableList)screens.lastElement();
	}

	public static int getWidth()
	{
		return width;
	}

	// repaints the current screen when something asked for it
	public static void update()
	{
		FocusableList screen = currentScreen();
		// Only a screen marked dirty is repainted.
		if(screen != null && screen.dirty)
			screen.repaint();
	}

	// screens open, the current one and those under it
	public static int getPendingCount()
	{
		return screens.size();
	}

	// shows the screen right above parent, closing whatever was above parent
	static void show(FocusableList screen, Object parent)
	{
		// Everything above parent is dropped: with [A, B, C], show(D, A) leaves [A, D]. A parent
		// not on the stack leaves it whole, and the screen goes on top.
		int index = screens.indexOf(parent);
		if(index >= 0)
			screens.setSize(index + 1);
		// A screen already on top is not pushed twice.
		if(screens.isEmpty() || screens.lastElement() != screen)
			screens.addElement(screen);
		display.setCurrent(screen);
	}

	static void close(FocusableList screen)
	{
		// Closing drops the screen and all above it. A screen not on the stack changes nothing,
		// but the display is set again.
		int index = screens.indexOf(screen);
		if(index >= 0)
			screens.setSize(index);
		if(screens.isEmpty())
			Jimm.exitApp();
		else
			display.setCurrent(currentScreen());
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ScreenManager");
	}

	public static void staticSuperCleaningRoutine()
	{
		display = null;
		width = 0;
		// A fresh empty stack, so a reload starts with no screens.
		screens = new Vector();
	}
}

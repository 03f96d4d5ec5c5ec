/*
 * Runs the application lifecycle. startApp records the running instance and display, and builds
 * one Engine on the first start, while a resume after pauseApp only clears the pause flag.
 * destroyApp, reached directly or through exitApp, does its cleanup only when a session exists: it
 * releases the platform, saves the record data under "h1" and cancels the session timer unless it
 * is detached.
 */
package unnamed;

import teldetec.microedition.lcdui.MB;

import calrarel.FakeDisplay;
import calrarel.CalraRel;

public class Browser extends MB
{
	private boolean paused;
	public static Browser instance;
	private static boolean started = false;
	public static boolean destroyed = false;
	public static Engine session = null;
	public static FakeDisplay display = null;

	public void startApp()
	{
		instance = this;
		display = FakeDisplay.getDisplay(this);
		if(paused)
		{
			paused = false;
		} else if(!started)
		{
			started = true;
			// The started flag stops any later startApp that is not a resume from building a
			// second Engine, and destroyApp clears the flag again.
			new Engine();
		}
	}

	public void pauseApp()
	{
		paused = true;
	}

	public void destroyApp(boolean unconditional)
	{
		destroyed = true;
		if(session != null)
		{
			if(Platform.extendedStatus)
				Platform.activeId = -1;
			Platform.release(true);
			Platform.saveRecord("h1", Engine.recordData);
			if(!Platform.timerDetached)
				session.timer.cancel();
		}
		started = false;
	}

	public static void exitApp()
	{
		instance.destroyApp(false);
		instance.notifyDestroyed();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Browser");
	}

	// Resets the static state so the MIDlet can be started again.
	public static void staticSuperCleaningRoutine()
	{
		instance = null;
		started = false;
		destroyed = false;
		session = null;
		display = null;
	}

	static
	{
		CalraRel.classLoaded("Browser");
	}
}

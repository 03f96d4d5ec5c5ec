/*
 * Runs as a TimerTask every 250 ms. It blinks a temporary message on a TextEditor or
 * FocusableList, pumps the Dispatcher, updates the current screen, refreshes it once per new
 * minute while ScreenManager reports pending items, and, when flag 168 is set, watches free
 * memory. start must run before show or resetMinute, because both use the static instance. show
 * and the blink step in run lock the class because they share the pending target, its text and the
 * counters.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

import calrarel.CalraRel;

public final class StatusTicker extends TimerTask
{
	private static StatusTicker instance;
	private static Timer timer;
	
	private int gcAttempts = 0;
	private boolean lowMemoryReported = false;
	private boolean gcEnabled = AccountStore.getFlag(168);

	private Object pendingTarget = null;
	private String pendingText = null;
	private int blinkCount;
	private int blinkTimer;
	private long lastMinute = 0;

	static
	{
		CalraRel.classLoaded("cg");
	}

	/**
	 * Cancelling the old timer keeps a single ticker running; the first run is immediate.
	 */
	public static void start()
	{
		if(timer != null)
			timer.cancel();

		timer = new Timer();
		instance = new StatusTicker();
		
		resetMinute();
		
		timer.schedule(instance, 0L, 250L);
	}
	
	public static synchronized void show(Object target, String text)
	{
		if(target == null || text == null)
			return;
		
		// The previous target is cleared with null before the new message is pushed. Editors get
		// 48 ticks (12 s) and lists 16 ticks (4 s).
		Object previous = instance.pendingTarget;
		instance.pendingTarget = null;
		if(previous != null)
			pushText(previous, null);
		pushText(target, text);
		instance.pendingText = text;
		instance.blinkCount = target instanceof TextEditor ? 48 : 16;
		instance.blinkTimer = 250;
		instance.pendingTarget = target;
	}

	private static void pushText(Object target, String text)
	{
		if(target instanceof TextEditor)
			((TextEditor)target).setText(text);
		else if(target instanceof FocusableList)
			((FocusableList)target).setTitle(text);
	}

	public final void run()
	{
		try
		{
			synchronized(StatusTicker.class)
			{
				Object target = pendingTarget;
				if(target != null)
				{
					// blink the pending text, then clear it once the blinks are used up
					blinkTimer -= 250;
					if(blinkTimer <= 0)
					{
						blinkTimer = 250;
						if(blinkCount > 0)
						{
							if(target instanceof FocusableList)
								pushText(target, (blinkCount & 1) == 0 ? pendingText : " ");
							--blinkCount;
						}
						else
						{
							pushText(target, null);
							pendingTarget = null;
						}
					}
				}
			}

			Dispatcher.instance.pump();
			if(((Displayable)ScreenManager.currentScreen()).isShown())
			{
				ScreenManager.update();
				if(0 != ScreenManager.getPendingCount())
				{
					// Whole minutes since the epoch; the screen is refreshed only when this number
					// advances.
					long minute = System.currentTimeMillis() / 60000L;
					if(lastMinute < minute)
					{
						lastMinute = minute;
						ScreenManager.currentScreen().refresh();
					}
				}
				// low-memory watchdog: collect garbage twice, then warn once
				if(gcEnabled)
				{
					long memThreshold = 20480L;
					// Above 20480 free bytes the watchdog resets. Below it, the next two ticks
					// each call System.gc, the third shows one alert, and nothing more happens
					// until memory recovers.
					if(memThreshold < Runtime.getRuntime().freeMemory())
					{
						this.lowMemoryReported = false;
						this.gcAttempts = 0;
						return;
					}

					if(this.gcAttempts < 2L)
					{
						System.gc();
						this.gcAttempts++;
						return;
					}
					if(!this.lowMemoryReported)
					{
						new AlertDialog("44", Localizer.localize("_0")).show();
						this.lowMemoryReported = true;
						return;
					}
				}
			}
		}
		catch(OutOfMemoryError e)
		{
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Records the current minute, so run skips its refresh until the next minute begins.
	 */
	public static void resetMinute()
	{
		instance.lastMinute = System.currentTimeMillis() / 60000L;
		ScreenManager.currentScreen().refresh();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("cg");
	}

	public static void staticSuperCleaningRoutine()
	{
		instance = null;
		timer = null;
	}
}

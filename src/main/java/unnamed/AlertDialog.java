package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import calrarel.CalraRel;

// a warning over the current screen, which comes back when it is closed
public final class AlertDialog extends Alert
{
	static
	{
		CalraRel.classLoaded("AlertDialog");
	}

	public AlertDialog(String title, String text)
	{
		// The title is localised; the text is used as given.
		super(Localizer.localize(title), text, null, AlertType.WARNING);
	}

	public final void show()
	{
		// An Alert set alone is followed by the screen that was current before it.
		ScreenManager.display.setCurrent(this);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("AlertDialog");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

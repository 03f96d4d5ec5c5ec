package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import teldetec.microedition.lcdui.TB;

import calrarel.CalraRel;

// a text box of the chat client on teldetec's multi-buffer TB: Save and Back close it and tell the listener
public class FormBase extends TB
{
	private Command okCommand = new Command(Localizer.localize("I2"), Command.OK, 1);
	private Command backCommand = new Command(Localizer.localize("v"), Command.BACK, 1);
	protected ItemListener listener;

	static
	{
		CalraRel.classLoaded("FormBase");
	}

	public FormBase(String title, int maxLength, int flags)
	{
		super(title, "", maxLength, flags);
		addCommand(okCommand);
		addCommand(backCommand);
	}

	public final void show()
	{
		ScreenManager.display.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		// Only Save and Back close the editor; any other command goes to TB's own handling and the
		// screen stays as it is.
		if(c != okCommand && c != backCommand)
		{
			super.commandAction(c, d);
			return;
		}
		// The listener is told whether Save was chosen; the cast holds only when this FormBase is
		// a TextEditor.
		if(listener != null)
			listener.onEditorClosed((TextEditor)this, c == okCommand);
		// the top screen comes back: the one the listener showed, or else the one under the editor
		// (not judged by getCurrent(), which lags behind the phone's queued changes)
		ScreenManager.display.setCurrent(ScreenManager.currentScreen());
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("FormBase");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

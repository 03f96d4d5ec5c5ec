/*
 * Starts the chat client as a MIDlet. The first startApp loads the stored accounts and sets the
 * session's account to the selected one. It then builds the account and contact lists and starts
 * the status ticker. destroyApp saves the accounts and clears the started flag, so the next
 * startApp builds everything again.
 */
package jimm;

import teldetec.microedition.lcdui.MB;

import unnamed.AccountController;
import unnamed.AccountStore;
import unnamed.AppSession;
import unnamed.ContactList;
import unnamed.ScreenManager;
import unnamed.StatusTicker;

import calrarel.CalraRel;
import calrarel.FakeDisplay;

// the chat MIDlet of the suite: the session, the status ticker, the contact list and the account list over it
public class Jimm extends MB
{
	public static Jimm instance;
	private static boolean started = false;

	static
	{
		CalraRel.classLoaded("jimm.Jimm");
	}

	public void startApp()
	{
		instance = this;
		ScreenManager.display = FakeDisplay.getDisplay(this);
		// On a later startApp, such as after a pause, the screens already built are kept and only
		// the current one is shown again.
		if(started)
		{
			ScreenManager.display.setCurrent(ScreenManager.currentScreen());
			return;
		}
		started = true;
		AccountStore.load();
		AppSession.getInstance().setAccount(AccountStore.get(AccountStore.getSelected()));
		AccountController accounts = new AccountController();
		accounts.rebuildList();
		new ContactList(accounts).show();
		accounts.listView.show();
		StatusTicker.start();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		AppSession.save();
		started = false;
	}

	public static void exitApp()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("jimm.Jimm");
	}

	public static void staticSuperCleaningRoutine()
	{
		instance = null;
		started = false;
	}
}

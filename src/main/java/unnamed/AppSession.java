package unnamed;

import java.util.Hashtable;

import calrarel.CalraRel;

// the chat session of the current account
public final class AppSession
{
	private static AppSession instance;
	AccountRecord account;
	private MenuScreen menu;
	// what the session fetched for its account; its owner fills it
	public Hashtable cache = new Hashtable();
	// set while the account is online
	public boolean connected;
	// the current account's network; none without an account
	public ServerContext network;

	static
	{
		CalraRel.classLoaded("AppSession");
	}

	public static AppSession getInstance()
	{
		// Made on first use, then kept until staticSuperCleaningRoutine.
		if(instance == null)
			instance = new AppSession();
		return instance;
	}

	public final void clearCache()
	{
		cache.clear();
	}

	public final void setAccount(AccountRecord account)
	{
		this.account = account;
		network = null;
		// A blank jid leaves the session without a network.
		if(StringUtil.isBlank(account.jid))
			return;
		String jid = ChannelUtils.getParent(account.jid);
		network = new ServerContext(jid.substring(jid.indexOf('@') + 1), StringUtil.isEmpty(account.nick) ? ChannelUtils.getHost(jid) : account.nick);
		// the connection is the ServerWindow stand-in: on line once made
		network.online = true;
	}

	// the session's form screen
	public final MenuScreen getMenu()
	{
		// Built once and reused.
		if(menu == null)
			menu = new MenuScreen("82", "I2", "v", null);
		return menu;
	}

	// while online, the accounts are in use and cannot be chosen, added or deleted
	public final boolean hasAccounts()
	{
		return connected;
	}

	public static void refresh()
	{
		FocusableList screen = ScreenManager.currentScreen();
		// With no current screen, nothing happens.
		if(screen != null)
			screen.refresh();
	}

	public static void reportError()
	{
		new AlertDialog("44", Localizer.localize("E0")).show();
	}

	// runs the work queued for the session now
	public static void flush()
	{
		Dispatcher.instance.pump();
	}

	public static void save()
	{
		AccountStore.save();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("AppSession");
	}

	public static void staticSuperCleaningRoutine()
	{
		// The next getInstance makes a new session.
		instance = null;
	}
}

/*
 * Keeps the stored accounts on screen and lets the user pick, add, edit or remove one. rebuildList
 * fills a ListView with one row per account, marks the selected row with an asterisk, and builds
 * the command list offered with it. onCommand handles those commands: choosing an account saves
 * the new selection and rebinds the AppSession to it, while add and edit open a reused MenuScreen
 * form. When the form is confirmed, onItemAction reads the fields into a new AccountRecord and
 * stores it at selectedIndex, which buildAccountMenu set when the form was opened.
 */
package unnamed;

import calrarel.CalraRel;

public final class AccountController implements ItemListener
{
	/**
	 * Created once and refilled by buildAccountMenu on every open; this controller is its
	 * listener, so the form's soft keys reach onItemAction.
	 */
	private MenuScreen menu = new MenuScreen("82", "I2", "v", this);
	private CommandList commands = null;
	public ListView listView = null;
	/**
	 * Index of the account being edited; buildAccountMenu writes it and onItemAction saves to it.
	 */
	private int selectedIndex;

	/**
	 * Stores the record, then rebinds the session to the selected account so an edit to that
	 * account takes effect, and rebuilds the list so the new jid shows.
	 */
	public final void saveAccount(int index, AccountRecord account)
	{
		AccountStore.set(index, account);
		refreshSession();
		rebuildList();
	}

	/**
	 * Binds the session to whichever account AccountStore marks as selected, after clearing its
	 * cache, and releases the session menu, which empties its items and drops its listener.
	 */
	private static void refreshSession()
	{
		AppSession session = AppSession.getInstance();
		session.clearCache();
		session.setAccount(AccountStore.get(AccountStore.getSelected()));
		session.getMenu().release();
		AppSession.refresh();
	}

	public final void rebuildList()
	{
		if(commands == null)
			commands = new CommandList();

		if(listView == null)
			listView = new ListView(Localizer.localize("82"));

		// Focus is read before reset and restored after refilling, so the cursor stays on the same
		// row across rebuilds.
		int focusIndex = listView.getSelection();
		listView.reset();

		int selectedAccount = AccountStore.getSelected();
		int accountCount = AccountStore.count();
		AccountStore.load();

		for(int i = 0; i < accountCount; ++i)
		{
			AccountRecord account = AccountStore.get(i);
			boolean isSelected = selectedAccount == i;
			String displayText = account.jid;

			// For example, if account 1 is selected and its jid is "a@b", its row reads "a@b*".
			if(isSelected)
				displayText = new StringBuffer().append(displayText).append("*").toString();

			listView.append(displayText, i, isSelected);
		}

		// With no accounts a single placeholder row with id 10 is shown; that id is never a valid
		// account index here.
		if(accountCount == 0)
			listView.append(Localizer.localize("a"), 10, false);

		listView.setFocus(focusIndex);
		commands.clear();

		boolean hasAccounts = AppSession.getInstance().hasAccounts();
		int cmdOffset = 0;

		// The select command (id 3) and the matching offset of 3 for setCommands apply only when
		// accounts exist and the session reports no accounts.
		if(accountCount > 0 && !hasAccounts)
		{
			commands.addLocalized("13", null, 3);
			cmdOffset = 3;
		}

		commands.addLocalized("l0", null, 0);

		if(accountCount > 0 && !hasAccounts)
		{
			// The add command (id 2) is offered only while fewer than 10 accounts exist, so this
			// screen cannot create an eleventh.
			if(accountCount < 10)
				commands.addLocalized("a", null, 2);

			commands.addLocalized("60", null, 1);
		}

		commands.addLocalized("00", null, 5);
		commands.addLocalized("v", null, 6);
		// Routing these ids through invoke to onCommand needs the listener set here;
		// setSelectedId(0) highlights the entry whose id is 0.
		commands.listener = this;
		commands.setSelectedId(0);
		listView.setCommands(commands, 6, cmdOffset);
	}

	public final void openAccountMenu(AccountRecord account)
	{
		buildAccountMenu(AccountStore.indexOf(account)).show();
	}

	/**
	 * Loads the account at index into the form: jid (id 1012, up to 64 chars), password (id 1013,
	 * flag 65536, which MenuScreen paints as asterisks) and nick (id 1014, up to 20 chars);
	 * setJidText then replaces the caption of item 1012.
	 */
	private MenuScreen buildAccountMenu(int index)
	{
		this.selectedIndex = index;
		AccountRecord account = AccountStore.get(this.selectedIndex);
		menu.clearItems();
		menu.addTextInput(1012, "jid", account.jid, 64, 0);
		menu.addTextInput(1013, "e2", account.password, 40, 65536);
		menu.addTextInput(1014, "X1", account.nick, 20, 0);
		menu.setJidText(AccountRecord.defaultJids[0]);
		return menu;
	}

	/**
	 * Only commands from this controller's own list are handled. The first switch performs side
	 * effects; the second navigates. For command 2 the selection becomes the value returned by
	 * AccountStore.load(), and the editor opens at that index.
	 */
	public final void onCommand(CommandMenu commandMenu, CommandList commandList, int command)
	{
		if(commands == commandList)
		{
			int selection = this.listView.getSelectedId();
			switch(command)
			{
			case 2:
				selection = AccountStore.load();
				break;
			case 5:
				this.listView.dismiss();
				// Deletion runs in a DeleteAccountTask that is given this controller.
				new DeleteAccountTask(this).start();
				break;
			case 6:
				this.listView.goBack();
				break;
			default:
				break;
			}

			switch(command)
			{
			case 3:
			{
				boolean processed;
				// For example, with 2 accounts and selection 2, count 2 <= 2 leaves processed
				// false.
				if(AccountStore.count() <= selection)
					processed = false;
				else
				{
					// Choosing the account that is already selected skips the save and refresh but
					// still dismisses the list.
					if(selection != AccountStore.getSelected())
					{
						AccountStore.setSelected(selection);
						AccountStore.save();
						refreshSession();
						this.rebuildList();
					}
					processed = true;
				}

				if(processed)
				{
					this.listView.dismiss();
					return;
				}
			}
			// an out-of-range selection falls through to the editor
			case 0:
			case 2:
				buildAccountMenu(selection).showOn(this.listView);
				break;
			case 1:
				// The store is saved before the list is rebuilt, and the list is dismissed only
				// after both.
				AccountStore.remove(selection);
				AccountStore.save();
				this.rebuildList();
				this.listView.dismiss();
				return;
			default:
				break;
			}
		}
	}

	public final void onEditorClosed(TextEditor editor, boolean accepted)
	{
	}

	/**
	 * When confirmed, builds a fresh record from the form. A blank jid returns before goBack, so
	 * the form stays open; a cancel just goes back.
	 */
	public final void onItemAction(MenuScreen menuScreen, boolean action)
	{
		if(action)
		{
			AccountRecord account = new AccountRecord();
			// The form built here has no item 1011, so getChoice falls back to 0 whenever more
			// than one type exists.
			if(1 < AccountRecord.types.length)
				account.type = AccountRecord.types[menuScreen.getChoice(1011)];

			account.jid = menuScreen.getText(1012);

			if(StringUtil.isBlank(account.jid))
				return;

			account.password = menuScreen.getText(1013);
			account.nick = menuScreen.getText(1014);
			saveAccount(this.selectedIndex, account);
		}

		menuScreen.goBack();
	}

	static
	{
		CalraRel.classLoaded("ch");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ch");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

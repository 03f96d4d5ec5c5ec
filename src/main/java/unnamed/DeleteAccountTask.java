package unnamed;

import calrarel.CalraRel;

// deletes the account focused in the account list, off the key thread, then lists the rest
public final class DeleteAccountTask extends Thread
{
	private AccountController controller;

	static
	{
		CalraRel.classLoaded("DeleteAccountTask");
	}

	public DeleteAccountTask(AccountController controller)
	{
		this.controller = controller;
	}

	public final void run()
	{
		// The selection is read when the thread runs; a value that is no longer a valid account
		// index deletes nothing.
		int index = controller.listView.getSelectedId();
		if(index < 0 || index >= AccountStore.count())
			return;
		AccountStore.remove(index);
		AccountStore.save();
		controller.rebuildList();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("DeleteAccountTask");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

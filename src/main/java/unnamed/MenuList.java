/*
 * List screen whose soft keys go to a subclass-supplied command listener: the right soft or close
 * key sends -10002, the left soft key opens a command menu.
 */
package unnamed;

import calrarel.CalraRel;

public abstract class MenuList extends FocusableList {
	static {
		CalraRel.classLoaded("eg");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("eg");
	}

	public static void staticSuperCleaningRoutine() {
	}

	public MenuList(String title) {
		super(title);
		addSoftKey("F1", null, "v", false);
	}

	protected abstract CommandList getListener();

	/**
	 * Only event type 1 is intercepted; every other key goes to the base list.
	 */
	public void handleKey(int keyCode, int action, int eventType) {
		if (eventType == 1) {
			switch (keyCode) {
			case RIGHT_SOFT:
			case CLOSE_KEY:
				getListener().invoke(null, -10002);
				return;
			case LEFT_SOFT:
				new CommandMenu(getListener()).show();
				return;
			}
		}
		super.handleKey(keyCode, action, eventType);
	}
}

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

	public MenuList(String s) {
		super(s);
		addSoftKey("F1", null, "v", false);
	}

	protected abstract CommandList getListener();

	public void handleKey(int keyCode, int modifiers, int eventType) {
		if (eventType == (1)) {
			switch (keyCode) {
			case 1048577:
			case 1048579:
				getListener().invoke((CommandMenu) null, (-10002));
				return;
			case 1048576:
				new CommandMenu(getListener()).show();
				return;
			}
		}
		super.handleKey(keyCode, modifiers, eventType);
	}
}

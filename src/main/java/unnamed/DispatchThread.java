/*
 * Thread that runs one engine task, picked by the constructor used.
 */
package unnamed;

import calrarel.CalraRel;

public final class DispatchThread extends Thread {
	private Engine owner;
	public Engine target;
	public int kind;

	static {
		CalraRel.classLoaded("ed");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ed");
	}

	public static void staticSuperCleaningRoutine() {
	}

	/**
	 * kind stays 0 here, so run takes the display path using this owner.
	 */
	public DispatchThread(Engine engine) {
		this.owner = engine;
	}

	/**
	 * marker is not read; kind -1 sends run to Engine.dispatchAction on target, and owner stays
	 * null.
	 */
	public DispatchThread(Engine engine, int marker) {
		this.kind = -1;
		this.target = engine;
	}

	public final void run() {
		if (this.kind != -1) {
			Engine.getDisplay(owner).dispatch(Engine.getScreen(owner),
					Engine.getMode(owner), Engine.getFlags(owner));
			return;
		}
		Engine.dispatchAction(target);
	}
}

package libo;

import calrarel.CalraRel;

/**
 * Runs while Panel's menu key is down: held long enough it opens the menu, let go earlier it reaches the game.
 */
public class KeyThread extends Thread {

	static final long HOLD_TIME = 500;

	private Panel panel;

	static {
		CalraRel.classLoaded("libo.KeyThread");
	}

	KeyThread(Panel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			// An interrupt within HOLD_TIME (500 ms) means the key was let go. The press and the
			// release then reach the game as a short tap.
			sleep(HOLD_TIME);
		} catch (InterruptedException e) {
			panel.DOWN(Panel.key);
			panel.UP(Panel.key);
			return;
		}
		// The key was held the full 500 ms: the menu opens instead.
		panel.menuOpen = true;
		panel.repaint();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("libo.KeyThread");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

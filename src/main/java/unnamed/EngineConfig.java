/*
 * Static engine settings plus a heap size estimate. calibrateMemory reads these flags to choose
 * between free memory and a trial allocation, then may set lowMemory.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class EngineConfig extends Engine {
	public static boolean cacheFilled;
	public static int mode = -1;
	public static boolean measureByRuntime;
	public static int preallocCount = 384;
	public static int sessionCount;
	public static boolean sessionFlag;
	public static boolean paused;
	public static boolean busy;
	public static boolean dirty;
	public static boolean locked;
	public static boolean visible;
	public static String title;
	public static String serverAddress;
	public static boolean active;
	public static int lastKey = -1;
	public static int lastCode = -1;
	public static boolean soundEnabled;
	public static boolean vibrate;
	public static boolean fullScreen;
	public static boolean backlightOn;
	public static int fontSize = 1;
	public static boolean debugMode;

	static {
		CalraRel.classLoaded("ea");
	}

	/**
	 * Restores the non-zero starting values that the cleaning routine below sets to zero or false.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ea");
		mode = -1;
		preallocCount = 384;
		lastKey = -1;
		lastCode = -1;
		fontSize = 1;
	}

	public static void staticSuperCleaningRoutine() {
		cacheFilled = false;
		mode = 0;
		measureByRuntime = false;
		preallocCount = 0;
		sessionCount = 0;
		sessionFlag = false;
		paused = false;
		busy = false;
		dirty = false;
		locked = false;
		visible = false;
		title = null;
		serverAddress = null;
		active = false;
		lastKey = 0;
		lastCode = 0;
		soundEnabled = false;
		vibrate = false;
		fullScreen = false;
		backlightOn = false;
		fontSize = 0;
		debugMode = false;
	}
	public EngineConfig() {
		super(0, 0);
	}

	/**
	 * True when value holds left and right joined by "/" or "-"; for left "a" and right "b" either
	 * "a/b" or "a-b" matches.
	 */
	public static boolean containsPair(String value, String left, String right) {
		return (value.indexOf(left + "/" + right) >= 0)
				|| (value.indexOf(left + "-" + right) >= 0);
	}

	public static void calibrateMemory() {
		System.gc();
		if (measureByRuntime) {
			// Scales free memory by 10/8; 800000 free bytes gives 1000000.
			heapSize = ((Runtime.getRuntime().freeMemory() * 10) >> 3);
		} else {
			// A filled cache with a known heap size keeps the earlier estimate.
			if (cacheFilled && (heapSize > 0L)) {
				return;
			}

			// estimate the heap by allocating 8 KB blocks until memory runs out
			Vector v = new Vector(preallocCount);
			int blocks = 0;
			try {
				System.gc();
				// The <= test allows preallocCount + 1 blocks, so with 384 it stops after 385
				// unless allocation fails first.
				while (v.size() <= preallocCount) {
					v.addElement(new byte[8192]);
					blocks++;
				}
			} catch (Throwable t) {
			}
			System.gc();
			// Each block is 8192 bytes (shift by 13), plus 4; 100 blocks give 819204.
			heapSize = (blocks << 13) + 4;

			// Mode 6 takes the larger of the estimate and reported free memory.
			if (mode == 6) {
				heapSize = Math.max(heapSize,
						Runtime.getRuntime().freeMemory());
			}
		}
		// Flags low memory in mode 0 when the trial used at least 256 blocks and the heap is under
		// 2097152 bytes; nothing here clears it.
		if ((mode == 0) && (preallocCount >= 256) && (heapSize < 1024 * 2048))
			lowMemory = true;
	}
}

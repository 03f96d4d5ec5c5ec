/*
 * Reports "cc" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cc {
	static {
		CalraRel.classLoaded("cc");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cc");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

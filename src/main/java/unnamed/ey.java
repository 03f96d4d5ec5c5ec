/*
 * Reports "ey" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ey {
	static {
		CalraRel.classLoaded("ey");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ey");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

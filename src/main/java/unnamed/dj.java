/*
 * Reports "dj" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dj {
	static {
		CalraRel.classLoaded("dj");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

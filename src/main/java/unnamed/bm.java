/*
 * Passes "bm" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class bm {
	static {
		CalraRel.classLoaded("bm");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("bm");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

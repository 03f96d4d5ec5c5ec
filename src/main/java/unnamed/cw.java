/*
 * Reports "cw" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cw {
	static {
		CalraRel.classLoaded("cw");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cw");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "dw" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dw {
	static {
		CalraRel.classLoaded("dw");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dw");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

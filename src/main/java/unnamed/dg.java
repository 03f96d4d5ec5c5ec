/*
 * Reports "dg" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dg {
	static {
		CalraRel.classLoaded("dg");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dg");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

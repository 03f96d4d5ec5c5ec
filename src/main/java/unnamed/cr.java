/*
 * Reports "cr" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cr {
	static {
		CalraRel.classLoaded("cr");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cr");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

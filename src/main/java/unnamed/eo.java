/*
 * Reports "eo" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class eo {
	static {
		CalraRel.classLoaded("eo");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("eo");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

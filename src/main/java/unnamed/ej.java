/*
 * Reports "ej" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ej {
	static {
		CalraRel.classLoaded("ej");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ej");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

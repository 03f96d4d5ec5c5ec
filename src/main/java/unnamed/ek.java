/*
 * Reports "ek" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ek {
	static {
		CalraRel.classLoaded("ek");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ek");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "eq" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class eq {
	static {
		CalraRel.classLoaded("eq");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("eq");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

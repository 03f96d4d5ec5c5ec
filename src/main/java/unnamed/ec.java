/*
 * Reports "ec" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ec {
	static {
		CalraRel.classLoaded("ec");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ec");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

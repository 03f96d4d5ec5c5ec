/*
 * Reports "cz" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cz {
	static {
		CalraRel.classLoaded("cz");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cz");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

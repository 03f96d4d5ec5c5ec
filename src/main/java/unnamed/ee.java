/*
 * Reports "ee" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ee {
	static {
		CalraRel.classLoaded("ee");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ee");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

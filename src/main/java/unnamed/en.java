/*
 * Reports "en" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class en {
	static {
		CalraRel.classLoaded("en");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("en");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

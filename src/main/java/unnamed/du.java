/*
 * Reports "du" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class du {
	static {
		CalraRel.classLoaded("du");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("du");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "dy" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dy {
	static {
		CalraRel.classLoaded("dy");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dy");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "dd" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dd {
	static {
		CalraRel.classLoaded("dd");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dd");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

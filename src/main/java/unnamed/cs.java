/*
 * Reports "cs" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cs {
	static {
		CalraRel.classLoaded("cs");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cs");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

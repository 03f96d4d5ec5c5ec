/*
 * Reports "co" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class co {
	static {
		CalraRel.classLoaded("co");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("co");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

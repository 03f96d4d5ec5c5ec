/*
 * Passes "ax" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ax {
	static {
		CalraRel.classLoaded("ax");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ax");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Passes "ac" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ac {
	static {
		CalraRel.classLoaded("ac");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ac");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

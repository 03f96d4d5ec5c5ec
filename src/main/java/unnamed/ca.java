/*
 * Passes "ca" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ca {
	static {
		CalraRel.classLoaded("ca");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ca");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

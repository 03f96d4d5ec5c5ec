/*
 * Passes "ar" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ar {
	static {
		CalraRel.classLoaded("ar");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ar");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

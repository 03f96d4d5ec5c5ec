/*
 * Passes "au" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class au {
	static {
		CalraRel.classLoaded("au");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("au");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Passes "ad" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ad {
	static {
		CalraRel.classLoaded("ad");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ad");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Passes "aa" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class aa {
	static {
		CalraRel.classLoaded("aa");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("aa");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

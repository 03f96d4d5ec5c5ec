/*
 * Passes "Z" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class Z {
	static {
		CalraRel.classLoaded("Z");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("Z");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

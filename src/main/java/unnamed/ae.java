/*
 * Passes "ae" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ae {
	static {
		CalraRel.classLoaded("ae");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ae");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

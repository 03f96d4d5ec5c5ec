/*
 * Passes "ab" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ab {
	static {
		CalraRel.classLoaded("ab");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ab");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

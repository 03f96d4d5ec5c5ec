/*
 * Passes "be" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class be {
	static {
		CalraRel.classLoaded("be");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("be");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

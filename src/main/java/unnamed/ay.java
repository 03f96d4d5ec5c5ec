/*
 * Passes "ay" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class ay {
	static {
		CalraRel.classLoaded("ay");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ay");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Passes "as" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class as {
	static {
		CalraRel.classLoaded("as");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("as");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Passes "av" to CalraRel.classLoaded at class init and from staticClinitSuperClone.
 */
package unnamed;

import calrarel.CalraRel;

public class av {
	static {
		CalraRel.classLoaded("av");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("av");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

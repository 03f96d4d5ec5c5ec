/*
 * Reports "dn" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dn {
	static {
		CalraRel.classLoaded("dn");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dn");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

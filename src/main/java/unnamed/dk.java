/*
 * Reports "dk" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dk {
	static {
		CalraRel.classLoaded("dk");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dk");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

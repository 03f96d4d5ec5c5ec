/*
 * Reports "el" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class el {
	static {
		CalraRel.classLoaded("el");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("el");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

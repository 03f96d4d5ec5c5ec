/*
 * Reports "es" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class es {
	static {
		CalraRel.classLoaded("es");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("es");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

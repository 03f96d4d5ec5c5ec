/*
 * Reports "de" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class de {
	static {
		CalraRel.classLoaded("de");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("de");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

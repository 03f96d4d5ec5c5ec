/*
 * Reports "em" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class em {
	static {
		CalraRel.classLoaded("em");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("em");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

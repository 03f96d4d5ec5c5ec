/*
 * Reports "da" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class da {
	static {
		CalraRel.classLoaded("da");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("da");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "di" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class di {
	static {
		CalraRel.classLoaded("di");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("di");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

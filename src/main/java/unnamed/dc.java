/*
 * Reports "dc" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dc {
	static {
		CalraRel.classLoaded("dc");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dc");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

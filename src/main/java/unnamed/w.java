/*
 * Reports "w" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class w {
	static {
		CalraRel.classLoaded("w");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("w");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

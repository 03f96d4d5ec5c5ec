/*
 * Reports "ce" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ce {
	static {
		CalraRel.classLoaded("ce");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ce");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

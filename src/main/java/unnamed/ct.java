/*
 * Reports "ct" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class ct {
	static {
		CalraRel.classLoaded("ct");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ct");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

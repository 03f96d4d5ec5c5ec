/*
 * Reports "cp" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cp {
	static {
		CalraRel.classLoaded("cp");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cp");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

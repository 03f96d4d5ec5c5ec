/*
 * Reports "dl" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class dl {
	static {
		CalraRel.classLoaded("dl");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dl");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

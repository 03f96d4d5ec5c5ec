/*
 * Reports "cf" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cf {
	static {
		CalraRel.classLoaded("cf");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cf");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

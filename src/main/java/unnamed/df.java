/*
 * Reports "df" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class df {
	static {
		CalraRel.classLoaded("df");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("df");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

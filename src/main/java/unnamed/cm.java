/*
 * Reports "cm" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cm {
	static {
		CalraRel.classLoaded("cm");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cm");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

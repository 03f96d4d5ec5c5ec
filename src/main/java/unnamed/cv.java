/*
 * Reports "cv" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cv {
	static {
		CalraRel.classLoaded("cv");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cv");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

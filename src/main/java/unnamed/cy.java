/*
 * Reports "cy" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cy {
	static {
		CalraRel.classLoaded("cy");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cy");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "cx" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cx {
	static {
		CalraRel.classLoaded("cx");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cx");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

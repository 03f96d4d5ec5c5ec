/*
 * Reports "cu" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cu {
	static {
		CalraRel.classLoaded("cu");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cu");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

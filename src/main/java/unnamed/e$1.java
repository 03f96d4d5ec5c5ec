/*
 * Reports the name "g" to CalraRel.classLoaded when initialized or when re-run.
 */
package unnamed;

import calrarel.CalraRel;

public class e$1 {
	static {
		CalraRel.classLoaded("g");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("g");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "do", not the class name do_, to CalraRel.classLoaded when initialized or re-run.
 */
package unnamed;

import calrarel.CalraRel;

public class do_ {
	static {
		CalraRel.classLoaded("do");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("do");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports its loading to CalraRel in its static initializer, and again on request.
 */
package unnamed;

import calrarel.CalraRel;

public class J {
	static {
		CalraRel.classLoaded("J");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("J");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

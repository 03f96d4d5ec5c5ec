/*
 * Reports its loading to CalraRel in its static initializer, and again on request.
 */
package unnamed;

import calrarel.CalraRel;

public class Code {
	static {
		CalraRel.classLoaded("Code");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("Code");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

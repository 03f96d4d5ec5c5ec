/*
 * Checked exception that carries only a message string.
 */
package unnamed;

import calrarel.CalraRel;

public final class eb extends Exception {
	static {
		CalraRel.classLoaded("eb");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("eb");
	}

	public static void staticSuperCleaningRoutine() {
	}
	public eb(String s) {
		super(s);
	}
}

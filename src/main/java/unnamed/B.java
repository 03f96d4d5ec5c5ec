/*
 * Registers its name with CalraRel.classLoaded when initialised and holds no state.
 */
package unnamed;

import calrarel.CalraRel;

public class B {
	static {
		CalraRel.classLoaded("B");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("B");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

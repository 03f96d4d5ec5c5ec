/*
 * Reports "cn" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class cn {
	static {
		CalraRel.classLoaded("cn");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("cn");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

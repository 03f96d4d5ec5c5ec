/*
 * Reports "eu" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class eu {
	static {
		CalraRel.classLoaded("eu");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("eu");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

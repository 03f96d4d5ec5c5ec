/*
 * Reports "eh" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class eh {
	static {
		CalraRel.classLoaded("eh");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("eh");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

/*
 * Reports "db" to CalraRel.classLoaded when initialized and whenever staticClinitSuperClone runs.
 */
package unnamed;

import calrarel.CalraRel;

public class db {
	static {
		CalraRel.classLoaded("db");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("db");
	}

	public static void staticSuperCleaningRoutine() {
	}
}

package unnamed;

import calrarel.CalraRel;

public class Metrics
{
	// width kept free on the right of a list for its scroll bar
	public static int margin;
	// the least height of a form item, so a finger can hit it
	public static int minHeight;

	static
	{
		CalraRel.classLoaded("Metrics");
		margin = 4;
		minHeight = 20;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Metrics");
		margin = 4;
		minHeight = 20;
	}

	/**
	 * These stay zero until staticClinitSuperClone sets 4 and 20 again.
	 */
	public static void staticSuperCleaningRoutine()
	{
		margin = 0;
		minHeight = 0;
	}
}

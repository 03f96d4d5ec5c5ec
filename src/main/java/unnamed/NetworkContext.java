/*
 * Holds an account's channels in one Vector, which ServerContext extends, fills and searches by
 * name.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

// the channels of one account
public class NetworkContext
{
	public Vector channels = new Vector();

	static
	{
		CalraRel.classLoaded("NetworkContext");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("NetworkContext");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

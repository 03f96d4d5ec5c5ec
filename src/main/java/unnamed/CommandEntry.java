/*
 * Holds one command in a CommandList: its shown label, an optional Icon, and the id passed to the
 * listener when it is invoked.
 */
package unnamed;

import calrarel.CalraRel;

final class CommandEntry
{
	public String label;
	public Icon action;
	public int id;

	public CommandEntry(String label, Icon action, int id)
	{
		this.label = label;
		this.action = action;
		this.id = id;
	}
	static
	{
		CalraRel.classLoaded("ck");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ck");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

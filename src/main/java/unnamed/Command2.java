package unnamed;

import calrarel.CalraRel;

final class Command2
{
	public String label;
	public CommandAction action;
	public int id;

	public Command2(String label, CommandAction action, int id)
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

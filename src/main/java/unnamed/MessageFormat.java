/*
 * Maps a presence code to its text from a fixed three-entry table, adding the state's message in
 * parentheses when it has one; staticSuperCleaningRoutine clears the table and
 * staticClinitSuperClone rebuilds it.
 */
package unnamed;

import calrarel.CalraRel;

// the text of a presence
public final class MessageFormat
{
	private static String[] names;

	public static String format(byte code)
	{
		// The code indexes names directly, so only 0, 1 and 2 are in range.
		return names[code];
	}

	public static String format(ChannelState state)
	{
		String text = format(state.getCode());
		return StringUtil.isEmpty(state.getMessage()) ? text : text + " (" + state.getMessage() + ")";
	}

	static
	{
		CalraRel.classLoaded("MessageFormat");
		names = new String[]{"не в сети", "в сети", "входит"};
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("MessageFormat");
		names = new String[]{"не в сети", "в сети", "входит"};
	}

	public static void staticSuperCleaningRoutine()
	{
		names = null;
	}
}

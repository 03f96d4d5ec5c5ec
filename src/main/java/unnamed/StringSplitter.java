/*
 * Small text and time helpers: splitting on a character, lenient int parsing, and the message
 * clock.
 */
package unnamed;

import java.util.TimeZone;
import java.util.Vector;

import calrarel.CalraRel;

public final class StringSplitter
{
	static
	{
		CalraRel.classLoaded("StringSplitter");
	}

	public static String[] split(String s, char separator)
	{
		Vector parts = new Vector();
		int start = 0;
		int end;
		// Each separator closes a part, and the rest after the last one is added too, so "a:b:"
		// gives "a", "b" and "", and a string with no separator comes back as one part.
		while((end = s.indexOf(separator, start)) >= 0)
		{
			parts.addElement(s.substring(start, end));
			start = end + 1;
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * The text is trimmed first; a null or non-numeric value lands in the catch and yields
	 * defaultValue.
	 */
	public static int parseInt(String s, int defaultValue)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch(Exception e)
		{
			return defaultValue;
		}
	}

	// the time of a message: now, in milliseconds since 1970 (UTC), or on the local clock
	public static long currentTime(boolean local)
	{
		long now = System.currentTimeMillis();
		// getRawOffset leaves out daylight saving time, so summer local time is off by that shift.
		return local ? now + TimeZone.getDefault().getRawOffset() : now;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("StringSplitter");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

package unnamed;

import java.util.Calendar;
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

	// "hh:mm", or "hh:mm:ss" with seconds
	public static String currentTime(boolean withSeconds)
	{
		Calendar now = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		append(sb, now.get(Calendar.HOUR_OF_DAY));
		sb.append(':');
		append(sb, now.get(Calendar.MINUTE));
		if(withSeconds)
		{
			sb.append(':');
			append(sb, now.get(Calendar.SECOND));
		}
		return sb.toString();
	}

	private static void append(StringBuffer sb, int value)
	{
		if(value < 10)
			sb.append('0');
		sb.append(value);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("StringSplitter");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

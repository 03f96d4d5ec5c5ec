/*
 * Null-tolerant string checks and cleanup for display, plus an upper-case step that also covers
 * Cyrillic.
 */
package unnamed;

import calrarel.CalraRel;

public final class StringUtil
{
	static
	{
		CalraRel.classLoaded("StringUtil");
	}

	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s)
	{
		// Unlike isEmpty, text made only of spaces or control characters also counts here, since
		// trim strips them.
		return s == null || s.trim().length() == 0;
	}

	public static String normalize(String s)
	{
		return s == null ? "" : s;
	}

	// drops carriage returns and other control characters, keeps line breaks
	public static String sanitize(String s)
	{
		s = normalize(s);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); ++i)
		{
			char ch = s.charAt(i);
			// Characters from space upward pass unchanged; a tab is not caught by this test and
			// falls through to become a single space.
			if(ch >= ' ' || ch == '\n')
				sb.append(ch);
			else if(ch == '\t')
				sb.append(' ');
		}
		return sb.toString();
	}

	// CLDC's Character knows Latin only: Cyrillic is raised here
	public static char toUpperCase(char ch)
	{
		// The lower Cyrillic block sits 32 above the upper one: U+0430 becomes U+0410; ё lies
		// outside it, so it is mapped on its own.
		if(ch >= '\u0430' && ch <= '\u044f')
			return (char)(ch - 32);
		if(ch == '\u0451')
			return '\u0401';
		return Character.toUpperCase(ch);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("StringUtil");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

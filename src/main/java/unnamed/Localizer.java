package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import calrarel.CalraRel;

// the UI texts: the language table ru.lang (key=text a line) shipped with the main code
public final class Localizer
{
	private static Hashtable table;

	static
	{
		CalraRel.classLoaded("Localizer");
		load();
	}

	private static void load()
	{
		table = new Hashtable();
		try
		{
			InputStream in = CalraRel.getResourceAsStream(Localizer.class, "/ru.lang", "Localizer");
			// A missing file throws here; the catch then leaves the table empty, and localize
			// returns every key as it stands.
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int ch;
			do
			{
				ch = reader.read();
				// End of stream is handled like a newline, so a last line without one is still
				// read.
				if(ch == '\n' || ch == -1)
				{
					String s = line.toString();
					int eq = s.indexOf('=');
					// The first '=' splits, so a text may hold '='. An empty key is skipped, and a
					// later duplicate key overwrites the earlier one.
					if(eq > 0)
						table.put(s.substring(0, eq), s.substring(eq + 1));
					line.setLength(0);
				}
				else if(ch != '\r')
					line.append((char)ch);
			}
			while(ch != -1);
			reader.close();
		}
		catch(Exception e)
		{
		}
	}

	// the text of the key, or null when the table has none
	public static String getString(String key)
	{
		return key == null ? null : (String)table.get(key);
	}

	// the text of the key; a key the table lacks is shown as it is
	public static String localize(String key)
	{
		// A null key gives an empty text, never null.
		if(key == null)
			return "";
		String text = getString(key);
		return text == null ? key : text;
	}

	// a raw text: shown as it is, never looked up
	public static String translate(String text)
	{
		return StringUtil.normalize(text);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Localizer");
		load();
	}

	public static void staticSuperCleaningRoutine()
	{
		table = null;
	}
}

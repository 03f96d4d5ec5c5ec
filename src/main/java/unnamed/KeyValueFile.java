/*
 * Reads a whole resource into memory, decodes it as UTF-8 and splits it into lines on '\n',
 * dropping any trailing '\r'. Each line that has a separating '=' becomes a key and value, stored
 * in parallel arrays in file order. A missing resource throws an Exception.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import calrarel.CalraRel;

// a resource of key=value lines (UTF-8), in file order; the value is all after the first '='
public final class KeyValueFile
{
	public String[] keys;
	public String[] values;

	static
	{
		CalraRel.classLoaded("KeyValueFile");
	}

	public final void load(String resource) throws Exception
	{
		InputStream in = CalraRel.getResourceAsStream(KeyValueFile.class, resource, "KeyValueFile");
		if(in == null)
			throw new Exception("no " + resource);
		byte[] buffer = new byte[512];
		int n;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		while((n = in.read(buffer)) > 0)
			bytes.write(buffer, 0, n);
		in.close();
		String data = new String(bytes.toByteArray(), "UTF-8");
		Vector k = new Vector();
		Vector v = new Vector();
		int start = 0;
		while(start < data.length())
		{
			int end = data.indexOf('\n', start);
			if(end < 0)
				end = data.length();
			String line = data.substring(start, end);
			if(line.endsWith("\r"))
				line = line.substring(0, line.length() - 1);
			// Searching from index 1 means a leading '=' is never the separator, so a key is never
			// empty. "a=b=c" gives key a and value b=c, and a line with no '=' past its first
			// character is dropped.
			int eq = line.indexOf('=', 1);
			if(eq > 0)
			{
				k.addElement(line.substring(0, eq));
				v.addElement(line.substring(eq + 1));
			}
			start = end + 1;
		}
		keys = new String[k.size()];
		values = new String[v.size()];
		k.copyInto(keys);
		v.copyInto(values);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("KeyValueFile");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

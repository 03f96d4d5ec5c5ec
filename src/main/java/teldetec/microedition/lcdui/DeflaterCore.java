/*
 * Drives java.util.zip.Deflater over a DeflaterState's windows. init creates the Deflater, and end
 * frees it. Each deflate call hands over any pending input, finishes the stream on flush 4, and
 * advances both windows.
 */
package teldetec.microedition.lcdui;

import java.util.zip.Deflater;

import calrarel.CalraRel;

/**
 * Moves a DeflaterState's windows through java.util.zip.Deflater (zlib format, as PNG needs).
 */
final class DeflaterCore
{
	private Deflater zip;

	static
	{
	    CalraRel.classLoaded("teldetec.microedition.lcdui.DeflaterCore");
	}

	int init(DeflaterState state, int level, int bits)
	{
		zip = new Deflater(level, false);
		return 0;
	}

	int deflate(DeflaterState s, int flush)
	{
		if (s.availIn > 0)
		{
			zip.setInput(s.nextIn, s.nextInIndex, s.availIn);
		}
		if (flush == 4)
		{
			zip.finish();
		}
		long read = zip.getBytesRead();
		int written = zip.deflate(s.nextOut, s.nextOutIndex, s.availOut);
		// The bytes read before and after give what was taken: 100 then 164 means 64 input bytes
		// consumed.
		int consumed = (int) (zip.getBytesRead() - read);
		s.nextInIndex += consumed;
		s.availIn -= consumed;
		s.nextOutIndex += written;
		s.availOut -= written;
		return zip.finished() ? 1 : 0;
	}

	void end()
	{
		zip.end();
	}

	public static void staticClinitSuperClone()
	{
	    CalraRel.classLoaded("teldetec.microedition.lcdui.DeflaterCore");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

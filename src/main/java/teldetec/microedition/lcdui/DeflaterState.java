package teldetec.microedition.lcdui;

import calrarel.CalraRel;

/**
 * A zlib deflate stream as PngScreenshot drives it: input and output windows and the deflater behind them.
 */
final class DeflaterState
{
	/**
	 * encode sets deflater before the first deflate call. deflate moves each index forward by what
	 * was used and lowers the matching count by the same amount.
	 */
	DeflaterCore deflater;
	byte[] nextIn;
	int nextInIndex;
	int availIn;
	byte[] nextOut;
	int nextOutIndex;
	int availOut;

	static
	{
	    CalraRel.classLoaded("teldetec.microedition.lcdui.DeflaterState");
	}

	/** Returns 1 once the stream has ended (flush 4 finishes it), else 0. */
	int deflate(int flush)
	{
		return deflater.deflate(this, flush);
	}

	public static void staticClinitSuperClone()
	{
	    CalraRel.classLoaded("teldetec.microedition.lcdui.DeflaterState");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

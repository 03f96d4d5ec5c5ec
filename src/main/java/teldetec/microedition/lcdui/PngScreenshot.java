/*
 * Saves the given Image as a PNG file on its own thread, or opens a SetupForm, depending on the
 * key code it was given. encode turns each row into a filter byte and RGBA bytes and deflates them
 * in 32 KB batches through DeflaterState. It then wraps the result in the signature, IHDR, one
 * IDAT and IEND, patching in CRCs from the table built at class load. run must create stream and
 * temp before encode runs, and staticSuperCleaningRoutine clears that table until
 * staticClinitSuperClone rebuilds it.
 */
package teldetec.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;
import calrarel.io.FakeConnector;

final class PngScreenshot extends Thread
{
    public static String filePrefix;
    
    /**
     * Passed to the deflater as its compression level.
     */
    public static int strategy;
	private Image image;
	private int keyCode;
	private Canvas canvas;
	private static byte[] png_id;
	private static byte[] iendChunk;
	/**
	 * Created by run and set to null at the end of encode, so each instance encodes once.
	 */
	private DeflaterState stream;
	private int temp_size;
	private int startOffset;
	/**
	 * Output buffer of temp_size bytes, refilled on every deflate pass.
	 */
	private byte[] temp;
	private OutputStream out;
	private static int[] crcTable;

	static 
	{
	    CalraRel.classLoaded("teldetec.microedition.lcdui.e");
		png_id = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10};
		iendChunk = new byte[] { 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
		
		// Builds the 256-entry lookup table for the reflected CRC-32 that crc32 uses.
		int[] crc = new int[256];
		for (int n = 0; n < 256; n++)
		{
			int c = n;
			for (int k = 8; --k >= 0; )
			{
				if ((c & 1) != 0)
				{
					c = (0xedb88320 ^ (c >>> 1));
				}
				else
				{
					c = (c >>> 1);
				}
			}
			crc[n] = c;
		}
		crcTable = crc;
	}

	PngScreenshot(Image image, Canvas canvas, int keyCode)
	{
		this.image = image;
		this.startOffset = 0;
		this.keyCode = keyCode;
		this.canvas = canvas;
	}

	private final byte[] encode(Image image)
	{
		try
		{
			byte[] arr = null;
			
			int width = image.getWidth();
			int height = image.getHeight();

			int y;
			int p = 0;
			ByteArrayOutputStream byteAS = new ByteArrayOutputStream(2048);
			int[] row = new int[width];
			byte[] data = new byte[32768];
			out = byteAS;
			DeflaterState ds = stream;
			int level = strategy;
			
			ds.deflater = new DeflaterCore();
			ds.deflater.init(ds, level, 15);
			p = 0;
			for (y = 0; y < height; y++)
			{
				data[p++] = 0;
				image.getRGB(row, 0, width, 0, y, width, 1);
				// Flushes before the row's pixels would overflow the 32768-byte batch; a 100-pixel
				// row needs 400 bytes.
				if (32768 - p < (width << 2))
				{
					compressBlock(data, 0, p);
					p = 0;
				}
				
				int x = 0;
				while (x < width)
				{
					// ARGB ints become R, G, B, A bytes.
					data[p++] = (byte) (row[x] >> 16);
					data[p++] = (byte) (row[x] >> 8);
					data[p++] = (byte) row[x];
					data[p++] = (byte) (row[x] >> 24);
					x++;
				}
			}
			if (p > 1)
			{
				compressBlock(data, 0, p);
			}
			
			finishCompression();
			byteAS.flush();
			
			if (ds.deflater != null)
			{
				ds.deflater.end();
				ds.deflater = null;
			}
			ds.nextIn = null;
			ds.nextOut = null;
			stream = null;
			System.gc();
			
			byte[] b = byteAS.toByteArray();
			byteAS.reset();
			// IHDR holds width, height, bit depth 8, colour type 6 and three zero method bytes: 13
			// data bytes.
			DataOutputStream s = new DataOutputStream(byteAS);
			s.write(png_id);
			s.writeInt(13);
			s.writeInt(0x49484452);
			s.writeInt(width);
			s.writeInt(height);
			s.writeByte(8);
			s.writeInt(0x06 << 24);
			// The IHDR CRC goes at offsets 29 to 32 and is written below from the finished array.
			s.writeInt(0);
			int length = b.length;
			s.writeInt(length);
			s.writeInt(0x49444154);
			s.write(b);
			s.writeInt(0);
			s.write(iendChunk);
			arr = byteAS.toByteArray();

			// CRC of the IHDR chunk type and data
			int crc = crc32(arr, 12, 17);
			arr[29] =  (byte) (crc >> 24);
			arr[30] =  (byte) (crc >> 16);
			arr[31] =  (byte) (crc >> 8);
			arr[32] =  (byte) crc;
			
			// CRC of the IDAT chunk type and data, stored right after the data
			crc = crc32(arr, 37, length + 4);
			// IDAT data starts at 41, so a 500-byte payload puts its CRC at 541.
			int crcOffset = length + 41;
			arr[crcOffset++] =  (byte) (crc >> 24);
			arr[crcOffset++] =  (byte) (crc >> 16);
			arr[crcOffset++] =  (byte) (crc >> 8);
			arr[crcOffset] = (byte) crc;
			
			System.gc();
			return arr;
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	/**
	 * Keeps calling deflate while input remains or the last pass filled temp, writing each pass's
	 * output to out.
	 */
	private void compressBlock(byte[] b, int off, int len) throws IOException
	{
		if (len == 0)
		{
			return;
		}
		stream.nextIn = b;
		stream.nextInIndex = 0;
		stream.availIn = len;
		do
		{
			stream.nextOut = temp;
			stream.nextOutIndex = 0;
			stream.availOut = temp_size;
			int result;
			stream.deflate(0);
			result = temp_size - stream.availOut;
			out.write(temp, 0, result);
		}
		while (stream.availIn > 0 || stream.availOut == 0);
	}

	private void finishCompression()
			throws IOException
	{
		int result;
		do
		{
			stream.nextOut = temp;
			stream.nextOutIndex = 0;
			stream.availOut = temp_size;
			// Any result other than 0 or 1 aborts with IOException, which encode turns into a null
			// return.
			if ((result = stream.deflate(4)) != 1 && result != 0)
			{
				throw new IOException();
			}
			if (temp_size - stream.availOut > 0)
			{
				out.write(temp, 0, temp_size - stream.availOut);
			}
		}
		while (stream.availIn > 0 || stream.availOut == 0);
	}

	public final void run()
	{
		try
		{
		    // Waits Canvas.wait ms first; only the Canvas.jiekey code saves a file, and any other
		    // code opens SetupForm.
		    Thread.sleep(Canvas.wait);
			if (keyCode == Canvas.jiekey)
			{
				OutputStream localOutput = null;
				FileConnection filecon = null;
				byte[] png = null;
				
				temp_size = 2048;
				temp = new byte[2048];
				stream = new DeflaterState();
				png = encode(image);
				try
				{
					filecon = (FileConnection) FakeConnector.open(new StringBuffer()
					        .append(filePrefix).append(System.currentTimeMillis() - 1277000000000L).append(".").append("png").toString(), Connector.WRITE);
					// Deleting and creating are both tried, and their errors are ignored.
					try
					{
					    filecon.setWritable(true);
					    filecon.delete();
					}
					catch (Throwable t)
					{
					}
					try
					{
						filecon.create();
					}
					catch (Throwable t)
					{
					}
					localOutput = filecon.openOutputStream();
					// A failed encode leaves no file: the empty file is closed and deleted.
					if (png != null)
					{
						localOutput.write(png);
						localOutput.flush();
					}
					else
					{
						localOutput.close();
						filecon.delete();
					}
				}
				catch (Throwable t)
				{
					try
					{
					    if (localOutput != null)
					        localOutput.close();
					    filecon.close();
					}
					catch (Throwable t2)
					{
					}
					return;
				}
				try
				{
				    localOutput.close();
				    filecon.close();
				}
				catch (Throwable t)
				{
				}
			}
			else
			{
			    new SetupForm(canvas);
			}
		}
		catch (Throwable t)
		{
		    canvas.KeyPressed(keyCode);
		    canvas.KeyReleased(keyCode);
		}
	}

	/**
	 * Table-driven CRC-32: start from all ones, one lookup per byte, invert at the end.
	 */
	private static int crc32(byte[] buf, int off, int len)
	{
		int crc = -1;
		int[] table = crcTable;
		for (; --len >= 0; )
		{
			crc = table[(crc ^ buf[off++]) & 0xff] ^ crc >>> 8;
		}
		crc = ~crc;
		return crc;
	}

	public static void staticClinitSuperClone()
	{
	    CalraRel.classLoaded("teldetec.microedition.lcdui.e");
		png_id = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10};
		iendChunk = new byte[] { 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
		
		int[] crc = new int[256];
		for (int n = 0; n < 256; n++)
		{
			int c = n;
			for (int k = 8; --k >= 0; )
			{
				if ((c & 1) != 0)
				{
					c = (0xedb88320 ^ (c >>> 1));
				}
				else
				{
					c = (c >>> 1);
				}
			}
			crc[n] = c;
		}
		crcTable = crc;
	}

	/**
	 * After this, crc32 and encode fail until staticClinitSuperClone rebuilds the arrays.
	 */
	public static void staticSuperCleaningRoutine() 
	{
	    filePrefix = null;
	    strategy = 0;
	    png_id = null;
	    iendChunk = null;
	    crcTable = null;
	}
}

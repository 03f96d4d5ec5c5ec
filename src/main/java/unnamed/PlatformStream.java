/*
 * Input stream whose reads are filled by its Platform owner. read stores the caller's buffer,
 * offset and length in public fields, asks the owner to fill them and waits in one-second steps
 * until the buffer field is cleared, then returns the length field. Closing sends a close command
 * for the handle to the owner. The status, timeout and completion queries read fields of the
 * stream or the owner.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import calrarel.CalraRel;

public final class PlatformStream extends InputStream
{
	public Platform owner;
	public int handle;
	public boolean closed;
	public boolean reading;
	private byte singleByte[] = new byte[1];
	public int status;
	public byte buffer[];
	public int offset;
	public int length;
	public int flags;
	public boolean timedOut;

	static {
		CalraRel.classLoaded("I");
	}

	public final int read() throws IOException
	{
		read(singleByte, 0, 1);
		// The count returned by the read is not checked, and the mask keeps the result in the
		// range 0 to 255.
		return singleByte[0] & 0xff;
	}

	// Waits until the owner has filled the buffer or the stream was closed.
	public final int read(byte b[], int off, int len) throws IOException
	{
		offset = off;
		length = len;
		buffer = b;
		Platform.prepareWait(this);
		do
		{
			// A closed stream fails only while a buffer is still pending; once the owner has
			// cleared buffer, the read returns even if the stream was closed.
			if(closed && buffer != null)
				throw new IOException();
			if(buffer == null)
				return length;
			owner.requestRead(this);
			Platform.waitOn(this, 1000);
		} while(true);
	}

	public final void close()
		throws IOException
	{
		owner.sendCommand(handle, 6);
	}

	public final void finish(boolean closeNow)
		throws IOException
	{
		closed = true;
		if(closeNow)
			close();
	}

	public final void abort()
		throws IOException
	{
		close();
		status = 32;
		Platform.notifyFailure(true);
	}

	public final void wakeOwner()
	{
		owner.wake();
	}

	public final int getStatusFlags()
	{
		int value = status;
		// With extended status on, bit 0x10 is added to the stored value, so a status of 32 is
		// reported as 48.
		if(Platform.extendedStatus)
			return value | 0x10;
		else
			return value;
	}

	public final String getErrorMessage()
	{
		if(timedOut)
			return "Timeout";
		else
			return owner.errorMessage;
	}

	public final boolean isDone()
	{
		return owner.finished;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("I");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

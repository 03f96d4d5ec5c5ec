package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

/*
 * STAND-IN, not the browser engine's platform layer (it is not in the project). A Platform feeds one source of
 * bytes to the engine's streams (PlatformStream): a read asks it for bytes, a thread of its own fills the stream's buffer and
 * wakes the reader. Its statics hold the platform's values, its status and the suite's records.
 */
public class Platform
{
	public static boolean extendedStatus;
	public static int activeId;
	public static boolean timerDetached;
	/* set by notifyFailure */
	public static boolean failed;
	/* a read that gets nothing for this long times out */
	public static long timeout = 30000L;
	/* the platform's values, by number (60: the overlay channel) */
	public static int values[] = new int[64];
	private static Hashtable waitStarts = new Hashtable();

	public String errorMessage;
	public boolean finished;
	private InputStream source;
	private PlatformStream waiting;

	static
	{
		CalraRel.classLoaded("Platform");
	}

	public Platform(InputStream source)
	{
		this.source = source;
	}

	/* finishes the session's platform; closing also closes its source */
	public static void release(boolean closing)
	{
		Platform p = Browser.session.platform;
		if (p == null)
			return;
		if (closing)
			p.sendCommand(0, 6);
		p.finished = true;
		p.wake();
		Browser.session.platform = null;
	}

	/* keeps the bytes as record 1 of the record store of that name */
	public static void saveRecord(String name, byte data[])
	{
		if (data == null)
			data = new byte[0];
		try
		{
			RecordStore rs = CalraRel.openRecordStore(name, true, "Platform");
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public static int getValue(int key)
	{
		return values[key];
	}

	public static void prepareWait(PlatformStream s)
	{
		waitStarts.put(s, new Long(System.currentTimeMillis()));
	}

	/* waits until the stream is filled or closed, at most millis; closes it when it waited past the timeout */
	public static void waitOn(PlatformStream s, long millis)
	{
		synchronized (s)
		{
			if (s.buffer != null && !s.closed)
			{
				try
				{
					s.wait(millis);
				}
				catch (InterruptedException e)
				{
				}
			}
			Long start = (Long) waitStarts.get(s);
			if (s.buffer != null && !s.closed && start != null && System.currentTimeMillis() - start.longValue() >= timeout)
			{
				s.timedOut = true;
				s.closed = true;
			}
		}
	}

	public static void notifyFailure(boolean hasFailed)
	{
		failed = hasFailed;
	}

	/* fills the stream's buffer from the source on a thread of its own: length becomes the count (-1 at the end) */
	public void requestRead(final PlatformStream s)
	{
		synchronized (s)
		{
			if (s.reading)
				return;
			s.reading = true;
		}
		waiting = s;
		new Thread()
		{
			public void run()
			{
				int n = -1;
				try
				{
					n = source.read(s.buffer, s.offset, s.length);
				}
				catch (IOException e)
				{
					errorMessage = e.getMessage();
					n = -2;
				}
				synchronized (s)
				{
					s.reading = false;
					if (n == -2)
						s.closed = true;
					else if (!s.closed)
					{
						if (n < 0)
							finished = true;
						s.length = n;
						s.buffer = null;
					}
					s.notifyAll();
				}
			}
		}.start();
	}

	/* command 6 closes the source */
	public void sendCommand(int handle, int command)
	{
		if (command != 6)
			return;
		try
		{
			source.close();
		}
		catch (IOException e)
		{
		}
		finished = true;
		wake();
	}

	public void wake()
	{
		PlatformStream s = waiting;
		if (s == null)
			return;
		synchronized (s)
		{
			s.notifyAll();
		}
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Platform");
		timeout = 30000L;
		values = new int[64];
		waitStarts = new Hashtable();
	}

	public static void staticSuperCleaningRoutine()
	{
		extendedStatus = false;
		activeId = 0;
		timerDetached = false;
		failed = false;
		values = null;
		waitStarts = null;
	}
}

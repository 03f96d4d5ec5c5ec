package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import teldetec.microedition.lcdui.TB;

import libo.Panel;

import calrarel.CalraRel;
import calrarel.io.FakeConnector;

/*
 * STAND-IN, not the browser's engine. The real engine (it runs the pages that it gets from the browser's
 * server) and its server are not in the project. This plain stand-in holds only the members that the suite's
 * files call: a session with its timer, a page view (a libo.Panel, so the patch libraries' keys work on it)
 * that draws a plain page and takes an address in a TB, a file storage, and the display dispatch used by DispatchThread.
 * For the engine parts: a value stack and string arrays, request handles, requests fetched over HTTP
 * from whatever server their address names, the connection side of InflaterStream, an archive index, record stores.
 */
public class Engine
{
	// ---- session, page view, storage, display dispatch, memory ----
	public static long heapSize;
	public static boolean lowMemory;
	/* the engine's state that destroyApp saves as record "h1": the current address (UTF) */
	public static byte recordData[];

	public Timer timer;
	public Storage storage;
	public PageView view;
	public Platform platform;
	public String address = "";
	public String text = "";
	public int ticks;
	/* messages sent to the page: {address, context, query} */
	public Vector sent = new Vector();
	Displayable screen;
	int mode;
	int flags;
	String pending;

	static
	{
		CalraRel.classLoaded("Engine");
	}

	public Engine()
	{
		Browser.session = this;
		current = this;
		storage = new Storage(this);
		try
		{
			RecordStore rs = CalraRel.openRecordStore("h1", false, "Engine");
			address = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF();
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
		}
		setAddress(address);
		view = new PageView(this);
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				ticks++;
				view.repaint();
			}
		}, 1000, 1000);
		Browser.display.setCurrent(view);
	}

	public Engine(int a, int b)
	{
	}

	public Engine(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k, int l, int m, int n,
			int o, int p, int q, int r, int s, int t)
	{
	}

	final void setAddress(String url)
	{
		address = url;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(url);
			recordData = bytes.toByteArray();
		}
		catch (Exception e)
		{
		}
	}

	public void attach(Platform p)
	{
		platform = p;
	}

	/* a message to the page shown: the overlay's answer */
	public void send(String to, Object context, String query)
	{
		sent.addElement(new Object[] { to, context, query });
		view.repaint();
	}

	public static PageView getDisplay(Engine e)
	{
		return e.view;
	}

	public static Displayable getScreen(Engine e)
	{
		return e.screen;
	}

	public static int getMode(Engine e)
	{
		return e.mode;
	}

	public static int getFlags(Engine e)
	{
		return e.flags;
	}

	/* the pending action: an address taken in the address box goes to the phone */
	public static void dispatchAction(Engine e)
	{
		String url = e.pending;
		e.pending = null;
		if (url == null)
			return;
		e.setAddress(url);
		Browser.display.setCurrent(e.view);
		try
		{
			Browser.instance.qlatformRequest(url);
		}
		catch (Throwable t)
		{
			// libo.MIDlet throws after it has started an http download
		}
		e.view.repaint();
	}

	/* shows a screen of the engine (null: the page) from DispatchThread's thread */
	final void show(Displayable screen, int mode, int flags)
	{
		this.screen = screen;
		this.mode = mode;
		this.flags = flags;
		new DispatchThread(this).start();
	}

	public static final class Storage
	{
		private Engine engine;

		Storage(Engine engine)
		{
			this.engine = engine;
		}

		/* reads a stored page (UTF-8) into the page view */
		public void open(String path)
		{
			FileConnection fc = null;
			try
			{
				fc = (FileConnection) FakeConnector.open(path, Connector.READ);
				InputStream in = fc.openInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte b[] = new byte[1024];
				int n;
				while ((n = in.read(b)) > 0)
					out.write(b, 0, n);
				in.close();
				engine.text = new String(out.toByteArray(), "UTF-8");
				engine.setAddress(path);
			}
			catch (Exception e)
			{
				engine.text = "\u041e\u0448\u0438\u0431\u043a\u0430: " + e.getMessage();
			}
			try
			{
				fc.close();
			}
			catch (Exception e)
			{
			}
			engine.view.repaint();
		}

		/* writes the bytes into the file, replacing it; false when it could not be written */
		public boolean save(String path, byte data[])
		{
			FileConnection fc = null;
			try
			{
				fc = (FileConnection) FakeConnector.open(path, Connector.READ_WRITE);
				if (fc.exists())
					fc.truncate(0);
				else
					fc.create();
				OutputStream out = fc.openOutputStream();
				out.write(data);
				out.close();
				fc.close();
				return true;
			}
			catch (Exception e)
			{
				try
				{
					fc.close();
				}
				catch (Exception e2)
				{
				}
				return false;
			}
		}
	}

	/* the page view: a plain page; FIRE opens the address box */
	public static final class PageView extends Panel implements CommandListener
	{
		private Engine engine;
		private TB box;

		PageView(Engine engine)
		{
			this.engine = engine;
		}

		/* mode and flags are the engine's: 2 for a text box, 0 for the page */
		public void dispatch(Displayable screen, int mode, int flags)
		{
			Browser.display.setCurrent(screen == null ? this : screen);
			repaint();
		}

		protected void DOWN(int keyCode)
		{
			if (getGameAction(keyCode) != FIRE)
				return;
			box = new TB("\u0410\u0434\u0440\u0435\u0441", engine.address, 1024, TextField.ANY);
			box.addCommand(new Command("\u041e\u041a", Command.OK, 1));
			box.addCommand(new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1));
			box.setCommandListener(this);
			engine.show(box, 2, 0);
		}

		public void commandAction(Command c, Displayable d)
		{
			if (c.getCommandType() == Command.OK && box.getString().length() > 0)
			{
				engine.pending = box.getString();
				new DispatchThread(engine, 0).start();
				return;
			}
			engine.show(null, 0, 0);
		}

		protected void draw(Graphics g)
		{
			int w = getWidth();
			Font font = Font.getDefaultFont();
			int lh = font.getHeight();
			g.setFont(font);
			g.setColor(0xffffff);
			g.fillRect(0, 0, w, getHeight());
			g.setColor(0x1040a0);
			g.fillRect(0, 0, w, lh + 2);
			g.setColor(0xffffff);
			g.drawString(engine.address.length() > 0 ? engine.address : "\u0411\u0440\u0430\u0443\u0437\u0435\u0440", 2, 1, Graphics.TOP | Graphics.LEFT);
			g.setColor(0);
			String s = engine.text.length() > 0 ? engine.text : "FIRE: \u0430\u0434\u0440\u0435\u0441";
			if (engine.sent.size() > 0)
			{
				Object last[] = (Object[]) engine.sent.lastElement();
				s = s + "\n" + last[0] + " " + last[2];
			}
			int x = 2, y = lh + 4;
			for (int i = 0; i < s.length() && y < getHeight() - lh; i++)
			{
				char ch = s.charAt(i);
				int cw = font.charWidth(ch);
				if (ch == '\n' || x + cw > w - 2)
				{
					x = 2;
					y += lh;
				}
				if (ch == '\n')
					continue;
				g.drawChar(ch, x, y, Graphics.TOP | Graphics.LEFT);
				x += cw;
			}
			g.drawString(String.valueOf(engine.ticks), w - 2, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Engine");
	}

	public static void staticSuperCleaningRoutine()
	{
		heapSize = 0L;
		lowMemory = false;
		recordData = null;
		current = null;
		index = null;
		heapTop = arrayBase = arrayStart = handleCount = 0;
		requests.clear();
		objects.removeAllElements();
		handles.clear();
		threads.clear();
		servers.clear();
	}

	// ---- the running engine's values, requests and their connections, streams, record stores ----
	/* the running engine: values pushed go with the next state posted; references name interned objects */
	public static Engine current;
	public static Dispatcher dispatcher = new Dispatcher();
	/* the running requests by id */
	public static Hashtable requests = new Hashtable();
	/* string arrays: heap[base] holds the length, then the string references */
	public static int heap[] = new int[64];
	public static int arrayBase;
	/* the engine's archive index: short h, h bytes of entry names (UTF), short n, then per entry int stamp,
	   short length and the data */
	public static byte index[];
	public static RecordStores recordStore = new RecordStores();
	static Vector objects = new Vector();
	static Hashtable handles = new Hashtable();
	static Hashtable threads = new Hashtable();
	static int heapTop;
	static int arrayStart;
	static int handleCount;
	Vector values = new Vector();
	/* a connection (InflaterStream's engine-fed mode 2): open while active, owned by parent */
	public boolean active;
	public Engine parent;
	public InputStream source;
	public InflaterStream stream;
	HttpConnection http;

	/* the engine of the calling thread (attachThread), else the running one */
	public static Engine current()
	{
		Engine e = (Engine) threads.get(Thread.currentThread());
		return e != null ? e : current;
	}

	public static void attachThread()
	{
		if (current != null)
			threads.put(Thread.currentThread(), current);
	}

	public void pushInt(int value)
	{
		values.addElement(new Integer(value));
	}

	public void pushRef(int ref)
	{
		values.addElement(new Integer(ref));
	}

	/* the values pushed since the last state posted */
	final Object[] takeValues()
	{
		Object v[] = new Object[values.size()];
		values.copyInto(v);
		values.removeAllElements();
		return v;
	}

	static synchronized int intern(Object o)
	{
		objects.addElement(o);
		return objects.size();
	}

	public int internString(String s)
	{
		return intern(s);
	}

	public int internBytes(byte b[], int off, int len)
	{
		byte copy[] = new byte[len];
		System.arraycopy(b, off, copy, 0, len);
		return intern(copy);
	}

	public String stringAt(int ref)
	{
		return ref == 0 ? null : (String) objects.elementAt(ref - 1);
	}

	static synchronized void heapPut(int value)
	{
		if (heapTop == heap.length)
		{
			int grown[] = new int[heap.length * 2];
			System.arraycopy(heap, 0, grown, 0, heapTop);
			heap = grown;
		}
		heap[heapTop++] = value;
	}

	public void newStringArray(int length)
	{
		arrayStart = heapTop;
		heapPut(length);
	}

	public void addArrayElement(String s)
	{
		heapPut(internString(s));
	}

	public static int finishArray()
	{
		return intern(new Integer(arrayStart));
	}

	public static int arrayLength(int ref)
	{
		return heap[((Integer) objects.elementAt(ref - 1)).intValue()];
	}

	public void selectArray(int ref)
	{
		arrayBase = ((Integer) objects.elementAt(ref - 1)).intValue() + 1;
	}

	/* a handle for the engine object waiting on a request (0: none) */
	public static synchronized int resolveHandle(int target)
	{
		if (target == 0)
			return 0;
		handles.put(new Integer(++handleCount), new Integer(target));
		return handleCount;
	}

	public static int handleTarget(int handle)
	{
		return ((Integer) handles.get(new Integer(handle))).intValue();
	}

	public static void releaseHandle(int handle)
	{
		handles.remove(new Integer(handle));
	}

	/* the server that an address names (scheme://host:port), numbered from 1 */
	public static synchronized int resolveTarget(String address, Object context)
	{
		int end = address.indexOf('/', address.indexOf("//") + 2);
		String server = end < 0 ? address : address.substring(0, end);
		Integer id = (Integer) servers.get(server);
		if (id == null)
			servers.put(server, id = new Integer(servers.size() + 1));
		return id.intValue();
	}

	static Hashtable servers = new Hashtable();

	/* fetches the request's address (53) by GET (29 = 1) or POST of its body (42; 29 = 3) from the server it
	   names, its query (64) "key:value" lines as request headers; the response is read through an engine-fed
	   InflaterStream */
	public static InflaterStream openConnection(Object objects[], int ints[], int server) throws IOException
	{
		Engine conn = new Engine(0, 0);
		conn.http = (HttpConnection) FakeConnector.open((String) objects[53]);
		try
		{
			conn.http.setRequestMethod(ints[29] == 3 ? HttpConnection.POST : HttpConnection.GET);
			String query = new String((byte[]) objects[64], "UTF-8");
			for (int start = 0, end; start < query.length(); start = end + 1)
			{
				end = query.indexOf('\n', start);
				if (end < 0)
					end = query.length();
				int colon = query.indexOf(':', start);
				if (colon > start && colon < end)
					conn.http.setRequestProperty(query.substring(start, colon), query.substring(colon + 1, end));
			}
			if (ints[65] != 0)
				conn.http.setRequestProperty("Accept-Encoding", "deflate");
			if (ints[29] == 3 && objects[42] != null)
			{
				OutputStream out = conn.http.openOutputStream();
				out.write(((String) objects[42]).getBytes("UTF-8"));
				out.close();
			}
			conn.source = conn.http.openInputStream();
		}
		catch (IOException e)
		{
			conn.http.close();
			throw e;
		}
		conn.active = true;
		conn.parent = current;
		conn.stream = new InflaterStream(objects, ints, 0);
		conn.stream.attach(conn, server);
		return conn.stream;
	}

	/* serves a read of the stream: up to pending bytes into its buffer at inPos; -1 at the end */
	public void serviceStream(InflaterStream s)
	{
		byte b[] = s.codeLengths;
		if (b == null)
			return;
		try
		{
			int n = source.read(b, s.inPos, s.pending);
			if (n < 0)
				s.markFinished();
			s.setRequested(n);
		}
		catch (IOException e)
		{
			s.abort(0);
		}
	}

	/* the inflater's next compressed input from the source */
	public void fillInput(boolean wait) throws IOException
	{
		byte b[] = new byte[1024];
		int n = source.read(b);
		if (n < 0)
			throw new EOFException();
		stream.setInput(b, 0, n);
	}

	public boolean isAvailable()
	{
		try
		{
			return active && source.available() > 0;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public static void notifyWaiters(Object o)
	{
		synchronized (o)
		{
			o.notifyAll();
		}
	}

	/* waits for a stream's read to be served, failed or ended */
	public static void waitOn(InflaterStream s, int millis)
	{
		synchronized (s)
		{
			if (!s.failed && s.codeLengths != null)
				try
				{
					s.wait(millis);
				}
				catch (InterruptedException e)
				{
				}
		}
	}

	public static void closeStream(InflaterStream s, boolean abort)
	{
		Engine conn = s.engine;
		s.detach();
		if (conn != null)
		{
			conn.active = false;
			try
			{
				conn.source.close();
				conn.http.close();
			}
			catch (IOException e)
			{
			}
		}
		notifyWaiters(s);
	}

	public static byte[] indexData()
	{
		return index;
	}

	public static void skipFully(DataInputStream in, int n) throws IOException
	{
		while (n > 0)
		{
			int skipped = (int) in.skip(n);
			if (skipped <= 0)
				throw new EOFException();
			n -= skipped;
		}
	}

	/* the entry's data offset from the end of its own record: the lengths of the entries before it */
	public int entryOffset(int slot)
	{
		int offset = 0;
		for (int i = 0; i < slot; i++)
			offset += entryLength(i);
		return offset;
	}

	public int entryLength(int slot)
	{
		int p = ((index[0] & 0xff) << 8 | index[1] & 0xff) + 4 + slot * 6 + entryOffset(slot);
		return (index[p + 4] & 0xff) << 8 | index[p + 5] & 0xff;
	}

	/* the slot of the entry named so, -1 when the index has none */
	public static int resolveEntry(String name, Object context)
	{
		try
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(index));
			int end = in.readShort() + 2;
			for (int slot = 0; index.length - in.available() < end; slot++)
				if (in.readUTF().equals(name))
					return slot;
		}
		catch (Exception e)
		{
		}
		return -1;
	}

	/* record stores of the suite: the engine's prefix for a record type, and a key that fits RMS's 32 characters */
	public static String recordStoreName(int type)
	{
		return "e" + type + ".";
	}

	public static String recordKey(int type, String name)
	{
		return recordStoreName(type).length() + name.length() <= 32 ? name : Integer.toHexString(name.hashCode());
	}

	public static final class RecordStores
	{
		/* the bytes become record 1 of the store prefix + key */
		public void write(String prefix, String key, byte b[], int off, int len) throws IOException
		{
			try
			{
				RecordStore rs = CalraRel.openRecordStore(prefix + key, true, "Engine");
				if (rs.getNumRecords() == 0)
					rs.addRecord(b, off, len);
				else
					rs.setRecord(1, b, off, len);
				rs.closeRecordStore();
			}
			catch (RecordStoreException e)
			{
				throw new IOException(e.getMessage());
			}
		}
	}

	/* serialises the engine's threads: a request holds it while it pushes values and posts a state */
	public static final class Dispatcher
	{
		/* the states posted, in order: {target, state, values} */
		public Vector posted = new Vector();
		public Vector closed = new Vector();
		Thread owner;
		int depth;

		public synchronized void acquire()
		{
			Thread me = Thread.currentThread();
			while (owner != null && owner != me && owner.isAlive())
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			if (owner != me)
				depth = 0;
			owner = me;
			depth++;
		}

		public synchronized void release()
		{
			if (owner == Thread.currentThread() && --depth == 0)
			{
				owner = null;
				notifyAll();
			}
		}

		/* posts the state with the values pushed for it, and releases the engine */
		public void postState(int target, int state)
		{
			synchronized (this)
			{
				posted.addElement(new Object[] { new Integer(target), new Integer(state), current.takeValues() });
			}
			release();
		}

		public synchronized void closeTarget(int target)
		{
			closed.addElement(new Integer(target));
		}
	}
}

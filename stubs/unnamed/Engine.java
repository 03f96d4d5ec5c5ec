package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import teldetec.microedition.lcdui.TB;

import libo.Panel;

import calrarel.CalraRel;
import calrarel.io.FakeConnector;

/*
 * STAND-IN, not the browser's engine. The real engine (it runs the pages that it gets from the browser's
 * server) and its server are not in the project. This plain stand-in holds only the members that the suite's
 * files call: a session with its timer, a page view (a libo.Panel, so the patch libraries' keys work on it)
 * that draws a plain page and takes an address in a TB, a file storage, and the display dispatch used by ed.
 */
public class Engine
{
	// ---- issue 3: session, page view, storage, display dispatch, memory ----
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

	/* shows a screen of the engine (null: the page) from ed's thread */
	final void show(Displayable s, int m, int f)
	{
		screen = s;
		mode = m;
		flags = f;
		new ed(this).start();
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
		public void dispatch(Displayable s, int m, int f)
		{
			Browser.display.setCurrent(s == null ? this : s);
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
				new ed(engine, 0).start();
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
	}
}

/*
 * Runs one storage or overlay job on its own thread, chosen by the constructor that was used. Each
 * constructor sets the mode and only the fields that mode reads. The path-only constructor leaves
 * mode at 0, which attaches the owner to the session and opens the path. A successful save reports
 * the saved file name to the overlay client, and the other overlay mode reports only a status.
 */
package unnamed;

import teldetec.microedition.lcdui.TB;

import calrarel.CalraRel;

public final class StorageTask extends Thread
{
	private Platform owner;
	public OverlayRequest request;
	public String path;
	public int mode;
	public OverlayRequest overlayRequest;
	public TB textBox;

	static 
	{
		CalraRel.classLoaded("C");
	}

	// Mode 2 refreshes the text box, 1 and -1 post overlay requests, 0 opens the path.
	public final void run()
	{
		if(mode != 2)
		{
			if(mode != 1)
			{
				if(mode != -1)
				{
					Browser.session.attach(owner);
					Browser.session.storage.open(path);
					return;
				}
				if(Browser.session.storage.save(path, request.data))
				{
					// The file name is the text after the last slash, so "a/b.txt" gives "b.txt";
					// with no slash, lastIndexOf returns -1 and the whole path is kept.
					String fileName = path.substring(path.lastIndexOf('/') + 1);
					request.client.send((new StringBuffer()).append("overlay:").append(Platform.getValue(60)).toString(), request.context, (new StringBuffer()).append("s=1&u=").append(fileName).toString());
				}
				// busy is cleared whether the save succeeded or not.
				request.busy = false;
				return;
			}
			overlayRequest.client.send((new StringBuffer()).append("overlay:").append(Platform.getValue(60)).toString(), overlayRequest.context, "s=0");
			return;
		} else
		{
			textBox.setString(textBox.getString());
			return;
		}
	}

	public StorageTask(Platform owner, String path)
	{
		this.owner = owner;
		this.path = path;
	}

	public StorageTask(OverlayRequest r, String path)
	{
		super();
		mode = -1;
		request = r;
		this.path = path;
	}

	public StorageTask(OverlayRequest r)
	{
		super();
		mode = 1;
		overlayRequest = r;
	}

	public StorageTask(TB t)
	{
		super();
		mode = 2;
		textBox = t;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("C");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

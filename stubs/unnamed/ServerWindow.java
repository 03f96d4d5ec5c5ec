package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

/*
 * STAND-IN, not the chat client's connection to its server (the protocol and its server are not in the project).
 * Every request the client makes is kept in sent, one line each, in the order it was made, for whoever reads it;
 * nothing is answered. As there is nothing to connect to, a network (ServerContext) is on line once the session makes it.
 */
public final class ServerWindow
{
	public Vector sent = new Vector();

	static
	{
		CalraRel.classLoaded("ServerWindow");
	}

	private void send(String request)
	{
		sent.addElement(request);
	}

	public final void postMessage(String to, String user, String text)
	{
		send("message " + to + (user == null ? "" : " " + user) + ": " + text);
	}

	public final void postPrivate(String room, String to, String text)
	{
		send("private " + room + " " + to + ": " + text);
	}

	public final void sendCommand(String to, String text)
	{
		send("command " + to + ": " + text);
	}

	// the presence of our nick in a room (or our log-on to a gateway)
	public final void openChannel(Channel channel)
	{
		send("presence " + channel.name + '/' + channel.getDisplayName());
	}

	public final void focusChannel(String to)
	{
		send("unavailable " + to);
	}

	public final void showChannel(String to)
	{
		send("register " + to);
	}

	public final void hideChannel(String to)
	{
		send("unregister " + to);
	}

	public final void updateChannel(String to)
	{
		send("unsubscribe " + to);
	}

	public final void refresh(String room)
	{
		send("info " + room);
	}

	public final void refreshConference()
	{
		send("bookmarks");
	}

	public final void selectChannel(String to)
	{
		send("select " + to);
	}

	public final void activate()
	{
		send("activate");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ServerWindow");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

package unnamed;

import calrarel.CalraRel;

// an account of the chat client: jid, password, nick and protocol type
public final class AccountRecord
{
	// the protocols the client knows (one: Jabber) and the label of each one's id field
	public static byte[] types;
	public static String[] defaultJids;

	public String jid = "";
	public String password = "";
	public String nick = "";
	public byte type;

	static
	{
		CalraRel.classLoaded("AccountRecord");
		types = new byte[] {1};
		defaultJids = new String[] {"JID"};
	}

	public AccountRecord()
	{
		// A new account takes the first type, 1.
		type = types[0];
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("AccountRecord");
		types = new byte[] {1};
		defaultJids = new String[] {"JID"};
	}

	public static void staticSuperCleaningRoutine()
	{
		// Cleared here. midletCreated rebuilds both through staticClinitSuperClone before any new
		// MIDlet is made.
		types = null;
		defaultJids = null;
	}
}

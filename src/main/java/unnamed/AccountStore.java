/*
 * Holds the accounts, the selected index and the integer options in memory and keeps them as
 * record 1 of the store jimm-accounts. The record holds the selected index, then the account count
 * with each account's type, jid, password and nick, then the option count and its key-value pairs.
 * load reads this layout and save writes it. Both swallow every exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

// the accounts, the current one and the options (int values by number), kept in the record store "jimm-accounts"
public final class AccountStore
{
	private static Vector accounts = new Vector();
	static Hashtable options = new Hashtable();
	private static int selected;

	static
	{
		CalraRel.classLoaded("AccountStore");
	}

	// reads the store again; the number of accounts
	public static int load()
	{
		accounts.removeAllElements();
		options.clear();
		selected = 0;
		try
		{
			// The store is opened without create, so on a first run load throws here and returns 0
			// with everything cleared.
			RecordStore rs = CalraRel.openRecordStore("jimm-accounts", false, "AccountStore");
			DataInputStream in;
			try
			{
				in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			}
			finally
			{
				// getRecord hands back a copy of the bytes, so the store can close before they are
				// parsed.
				rs.closeRecordStore();
			}
			selected = in.readInt();
			// If the record is cut short, the accounts read before the failure are kept and the
			// options stay empty.
			for(int n = in.readInt(); n > 0; --n)
			{
				AccountRecord account = new AccountRecord();
				account.type = in.readByte();
				account.jid = in.readUTF();
				account.password = in.readUTF();
				account.nick = in.readUTF();
				accounts.addElement(account);
			}
			for(int n = in.readInt(); n > 0; --n)
				options.put(new Integer(in.readInt()), new Integer(in.readInt()));
		}
		catch(Exception e)
		{
		}
		return accounts.size();
	}

	public static void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(selected);
			out.writeInt(accounts.size());
			for(int i = 0; i < accounts.size(); ++i)
			{
				AccountRecord account = get(i);
				out.writeByte(account.type);
				out.writeUTF(account.jid);
				out.writeUTF(account.password);
				out.writeUTF(account.nick);
			}
			out.writeInt(options.size());
			for(Enumeration keys = options.keys(); keys.hasMoreElements();)
			{
				Integer key = (Integer)keys.nextElement();
				out.writeInt(key.intValue());
				out.writeInt(((Integer)options.get(key)).intValue());
			}
			byte[] data = bytes.toByteArray();
			RecordStore rs = CalraRel.openRecordStore("jimm-accounts", true, "AccountStore");
			try
			{
				// A new store gets its first record, id 1, which later saves overwrite.
				if(rs.getNumRecords() == 0)
					rs.addRecord(data, 0, data.length);
				else
					rs.setRecord(1, data, 0, data.length);
			}
			finally
			{
				rs.closeRecordStore();
			}
		}
		catch(Exception e)
		{
		}
	}

	public static int count()
	{
		return accounts.size();
	}

	// the account at index; past the last one, a new blank account
	public static AccountRecord get(int index)
	{
		// An index out of range, negative included, gives a fresh default account that is not kept
		// in the list. Passing that same index to set then appends it.
		if(index < 0 || index >= accounts.size())
			return new AccountRecord();
		return (AccountRecord)accounts.elementAt(index);
	}

	// puts the account at index, or after the last one, and saves
	public static void set(int index, AccountRecord account)
	{
		if(index >= 0 && index < accounts.size())
			accounts.setElementAt(account, index);
		else
			accounts.addElement(account);
		save();
	}

	public static int indexOf(AccountRecord account)
	{
		return accounts.indexOf(account);
	}

	// the current account stays current when one before it goes
	public static void remove(int index)
	{
		if(index < 0 || index >= accounts.size())
			return;
		accounts.removeElementAt(index);
		// With selected 3, removing index 1 gives 2. With 2 accounts and selected 1, removing
		// index 1 gives 0. Nothing is saved here.
		if(selected > index || selected >= accounts.size())
			selected = Math.max(0, selected - 1);
	}

	public static int getSelected()
	{
		return selected;
	}

	public static void setSelected(int index)
	{
		selected = index;
	}

	public static int getIntSetting(int key)
	{
		// A missing key reads as 0, so getFlag treats it as off.
		Integer value = (Integer)options.get(new Integer(key));
		return value == null ? 0 : value.intValue();
	}

	public static boolean getFlag(int key)
	{
		return getIntSetting(key) != 0;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("AccountStore");
	}

	public static void staticSuperCleaningRoutine()
	{
		accounts = new Vector();
		options = new Hashtable();
		selected = 0;
	}
}

package unnamed;

import calrarel.CalraRel;

// addresses: node@domain/resource; a gateway has no node, an IRC room through a gateway is #room%irc.host@gateway
public final class ChannelUtils
{
	static
	{
		CalraRel.classLoaded("ChannelUtils");
	}

	public static boolean isStatusChannel(String jid)
	{
		return -1 == jid.indexOf('@');
	}

	public static boolean isPrivate(String jid)
	{
		int at = jid.indexOf('@');
		// True only when '%' comes after the first character and before '@'; with no '@', at is -1
		// and the result is false.
		return 0 < jid.indexOf('%') && jid.indexOf('%') < at;
	}

	public static boolean isQuery(String jid)
	{
		// Without '@' this is substring(0), so the whole bare address is taken as the domain.
		String domain = getParent(jid).substring(jid.indexOf('@') + 1);
		return isPrivate(jid) || domain.startsWith("conference.") || domain.startsWith("muc.") || domain.startsWith("chat.");
	}

	// the address without its resource
	public static String getParent(String jid)
	{
		int slash = jid.indexOf('/');
		return -1 == slash ? jid : jid.substring(0, slash);
	}

	// the node, before '@'
	public static String getHost(String jid)
	{
		String bare = getParent(jid);
		int at = bare.indexOf('@');
		return -1 == at ? bare : bare.substring(0, at);
	}

	// the resource, after '/', or def when there is none
	public static String normalize(String jid, String def)
	{
		int slash = jid.indexOf('/');
		return -1 == slash ? def : jid.substring(slash + 1);
	}

	// the address with its node and domain in lower case; the resource keeps its case
	public static String normalize(String jid)
	{
		int slash = jid.indexOf('/');
		return -1 == slash ? jid.toLowerCase() : jid.substring(0, slash).toLowerCase() + jid.substring(slash);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChannelUtils");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

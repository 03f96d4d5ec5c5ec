package unnamed;

import calrarel.CalraRel;

// a notice about another member, shown in the chat of the channel
public final class NoticeDispatcher
{
	public static void dispatch(ServerContext network, String channel, String text, String reason)
	{
		// The reason goes in parentheses before the final period, for example "text (reason).".
		if(!StringUtil.isEmpty(reason))
			text = text + " (" + reason + ")";
		network.post(new StatusMessage(network, 9, channel, text + '.'));
	}

	static
	{
		CalraRel.classLoaded("NoticeDispatcher");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("NoticeDispatcher");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

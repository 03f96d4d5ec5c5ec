package unnamed;

import calrarel.CalraRel;

// deletes a channel of a network by its address
public final class ChannelRemoval
{
	private ServerContext network;
	private String target;

	public ChannelRemoval(ServerContext network)
	{
		this.network = network;
	}

	public final void setTarget(String name)
	{
		target = name;
	}

	// mode 1: the server forgets it too
	public final void run(byte mode)
	{
		// setTarget must come first. An unknown target closes nothing, but mode 1 still hides it
		// in the server window.
		Channel channel = network.findChannel(target);
		if(channel != null)
			network.closeChannel(channel);
		if(1 == mode)
			network.getServerWindow().hideChannel(target);
	}

	static
	{
		CalraRel.classLoaded("ChannelRemoval");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ChannelRemoval");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

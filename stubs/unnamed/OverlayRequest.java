package unnamed;

import calrarel.CalraRel;

/*
 * STAND-IN, not the browser engine's overlay request. A page of the engine asks to keep some data (data) in a
 * file; StorageTask saves it and answers through the client (the engine) to the page's context. busy stays set until then.
 */
public class OverlayRequest
{
	public byte data[];
	public Engine client;
	public Object context;
	public boolean busy = true;

	static
	{
		CalraRel.classLoaded("OverlayRequest");
	}

	public OverlayRequest(Engine client, Object context, byte data[])
	{
		this.client = client;
		this.context = context;
		this.data = data;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("OverlayRequest");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

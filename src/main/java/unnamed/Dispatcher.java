/*
 * pump runs a shared FIFO of Runnables in order until it is empty. Each task is taken out under
 * the queue's lock but run outside it, so queuing never waits on a running task, and work queued
 * meanwhile runs in the same call.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

// runs on the status ticker's thread the work queued from other threads
public final class Dispatcher
{
	public static Dispatcher instance;
	Vector queue = new Vector();

	static
	{
		CalraRel.classLoaded("Dispatcher");
		instance = new Dispatcher();
	}

	public final void pump()
	{
		while(true)
		{
			Runnable task;
			synchronized(queue)
			{
				if(queue.isEmpty())
					return;
				task = (Runnable)queue.elementAt(0);
				queue.removeElementAt(0);
			}
			task.run();
		}
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("Dispatcher");
		instance = new Dispatcher();
	}

	public static void staticSuperCleaningRoutine()
	{
		instance = null;
	}
}

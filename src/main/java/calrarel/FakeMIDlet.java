package calrarel;

import javax.microedition.midlet.MIDlet;

/**
 * The base of every MIDlet of the suite: the phone's MIDlet underneath.
 */
public abstract class FakeMIDlet extends MIDlet {
}

package calrarel;

import javax.microedition.midlet.MIDlet;

/**
 * The base of every MIDlet of the suite: the phone's MIDlet underneath.
 */
public abstract class FakeMIDlet extends MIDlet {

      /** A MIDlet started again in the same VM finds the suite's classes initialised afresh (CalraRel.midletCreated). */
      protected FakeMIDlet() {
            // This runs before any subclass constructor body, so MIDhack sets m and d after the
            // statics are fresh.
            CalraRel.midletCreated();
      }
}

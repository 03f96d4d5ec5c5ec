/*
 * Wraps the phone's Display so that each MIDlet gets one FakeDisplay. getDisplay keeps one wrapper
 * per MIDlet in a locked table, and setCurrent and getCurrent pass straight through to the Display
 * underneath.
 */
package calrarel;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The display of a MIDlet of the suite, over the phone's Display.
 */
public final class FakeDisplay {

      private static Hashtable displays = new Hashtable();

      private final Display display;

      private FakeDisplay(Display display) {
            this.display = display;
      }

      /**
       * The lookup and the insert happen under one lock, so two threads calling at once cannot
       * build two wrappers for the same MIDlet.
       */
      public static FakeDisplay getDisplay(MIDlet midlet) {
            synchronized (displays) {
                  FakeDisplay d = (FakeDisplay) displays.get(midlet);
                  if (d == null) {
                        d = new FakeDisplay(Display.getDisplay(midlet));
                        displays.put(midlet, d);
                  }
                  return d;
            }
      }

      public void setCurrent(Displayable next) {
            display.setCurrent(next);
      }

      public Displayable getCurrent() {
            return display.getCurrent();
      }
}

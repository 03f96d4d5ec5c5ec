package calrarel;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * The base of every MIDlet of the suite: the phone's MIDlet underneath.
 */
public abstract class FakeMIDlet extends MIDlet {

      /**
       * Re-initialises the suite's classes when a MIDlet of it starts again in the same VM, and stands between the
       * phone and its access to this MIDlet: every destroy passes there (destroyApp, and after notifyDestroyed too).
       */
      protected FakeMIDlet() {
            CalraRel.reinitClasses();
            final MIDletAccess phone = MIDletBridge.getMIDletAccess(this);
            MIDletBridge.registerMIDletAccess(new MIDletAccess(this) {
                  public DisplayAccess getDisplayAccess() {
                        return phone.getDisplayAccess();
                  }

                  public void setDisplayAccess(DisplayAccess displayAccess) {
                        phone.setDisplayAccess(displayAccess);
                  }

                  public void startApp() throws MIDletStateChangeException {
                        phone.startApp();
                  }

                  public void pauseApp() {
                        phone.pauseApp();
                  }

                  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
                        phone.destroyApp(unconditional);
                        CalraRel.cleanClasses();
                  }
            });
      }
}

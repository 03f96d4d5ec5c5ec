package unnamed;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import calrarel.Phone;

/** The user's hand on the phone: keys and commands go through the phone's display, as from its keypad. */
final class Hand {

      static DisplayAccess display() {
            // Looked up on each call, so input goes to whichever MIDlet is current at that moment.
            return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
      }

      static void press(int key) throws InterruptedException {
            hold(key, 50);
      }

      static void hold(int key, long millis) throws InterruptedException {
            display().keyPressed(key);
            Thread.sleep(millis);
            display().keyReleased(key);
            // Pauses after the release so the application handles the key before the next one.
            Thread.sleep(100);
      }

      /** Chooses the command of that label on the current screen. */
      static void choose(String label) throws Exception {
            Displayable d = Phone.current();
            // Sends the command straight to the display, without soft keys or menus.
            display().commandAction(Phone.command(d, label), d);
      }
}

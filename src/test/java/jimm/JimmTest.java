package jimm;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import calrarel.Phone;
import unnamed.AccountStore;
import unnamed.ContactList;
import unnamed.ListView;
import unnamed.MenuScreen;
import unnamed.TextEditor;

/** Jimm starts with the account list (its add entry), an account is added by keys, Back shows the contact list, its Back exits, the account stays. */
public class JimmTest {

      static DisplayAccess display() {
            return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
      }

      /**
       * Press and release, then 50 ms for the MIDlet to handle the key before the next step.
       */
      static void press(int key) throws InterruptedException {
            DisplayAccess display = display();
            display.keyPressed(key);
            display.keyReleased(key);
            Thread.sleep(50);
      }

      @Test
      public void startsAddsAnAccountExitsAndKeepsIt() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            ListView list = (ListView) Phone.waitFor(ListView.class);
            assertEquals("Добавить", list.getSelectedText());
            assertEquals(10, list.getSelectedId());

            press(-5); // FIRE: the add entry opens the account form
            Phone.waitFor(MenuScreen.class);
            press(-5); // FIRE on the jid field
            TextEditor editor = (TextEditor) Phone.waitFor(TextEditor.class);
            editor.setString("me@127.0.0.1");
            display().commandAction(Phone.command(editor, "Сохранить"), editor);
            Phone.waitFor(MenuScreen.class);
            press(-6); // left soft: save
            // The same list object comes back, updated in place rather than rebuilt.
            assertSame(list, Phone.waitFor(ListView.class));
            // The star shows only in the list text. The stored jid below has none.
            assertEquals("me@127.0.0.1*", list.getSelectedText());

            press(-7); // right soft: back to the contact list
            Phone.waitFor(ContactList.class);
            press(-7); // its right soft: Jimm ends
            // After the right soft key on the contact list, Jimm is no longer the current MIDlet.
            assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Jimm);
            AccountStore.staticSuperCleaningRoutine();
            // Record stores live in memory (see Phone.start), so the account outlives Jimm's exit
            // only within this VM.
            assertEquals(1, AccountStore.load());
            assertEquals("me@127.0.0.1", AccountStore.get(0).jid);
      }
}

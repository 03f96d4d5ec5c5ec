/*
 * Checks the status ticker on a list and on a text editor, after starting the MIDlet and waiting
 * for its ListView. On a list the status alternates with a blank and then becomes null. On a text
 * editor it replaces the title and stays until a status is shown elsewhere, which restores the
 * title.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** The status ticker blinks a status on a list's title, keeps it on a text editor, then clears it. */
public class StatusTickerTest {

      static ListView list;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            list = (ListView) Phone.waitFor(ListView.class);
      }

      @Test
      public void blinksOnAListThenClears() throws Exception {
            StatusTicker.show(list, "Статус");
            Vector seen = new Vector();
            // Samples every 100 ms for up to 6 seconds until something was seen and the status is
            // null; String.valueOf records a null status as "null".
            for (int i = 0; i < 60 && (seen.isEmpty() || list.status != null); i++) {
                  if (!seen.contains(String.valueOf(list.status))) {
                        seen.addElement(String.valueOf(list.status));
                  }
                  Thread.sleep(100);
            }
            assertTrue(seen.contains("Статус"));
            assertTrue(seen.contains(" "));
            assertNull(list.status);
      }

      @Test
      public void staysOnATextEditorUntilAnotherStatusTakesOver() throws Exception {
            TextEditor editor = new TextEditor("Ник", 10, 0);
            StatusTicker.show(editor, "Статус");
            // The status must hold through 1.6 seconds of checks, well past a blink.
            for (int i = 0; i < 8; i++) {
                  Thread.sleep(200);
                  assertEquals("Статус", editor.getTitle());
            }
            StatusTicker.show(list, "Другой");
            // Moving the status to another view gives the editor its own title back.
            assertEquals("Ник", editor.getTitle());
            assertEquals("Другой", list.status);
      }
}

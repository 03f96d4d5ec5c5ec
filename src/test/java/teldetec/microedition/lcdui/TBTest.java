/*
 * Runs the multi-buffer sequence against TB and MB's list store on a running Game MIDlet, using
 * the same steps and expected strings as the libo TextBox test. After each command press the test
 * waits for the screen it should lead to. It then checks TB.list and a list freshly loaded with
 * MB.loadList. The steps depend on entries left by earlier ones, so their order cannot change.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

public class TBTest {

      /**
       * Starts the Game MIDlet from /game.jad once for the class and waits for its board, so
       * MIDhack.d has a running display to switch.
       */
      @BeforeClass
      public static void start() throws Exception {
            Phone.start("teldetec.microedition.lcdui.Game", "/game.jad");
            Phone.waitFor(Game.Board.class);
      }

      /**
       * Loads the persisted entries into a new List, apart from TB.list, so a change that reached
       * only the screen is caught.
       */
      static String stored() {
            List l = new List("", List.IMPLICIT);
            MB.loadList(l);
            return items(l);
      }

      /**
       * Each item gets a leading |: an empty list gives "", and xyz then abd give |xyz|abd.
       */
      static String items(List l) {
            String s = "";
            for (int i = 0; i < l.size(); i++) {
                  s += "|" + l.getString(i);
            }
            return s;
      }

      /**
       * Selects item i and presses Изменить; the editor that appears is a plain lcdui TextBox, and
       * that is the class waited for.
       */
      static TextBox edit(int i) throws Exception {
            TB.list.setSelectedIndex(i, true);
            Phone.press(TB.list, "Изменить");
            return (TextBox) Phone.waitFor(TextBox.class);
      }

      /** TB's multi-buffer on record store TWFtdW43TW9k. */
      @Test
      public void multiBuffer() throws Exception {
            final Vector seen = new Vector();
            TB tb = new TB("Текст", "abc", 100, TextField.ANY);
            // The test's own command and listener check at the end that a command TB does not
            // handle still reaches the application's listener.
            tb.addCommand(new Command("Мой", Command.OK, 1));
            tb.setCommandListener(new CommandListener() {
                  public void commandAction(Command c, Displayable d) {
                        seen.addElement(c.getLabel());
                  }
            });
            MIDhack.d.setCurrent(tb);
            Phone.waitFor(TB.class);

            Phone.press(tb, "Копировать всё");
            assertEquals("|abc", items(TB.list));
            assertEquals("|abc", stored());
            Phone.press(tb, "Очистить");
            assertEquals("", tb.getString());

            // With 12 in the box, inserting the selected abc gives 12abc, so the buffer text lands
            // after the existing text.
            tb.setString("12");
            Phone.press(tb, "Мульти-Буфер");
            assertSame(TB.list, Phone.waitFor(List.class));
            TB.list.setSelectedIndex(0, true);
            Phone.press(TB.list, "Вставить");
            assertSame(tb, Phone.waitFor(TB.class));
            assertEquals("12abc", tb.getString());

            Phone.press(tb, "Мульти-Буфер");
            Phone.waitFor(List.class);
            TextBox box = edit(0);
            assertEquals("abc", box.getString());
            box.setString("abd");
            Phone.press(box, "Сохранить");
            Phone.waitFor(List.class);
            assertEquals("|abd", stored());

            // Добавить в буфер stores xyz as a new first item ahead of abd, leaving abd as it was.
            box = edit(0);
            box.setString("xyz");
            Phone.press(box, "Добавить в буфер");
            Phone.waitFor(List.class);
            assertEquals("|xyz|abd", items(TB.list));
            assertEquals("|xyz|abd", stored());

            box = edit(0);
            box.setString("000");
            // Отмена discards 000, and the store keeps xyz and abd.
            Phone.press(box, "Отмена");
            Phone.waitFor(List.class);
            assertEquals("|xyz|abd", stored());

            TB.list.setSelectedIndex(1, true);
            Phone.press(TB.list, "Удалить");
            assertEquals("|xyz", items(TB.list));
            assertEquals("|xyz", stored());

            // Назад returns to the same TB, after which Мой reaches the test's listener exactly
            // once.
            Phone.press(TB.list, "Назад");
            assertSame(tb, Phone.waitFor(TB.class));
            Phone.press(tb, "Мой");
            assertEquals("[Мой]", seen.toString());
      }
}

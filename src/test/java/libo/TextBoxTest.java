/*
 * Drives the multi-buffer of libo's TextBox through its labelled commands on a running Game
 * MIDlet, checking both the list on screen and what is persisted. Each step presses a command with
 * Phone.press and waits with Phone.waitFor for the screen it should lead to. It then compares
 * TextBox.list and a freshly loaded list against expected text, with each item prefixed by |. The
 * one test is a sequence in which later steps rely on entries left by earlier ones, so the steps
 * cannot be reordered.
 */
package libo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import teldetec.microedition.lcdui.Game;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

public class TextBoxTest {

      /**
       * Starts the Game MIDlet from /game.jad once for the class and waits for its board, so a
       * display exists before the test shows its own screen.
       */
      @BeforeClass
      public static void start() throws Exception {
            Phone.start("teldetec.microedition.lcdui.Game", "/game.jad");
            Phone.waitFor(Game.Board.class);
      }

      /**
       * Loads the persisted entries into a new List through MIDlet.loadCutList, apart from
       * TextBox.list, so a step that changed only the screen would show up as a mismatch.
       */
      static String stored() {
            List l = new List("", List.IMPLICIT);
            MIDlet.loadCutList(l);
            return items(l);
      }

      /**
       * Each item gets a leading |: an empty list gives "", the single item abc gives |abc, and
       * xyz followed by abd gives |xyz|abd.
       */
      static String items(List l) {
            String s = "";
            for (int i = 0; i < l.size(); i++) {
                  s += "|" + l.getString(i);
            }
            return s;
      }

      /**
       * Selects item i and presses Изменить; the editor that opens is a plain lcdui TextBox, so
       * the wait is for that class rather than for libo's.
       */
      static javax.microedition.lcdui.TextBox edit(int i) throws Exception {
            TextBox.list.setSelectedIndex(i, true);
            Phone.press(TextBox.list, "Изменить");
            return (javax.microedition.lcdui.TextBox) Phone.waitFor(javax.microedition.lcdui.TextBox.class);
      }

      /** Libo.TextBox, the same multi-buffer on record store chen_cut_rms. */
      @Test
      public void multiBuffer() throws Exception {
            final Vector seen = new Vector();
            TextBox tb = new TextBox("Текст", "abc", 100, TextField.ANY);
            // The test's own command and listener are used at the end to check that a command the
            // box does not handle still reaches the application's listener.
            tb.addCommand(new Command("Мой", Command.OK, 1));
            tb.setCommandListener(new CommandListener() {
                  public void commandAction(Command c, Displayable d) {
                        seen.addElement(c.getLabel());
                  }
            });
            MIDlet.display.setCurrent(tb);
            Phone.waitFor(TextBox.class);

            Phone.press(tb, "Копировать всё");
            assertEquals("|abc", items(TextBox.list));
            assertEquals("|abc", stored());
            Phone.press(tb, "Очистить");
            assertEquals("", tb.getString());

            // With 12 in the box and abc selected, Вставить gives 12abc, so the buffer text lands
            // after the existing 12.
            tb.setString("12");
            Phone.press(tb, "Мульти-Буфер");
            assertSame(TextBox.list, Phone.waitFor(List.class));
            TextBox.list.setSelectedIndex(0, true);
            Phone.press(TextBox.list, "Вставить");
            assertSame(tb, Phone.waitFor(TextBox.class));
            assertEquals("12abc", tb.getString());

            Phone.press(tb, "Мульти-Буфер");
            Phone.waitFor(List.class);
            javax.microedition.lcdui.TextBox box = edit(0);
            assertEquals("abc", box.getString());
            box.setString("abd");
            Phone.press(box, "Сохранить");
            Phone.waitFor(List.class);
            assertEquals("|abd", stored());

            // Добавить в буфер stores the edited xyz as a new first item ahead of abd, leaving the
            // original entry unchanged.
            box = edit(0);
            box.setString("xyz");
            Phone.press(box, "Добавить в буфер");
            Phone.waitFor(List.class);
            assertEquals("|xyz|abd", items(TextBox.list));
            assertEquals("|xyz|abd", stored());

            box = edit(0);
            box.setString("000");
            // Отмена discards 000, so the stored list keeps xyz and abd.
            Phone.press(box, "Отмена");
            Phone.waitFor(List.class);
            assertEquals("|xyz|abd", stored());

            TextBox.list.setSelectedIndex(1, true);
            Phone.press(TextBox.list, "Удалить");
            assertEquals("|xyz", items(TextBox.list));
            assertEquals("|xyz", stored());

            // Назад returns to the same box, and Мой then reaches the test's listener exactly
            // once.
            Phone.press(TextBox.list, "Назад");
            assertSame(tb, Phone.waitFor(TextBox.class));
            Phone.press(tb, "Мой");
            assertEquals("[Мой]", seen.toString());
      }
}

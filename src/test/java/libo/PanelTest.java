/*
 * Tests the game MIDlet's panel on one emulated phone started once for the class: drawing and
 * flushing, the menu key, the settings form, the cookie manager and record-store backup. State
 * such as Panel.key, DownLoad paths, cookies and record stores is static and shared, so tests that
 * change it set it back. Helpers poll the screen or wait for screens with timeouts, simulate a
 * long menu-key press, and call the private loadSettings to mimic a restart that reads back stored
 * settings.
 */
package libo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;
import teldetec.microedition.lcdui.Game;

public class PanelTest {

      /**
       * The game's canvas; key events and drawing in every test go through it.
       */
      static Game.Board board;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("teldetec.microedition.lcdui.Game", "/game.jad");
            board = (Game.Board) Phone.waitFor(Game.Board.class);
      }

      /**
       * Polls up to 200 × 10 ms = 2 s for any pixel whose RGB, with alpha masked off by 0xFFFFFF,
       * equals the colour; a null screen before the first paint just retries.
       */
      static boolean shown(int rgb) throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                  BufferedImage screen = Phone.screen();
                  for (int y = 0; screen != null && y < screen.getHeight(); y++) {
                        for (int x = 0; x < screen.getWidth(); x++) {
                              if ((screen.getRGB(x, y) & 0xFFFFFF) == rgb) {
                                    return true;
                              }
                        }
                  }
                  Thread.sleep(10);
            }
            return false;
      }

      /**
       * Keeps the menu key down until menuOpen turns true, up to 2 s, so the press counts as held
       * and not short; it releases before asserting.
       */
      static void hold() throws InterruptedException {
            board.keyPressed(Panel.key);
            for (int i = 0; i < 200 && !((Panel) board).menuOpen; i++) {
                  Thread.sleep(10);
            }
            board.keyReleased(Panel.key);
            assertTrue(((Panel) board).menuOpen);
      }

      /**
       * Converts a game action to this canvas's key code, then presses and releases it.
       */
      static void press(int gameAction) {
            board.keyPressed(board.getKeyCode(gameAction));
            board.keyReleased(board.getKeyCode(gameAction));
      }

      /**
       * Calls the private loadSettings, so settings and cookies are read back from their stores as
       * on a new start.
       */
      static void restart() throws Exception {
            Method m = MIDlet.class.getDeclaredMethod("loadSettings");
            m.setAccessible(true);
            m.invoke(null);
      }

      /** What the game draws on getGraphics() is on the screen after flushGraphics(). */
      @Test
      public void gamePanelFlushShowsDrawing() throws Exception {
            // Draws straight into the canvas's off-screen graphics; only flushGraphics should make
            // it visible.
            Graphics g = board.getGraphics();
            g.setColor(0x12AB34);
            g.fillRect(3, 3, 20, 20);
            board.flushGraphics();
            assertTrue(shown(0x12AB34));
      }

      /** Held, the menu key opens the menu; UP/DOWN move, FIRE takes; a short press goes to the game. */
      @Test
      public void menuKey() throws Exception {
            // 49 is expected from the menukey property when no setting has been stored.
            assertEquals(49, Panel.key); // property menukey, nothing stored
            Game.keys.removeAllElements();
            board.keyPressed(Panel.key);
            board.keyReleased(Panel.key);
            // Waits up to 1 s for both the down and up events to reach the game.
            for (int i = 0; i < 100 && Game.keys.size() < 2; i++) {
                  Thread.sleep(10);
            }
            // A short press must reach the game as down and up of 49, without opening the menu.
            assertEquals("[D49, U49]", Game.keys.toString());
            assertFalse(((Panel) board).menuOpen);

            hold();
            // Waits for the colour 0xBA0911 on screen to confirm the menu was drawn.
            assertTrue(shown(0xBA0911));
            press(Canvas.FIRE); // Загрузчик
            assertTrue(((Panel) board).downloadOpen);
            // The right soft key closes the downloader again.
            board.keyPressed(-7);
            assertFalse(((Panel) board).downloadOpen);

            hold();
            press(Canvas.UP);
            press(Canvas.FIRE); // Настройки
            // UP then FIRE opens the settings form, titled Параметры.
            Form sys = (Form) Phone.waitFor(Form.class);
            assertEquals("Параметры", sys.getTitle());
            Phone.press(sys, "Назад");
            assertSame(board, Phone.waitFor(Game.Board.class));

            hold();
            press(Canvas.UP);
            press(Canvas.DOWN);
            press(Canvas.DOWN);
            press(Canvas.DOWN);
            // UP followed by three DOWNs selects the entry that hides the app.
            press(Canvas.FIRE); // Свернуть: MicroEmulator keeps the screen, notifyPaused does nothing there
            assertFalse(((Panel) board).menuOpen);
            assertFalse(((Panel) board).downloadOpen);
            // No negative key codes, the menu and soft keys, may have leaked to the game as D-
            // events.
            assertFalse(Game.keys.toString(), Game.keys.toString().contains("D-"));
      }

      /** Настройки stores backup file, download folder and menu key in chen_set_rms. */
      @Test
      public void settingsSurviveRestart() throws Exception {
            MIDlet.setSys(board);
            Form sys = (Form) Phone.waitFor(Form.class);
            ((TextField) sys.get(0)).setString("file:///E:/b.rms");
            ((TextField) sys.get(1)).setString("file:///E:/dl/");
            ((TextField) sys.get(2)).setString("x");
            // "x" is not a number, so the menu key stays 49 after saving.
            Phone.press(sys, "Сохранить");
            assertEquals(49, Panel.key);
            ((TextField) sys.get(2)).setString("50");
            Phone.press(sys, "Сохранить");
            Phone.waitFor(Game.Board.class);
            // Nulling the paths and zeroing the key means the values checked after restart() must
            // come from the store.
            DownLoad.path = DownLoad.savepath = null;
            Panel.key = 0;
            restart();
            assertEquals("file:///E:/b.rms", DownLoad.path);
            assertEquals("file:///E:/dl/", DownLoad.savepath);
            assertEquals(50, Panel.key);
            // Sets the default back for the tests that follow.
            Panel.key = 49;
      }

      /**
       * Takes a list command that opens the cookie editor form and returns that form.
       */
      static Form cookieEditor(List list, String command) throws Exception {
            Phone.press(list, command);
            return (Form) Phone.waitFor(Form.class);
      }

      /**
       * Fills host and cookie, takes the command, and waits for the cookie list to be shown again.
       */
      static void enter(Form editor, String host, String cookie, String command) throws Exception {
            ((TextField) editor.get(0)).setString(host);
            ((TextField) editor.get(1)).setString(cookie);
            Phone.press(editor, command);
            Phone.waitFor(List.class);
      }

      /** The cookie manager adds, edits, deletes and saves to chen_cookie_rms. */
      @Test
      public void cookieManager() throws Exception {
            MIDlet.setSys(board);
            Form sys = (Form) Phone.waitFor(Form.class);
            Phone.press(sys, "Управл. Cookie");
            List list = (List) Phone.waitFor(List.class);
            enter(cookieEditor(list, "Добавить"), "a.ru", "x=1", "ОК");
            enter(cookieEditor(list, "Добавить"), "b.ru", "y=2", "ОК");
            // Cancelled, so c.ru is not added and the list holds 2 entries.
            enter(cookieEditor(list, "Добавить"), "c.ru", "z=3", "Отмена");
            assertEquals(2, list.size());
            // The list order is not assumed; the entry is picked by its text.
            list.setSelectedIndex(list.getString(0).equals("a.ru") ? 0 : 1, true);
            Form editor = cookieEditor(list, "Изменить");
            assertEquals("x=1", ((TextField) editor.get(1)).getString());
            enter(editor, "a.ru", "x=9", "ОК");
            list.setSelectedIndex(list.getString(0).equals("b.ru") ? 0 : 1, true);
            Phone.press(list, "Удалить");
            assertEquals(1, list.size());
            Phone.press(list, "Сохранить");

            // Clears the in-memory cookies, so the map after restart() must come from the saved
            // store: a.ru with its edited value, b.ru gone.
            MIDlet.cookies.clear();
            restart();
            assertEquals("{a.ru=x=9}", MIDlet.cookies.toString());
            Phone.press(list, "Назад");
            assertSame(board, Phone.waitFor(Game.Board.class));
      }

      /**
       * Runs one backup command from the settings form, dismisses its alert, leaves the form, and
       * returns the alert title as the result.
       */
      static String backup(String command) throws Exception {
            MIDlet.setSys(board);
            Phone.press(Phone.waitFor(Form.class), command);
            Alert alert = (Alert) Phone.waitFor(Alert.class);
            Phone.press(alert, "OK");
            Phone.press(Phone.waitFor(Form.class), "Назад");
            Phone.waitFor(Game.Board.class);
            return alert.getTitle();
      }

      /** Экспорт Backup writes every record store to the backup file, Импорт Backup restores them. */
      @Test
      public void backupExportImport() throws Exception {
            // Puts two records into a store, so the export has something to write and the import
            // something to restore.
            RecordStore rs = RecordStore.openRecordStore("game_rms", true);
            rs.addRecord(new byte[] {1, 2}, 0, 2);
            rs.addRecord(new byte[] {3}, 0, 1);
            rs.closeRecordStore();
            DownLoad.path = "file:///E:/backup.rms";
            assertEquals("ok", backup("Экспорт Backup"));
            assertTrue(Phone.file("E:/backup.rms").length() > 0);

            RecordStore.deleteRecordStore("game_rms");
            // The store was deleted, so only the import can bring it back.
            assertEquals("ok", backup("Импорт Backup"));
            rs = RecordStore.openRecordStore("game_rms", false);
            assertEquals(2, rs.getNumRecords());
            // Record ids start at 1, so record 2 is the one-byte record {3}.
            assertEquals(3, rs.getRecord(2)[0]);
            rs.closeRecordStore();

            DownLoad.path = "file:///E:/none.rms";
            // A missing backup file must report a title beginning with "fail".
            assertTrue(backup("Импорт Backup").startsWith("fail"));
      }
}

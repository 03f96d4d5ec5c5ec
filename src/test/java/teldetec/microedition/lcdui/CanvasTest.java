/*
 * Tests the screenshot and setup keys of the package's Canvas on the shared Game board. Holding
 * Canvas.jiekey saves a PNG under PngScreenshot.filePrefix, while a short press reaches the game.
 * Canvas.setkey opens a SetupForm whose fields are saved and reloaded. All tests use the one board
 * fetched in start, and they change statics (filePrefix, jiekey, setkey, wait, strategy) that
 * later tests see. For that reason each screenshot test sets its own name prefix, and start copies
 * the initial prefix into prefix before any test alters it.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

public class CanvasTest {

      static Game.Board board;
      static String prefix;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("teldetec.microedition.lcdui.Game", "/game.jad");
            board = (Game.Board) Phone.waitFor(Game.Board.class);
            prefix = PngScreenshot.filePrefix;
      }

      static File shot(String prefix) {
            String[] names = Phone.file("E:").list();
            for (int i = 0; i < names.length; i++) {
                  if (names[i].startsWith(prefix) && names[i].endsWith(".png")) {
                        return new File(Phone.file("E:"), names[i]);
                  }
            }
            return null;
      }

      /** The screenshot key saves the canvas as a PNG that decodes to the canvas's pixels. */
      @Test
      public void screenshotKeySavesCanvasAsPng() throws Exception {
            // Paints red over the whole board with a 5x5 blue square at 10,20, so pixel 12,22
            // falls inside the square and both corners stay red.
            Graphics g = board.getGraphics();
            g.setColor(0xFF0000);
            g.fillRect(0, 0, board.getWidth(), board.getHeight());
            g.setColor(0x0000FF);
            g.fillRect(10, 20, 5, 5);
            board.flushGraphics();
            PngScreenshot.filePrefix = "file:///E:/shot";
            board.keyPressed(Canvas.jiekey);
            BufferedImage image = null;
            // Polls up to 500 times at 10 ms each, about 5 s in all. A file that is still being
            // written may fail to decode, or decode to null, so the loop keeps retrying until an
            // image is read.
            for (int i = 0; i < 500 && image == null; i++) {
                  Thread.sleep(10);
                  if (shot("shot") != null) {
                        try {
                              image = ImageIO.read(shot("shot"));
                        } catch (Exception notYetWritten) {
                        }
                  }
            }
            // The key is released only after the file has appeared, which keeps this press longer
            // than Canvas.wait.
            board.keyReleased(Canvas.jiekey);
            assertNotNull("no screenshot decoded", image);
            assertEquals(board.getWidth(), image.getWidth());
            assertEquals(board.getHeight(), image.getHeight());
            // getRGB returns ARGB, so opaque red reads as 0xFFFF0000 and opaque blue as
            // 0xFF0000FF.
            assertEquals(0xFFFF0000, image.getRGB(0, 0));
            assertEquals(0xFF0000FF, image.getRGB(12, 22));
            assertEquals(0xFFFF0000, image.getRGB(image.getWidth() - 1, image.getHeight() - 1));
      }

      /** A press shorter than the delay is no screenshot: it reaches the game. */
      @Test
      public void shortPressOfScreenshotKeyGoesToGame() throws Exception {
            PngScreenshot.filePrefix = "file:///E:/short";
            Game.keys.removeAllElements();
            board.keyPressed(Canvas.jiekey);
            board.keyReleased(Canvas.jiekey);
            // Waits past Canvas.wait so that any screenshot would already have been written. Board
            // records the press and the release as D and U followed by the key code.
            Thread.sleep(Canvas.wait + 200);
            assertEquals("[D35, U35]", Game.keys.toString());
            assertNull(shot("short"));
      }

      /**
       * Presses the setup key and waits for the form before releasing it, so the form opens while
       * the key is still down.
       */
      static SetupForm openSetup() throws Exception {
            board.keyPressed(Canvas.setkey);
            SetupForm form = (SetupForm) Phone.waitFor(SetupForm.class);
            board.keyReleased(Canvas.setkey);
            return form;
      }

      /** The setup key's form; Сохранить stores the settings in agrj_jie, Отмена leaves them. */
      @Test
      public void setupFormStoresSettings() throws Exception {
            // nothing stored yet: the MIDlet's properties gave them
            assertEquals(35, Canvas.jiekey);
            assertEquals(42, Canvas.setkey);
            assertEquals(50, Canvas.wait);
            assertEquals("file:///E:/GameScreen", prefix);

            // As the reload below confirms, fields 0 to 4 hold the file prefix, screenshot key,
            // setup key, wait and strategy, in that order.
            SetupForm form = openSetup();
            ((TextField) form.get(0)).setString("file:///E:/pic");
            ((TextField) form.get(1)).setString("51");
            ((TextField) form.get(2)).setString("52");
            ((TextField) form.get(3)).setString("60");
            ((TextField) form.get(4)).setString("9");
            Phone.press(form, "Сохранить");
            assertSame(board, Phone.waitFor(Game.Board.class));
            // Saving an empty screenshot key still returns to the board, and the checks below show
            // that 51 is kept.
            form = openSetup();
            ((TextField) form.get(1)).setString("");
            Phone.press(form, "Сохранить");
            assertSame(board, Phone.waitFor(Game.Board.class));

            form = openSetup();
            ((TextField) form.get(1)).setString("53");
            Phone.press(form, "Отмена");
            assertEquals(51, Canvas.jiekey);

            // The statics are zeroed so loadSettings has to supply every value from the store, not
            // from what Сохранить left in memory.
            Canvas.jiekey = Canvas.setkey = 0;
            Canvas.wait = 0;
            PngScreenshot.strategy = 0;
            PngScreenshot.filePrefix = null;
            SetupForm.loadSettings();
            assertEquals(51, Canvas.jiekey);
            assertEquals(52, Canvas.setkey);
            assertEquals(60, Canvas.wait);
            assertEquals(9, PngScreenshot.strategy);
            assertEquals("file:///E:/pic", PngScreenshot.filePrefix);
      }

      /** Перекл экран leaves and enters full screen. */
      @Test
      public void switchScreenTogglesFullScreen() throws Exception {
            // Перекл экран leaves full screen, which makes the board shorter; a second press
            // restores the original height.
            int full = board.getHeight();
            Phone.press(openSetup(), "Перекл экран");
            assertSame(board, Phone.waitFor(Game.Board.class));
            assertTrue(board.getHeight() < full);
            Phone.press(openSetup(), "Перекл экран");
            assertEquals(full, board.getHeight());
      }
}

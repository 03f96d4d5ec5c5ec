/*
 * Runs StorageTask with four kinds of input against the started browser session. With a Platform
 * and a file address it attaches the platform and opens the stored page. With an overlay request
 * and an address it saves the bytes and sends the page an answer; without an address it reports
 * that nothing was saved. With a text box it refreshes the box's text. Results are read from
 * Engine fields, files under the phone's E: root and the session's sent list.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;

import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;
import teldetec.microedition.lcdui.TB;

/** StorageTask opens stored pages, saves overlay data and answers the page, refreshes text boxes. */
public class StorageTaskTest {

      static Engine engine;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
            Phone.waitFor(Engine.PageView.class);
            engine = Browser.session;
            // The 7 set here is the number in the expected answer target "overlay:7".
            Platform.values[60] = 7;
      }

      static Object[] lastSent() {
            // Entries are {to, context, query}, as Engine.send adds them.
            return (Object[]) engine.sent.lastElement();
      }

      @Test
      public void modeZeroAttachesPlatformAndOpensStoredPage() throws Exception {
            FileOutputStream out = new FileOutputStream(Phone.file("E:/page.txt"));
            out.write("\u041f\u0440\u0438\u0432\u0435\u0442".getBytes("UTF-8"));
            out.close();
            Platform p = new Platform(new ByteArrayInputStream(new byte[0]));
            new StorageTask(p, "file:///E:/page.txt").run();
            assertSame(p, engine.platform);
            // Storage.open decodes the file as UTF-8 and setAddress records its path.
            assertEquals("\u041f\u0440\u0438\u0432\u0435\u0442", engine.text);
            assertEquals("file:///E:/page.txt", engine.address);
      }

      @Test
      public void overlayDataIsSavedThenReportedWithItsFileName() throws Exception {
            Object context = new Object();
            OverlayRequest r = new OverlayRequest(engine, context, new byte[] { 1, 2, 3 });
            new StorageTask(r, "file:///E:/overlay.bin").run();
            File file = Phone.file("E:/overlay.bin");
            assertEquals(3, file.length());
            FileInputStream in = new FileInputStream(file);
            assertEquals(1, in.read());
            in.close();
            // The answer carries s=1 and the saved file's name without its directory.
            assertArrayEquals(new Object[] { "overlay:7", context, "s=1&u=overlay.bin" }, lastSent());
            // The request is freed after the answer is sent.
            assertFalse(r.busy);
      }

      @Test
      public void overlayNotSavedIsNotReportedButFreed() throws Exception {
            int before = engine.sent.size();
            OverlayRequest r = new OverlayRequest(engine, null, new byte[] { 1 });
            // The directory does not exist, so the save fails and no answer is sent, yet the
            // request is still freed.
            new StorageTask(r, "file:///E:/no/such/dir/overlay.bin").run();
            assertEquals(before, engine.sent.size());
            assertFalse(r.busy);
      }

      @Test
      public void modeOneReportsNothingSaved() {
            Object context = new Object();
            // No data and no address: the answer reports s=0.
            new StorageTask(new OverlayRequest(engine, context, null)).run();
            assertArrayEquals(new Object[] { "overlay:7", context, "s=0" }, lastSent());
      }

      @Test
      public void modeTwoRefreshesTextBoxText() {
            TB box = new TB("t", "text", 100, TextField.ANY);
            // Refreshing keeps the box's text unchanged.
            new StorageTask(box).run();
            assertEquals("text", box.getString());
      }
}

/*
 * Drives the Browser app on the emulated phone through its key shortcuts and screens, against a
 * local HTTP server whose reply to each path is "body of" plus that path. The server and the app
 * start once for the class, so all tests share one running app and run in name order, each picking
 * up the screen the one before left. Downloads are checked by reading the saved file back from the
 * phone's E: drive.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import calrarel.Phone;
import teldetec.microedition.lcdui.TB;

/** The patch libraries' keys and screens work on Browser's page view. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LibrariesTest {

      static HttpServer server;
      static String base;

      @BeforeClass
      public static void start() throws Exception {
            // Port 0 lets the system pick a free port, which is read back into base once the
            // server runs.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                  public void handle(HttpExchange x) throws java.io.IOException {
                        // The body names the requested path, so a check can tell which URL was
                        // fetched.
                        byte[] body = ("body of " + x.getRequestURI().getPath()).getBytes("UTF-8");
                        x.sendResponseHeaders(200, body.length);
                        OutputStream out = x.getResponseBody();
                        out.write(body);
                        out.close();
                  }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Phone.start("unnamed.Browser", "/Browser.jad");
            // The app must show its page view before any test presses a key.
            Phone.waitFor(Engine.PageView.class);
      }

      @AfterClass
      public static void stop() {
            server.stop(0);
      }

      static Displayable waitForTitle(String title) throws InterruptedException {
            // Polls every 10 ms, up to 500 times or about five seconds, then fails naming what is
            // on screen instead.
            for (int i = 0; i < 500; i++) {
                  Displayable d = Phone.current();
                  if (d != null && title.equals(d.getTitle())) {
                        return d;
                  }
                  Thread.sleep(10);
            }
            throw new AssertionError("no " + title + " on screen, but " + Phone.current());
      }

      /** Names the download after its server reply, then waits for its file on the phone's disk. */
      static String downloaded(String name) throws Exception {
            waitForTitle("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c");
            Hand.choose("\u041e\u041a");
            File file = Phone.file("E:/Download/" + name);
            // Waits up to about five seconds until the file has bytes; its length is then read
            // once to size the buffer.
            for (int i = 0; i < 500 && file.length() == 0; i++) {
                  Thread.sleep(10);
            }
            byte[] b = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            in.read(b);
            in.close();
            // Returning to the page view leaves the app where the next test expects it.
            Phone.waitFor(Engine.PageView.class);
            return new String(b, "UTF-8");
      }

      @Test
      public void a_menuKeyOpensDownloadManagerWhoseNewDownloadLandsOnDisk() throws Exception {
            // This key sequence leads to the text box whose title is matched below; its text
            // becomes the address to download.
            Hand.hold(48, 800);
            Hand.press(-5);
            Hand.press(-6);
            Hand.press(-5);
            TextBox box = (TextBox) waitForTitle("URL \u0424\u0430\u0439\u043b\u0430");
            box.setString(base + "new.txt");
            Hand.choose("\u0421\u043a\u0430\u0447\u0430\u0442\u044c");
            assertEquals("body of /new.txt", downloaded("new.txt"));
            Hand.press(-7);
      }

      @Test
      public void b_screenshotKeyWritesPng() throws Exception {
            Hand.press(35);
            File png = null;
            // Polls the drive root for a file whose name starts with BrowserScreen and that holds
            // more than 8 bytes, more than a PNG signature alone.
            for (int i = 0; i < 500 && png == null; i++) {
                  File[] files = Phone.file("E:").listFiles();
                  for (int j = 0; j < files.length; j++) {
                        if (files[j].getName().startsWith("BrowserScreen") && files[j].length() > 8) {
                              png = files[j];
                        }
                  }
                  Thread.sleep(10);
            }
            assertNotNull(png);
            byte[] head = new byte[4];
            FileInputStream in = new FileInputStream(png);
            in.read(head);
            in.close();
            // A PNG starts with byte 0x89 and the letters PNG; ISO-8859-1 maps each byte to one
            // char, so 0x89 stays intact.
            assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
      }

      @Test
      public void c_setupKeyShowsSetupForm() throws Exception {
            // Key 42 opens the screen with this title; choosing the labelled command leaves it and
            // returns to the page view.
            Hand.press(42);
            waitForTitle("\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0430");
            Hand.choose("\u041e\u0442\u043c\u0435\u043d\u0430");
            Phone.waitFor(Engine.PageView.class);
      }

      @Test
      public void d_addressBoxKeepsBufferAndHandsHttpAddressToDownloads() throws Exception {
            Hand.press(-5);
            // The address box is a TB, whose copy command fills the static TB.list.
            TB box = (TB) Phone.waitFor(TB.class);
            box.setString(base + "page.txt");
            // Choosing this command copies the whole text into the list, checked at entry 0.
            Hand.choose("\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0432\u0441\u0451");
            assertEquals(base + "page.txt", TB.list.getString(0));
            Hand.choose("\u041e\u041a");
            // Confirming an http address hands it to the downloader: the file lands like a normal
            // download and the session records the address.
            assertEquals("body of /page.txt", downloaded("page.txt"));
            assertEquals(base + "page.txt", Browser.session.address);
      }
}

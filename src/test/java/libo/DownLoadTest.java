/*
 * Tests the game MIDlet's downloader end to end against a local HTTP server that serves one fixed
 * 10000-byte body, optionally from a Range offset. A single emulated phone and server are shared
 * by all tests, so each test first calls clean() to drop the stored download list and reload it.
 * Helpers read the downloader's private vectors by reflection, feed keys on the phone's event
 * thread and wait for loads to settle. The tests check naming, cookies, folder creation, failure
 * messages, resume after a restart and the manager's menus.
 */
package libo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import calrarel.Phone;
import teldetec.microedition.lcdui.Game;

public class DownLoadTest {

      /**
       * The game's canvas, which receives every key the helpers send.
       */
      static Game.Board board;
      static HttpServer server;
      static String base;
      /**
       * Headers of the latest request the server saw, kept so tests can check what the downloader
       * sent.
       */
      static String cookie;
      static String range;
      /**
       * The body every path serves; its bytes are filled once in start().
       */
      static byte[] big = new byte[10000];

      /**
       * Runs once for the class, so the phone and server persist across all tests and their order.
       */
      @BeforeClass
      public static void start() throws Exception {
            Phone.start("teldetec.microedition.lcdui.Game", "/game.jad");
            board = (Game.Board) Phone.waitFor(Game.Board.class);
            for (int i = 0; i < big.length; i++) {
                  // Fills a non-repeating byte pattern, so a file with a chunk missing, shifted or
                  // duplicated fails the Arrays.equals comparison.
                  big[i] = (byte) (i * 7 + i / 256);
            }
            // Port 0 lets the OS pick a free port; base is built from the port actually bound.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                  public void handle(HttpExchange x) throws IOException {
                        String path = x.getRequestURI().getPath();
                        cookie = x.getRequestHeaders().getFirst("Cookie");
                        range = x.getRequestHeaders().getFirst("Range");
                        // Parses only the "bytes=N-" form: for "bytes=4000-", substring(6,
                        // length-1) gives "4000", so from is 4000.
                        int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                        x.getResponseHeaders().add("Accept-Ranges", "bytes");
                        if (path.equals("/get")) {
                              x.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report.txt\"");
                        }
                        // A resumed request gets 206 and a length of the remainder, e.g.
                        // 10000-4000 = 6000 bytes; otherwise 200 with all 10000.
                        x.sendResponseHeaders(from > 0 ? 206 : 200, big.length - from);
                        OutputStream out = x.getResponseBody();
                        // Writes in 1000-byte chunks with a flush after each; for /slow a 100 ms
                        // pause per chunk stretches a full load to about one second, which the
                        // pause test relies on.
                        for (int i = from; i < big.length; i += 1000) {
                              out.write(big, i, Math.min(1000, big.length - i));
                              out.flush();
                              if (path.equals("/slow")) {
                                    try {
                                          Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                    }
                              }
                        }
                        out.close();
                  }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
      }

      @AfterClass
      public static void stop() {
            server.stop(0);
      }

      /** Presses the keys on the phone's event thread, as the phone does, between its paints. */
      static void key(final int[] codes) throws InterruptedException {
            // One-element array so the anonymous Runnable can set a flag the waiting thread reads.
            final boolean[] done = new boolean[1];
            // callSerially runs the presses on the display's event thread, so they do not
            // interleave with a repaint.
            Display.getDisplay(MIDlet.m).callSerially(new Runnable() {
                  public void run() {
                        for (int i = 0; i < codes.length; i++) {
                              board.keyPressed(codes[i]);
                        }
                        done[0] = true;
                  }
            });
            // Waits at most 500 × 10 ms = 5 s; on timeout it returns silently and the caller's
            // assertions report the failure.
            for (int i = 0; i < 500 && !done[0]; i++) {
                  Thread.sleep(10);
            }
      }


      /**
       * Reads a static Vector field of DownLoadView by name, since the lists of active and
       * finished loads are not otherwise reachable.
       */
      static Vector vector(String name) throws Exception {
            Field f = DownLoadView.class.getDeclaredField(name);
            f.setAccessible(true);
            return (Vector) f.get(null);
      }

      /**
       * Waits for the name prompt, checks the proposed name, then takes its command with the label
       * given here.
       */
      static void confirmName(String expected) throws Exception {
            TextBox box = (TextBox) Phone.waitFor(TextBox.class);
            assertEquals(expected, box.getString());
            Phone.press(box, "\u041e\u041a");
      }

      /**
       * Polls up to 5 s until exactly n loads are completed and none remain active, then asserts
       * only the completed count.
       */
      static void awaitCompleted(int n) throws Exception {
            for (int i = 0; i < 500 && !(vector("completedInfos").size() == n && vector("activeLoads").isEmpty()); i++) {
                  Thread.sleep(10);
            }
            assertEquals(n, vector("completedInfos").size());
      }

      /**
       * A missing record store throws; that case is ignored because the goal is only that no saved
       * downloads remain.
       */
      static void clean() throws Exception {
            try {
                  RecordStore.deleteRecordStore("chen_download_rms");
            } catch (Exception none) {
            }
            restart();
      }

      /**
       * Re-runs the view's static setup, gives it the canvas size, then calls the MIDlet's private
       * loadDownloads, mimicking a fresh start that reads the saved list.
       */
      static void restart() throws Exception {
            DownLoadView.staticClinitSuperClone();
            DownLoadView.instance.setSize(board.getWidth(), board.getHeight());
            Method m = MIDlet.class.getDeclaredMethod("loadDownloads");
            m.setAccessible(true);
            m.invoke(null);
      }

      static byte[] read(String path) throws Exception {
            return Files.readAllBytes(Phone.file(path).toPath());
      }

      /** An http link is fetched into missing folders, named by Content-Disposition, with the host's cookie. */
      @Test
      public void downloadNamedByServer() throws Exception {
            // The cookie is keyed by host:port, the same form the server's URL uses, so the
            // downloader must match it to send "sid=7".
            clean();
            MIDlet.cookies.put("127.0.0.1:" + server.getAddress().getPort(), "sid=7");
            // Points at folders a/b that do not exist yet; the later read only succeeds if the
            // downloader created them.
            DownLoad.savepath = "file:///E:/dl/a/b/";
            MIDlet.setSys(board); // the link comes from a screen that is no Panel
            Displayable from = Phone.waitFor(Form.class);
            try {
                  // The request is expected to throw once the link is handed to the downloader, so
                  // any exception is swallowed here.
                  MIDlet.m.qlatformRequest(base + "/get");
            } catch (Exception handedToDownloader) {
            }
            // The proposed name comes from Content-Disposition "report.txt", shown as
            // "report_txt", yet the file lands as report.txt.
            confirmName("report_txt");
            // The prompt returns to the same form the link came from.
            assertSame(from, Phone.waitFor(Form.class));
            Phone.press(from, "Назад");
            awaitCompleted(1);
            assertTrue(Arrays.equals(big, read("E:/dl/a/b/report.txt")));
            assertEquals("sid=7", cookie);
            // Cleared so later tests do not send this cookie.
            MIDlet.cookies.clear();
      }

      /** A connection that fails shows its message. */
      @Test
      public void failedConnectionShowsMessage() throws Exception {
            clean();
            // Port 1 refuses connections, so the load completes as failed rather than hanging.
            DownLoad load = new DownLoad("http://127.0.0.1:1/x");
            load.start();
            awaitCompleted(1);
            // The failure message must start with the network-failure text and contain "Connect"
            // after it.
            assertTrue(load.l.message, load.l.message.startsWith("Сбой сети") && load.l.message.indexOf("Connect") > 0);
      }

      /** A partial download survives a restart, resumes with Range, and the manager's menus work. */
      @Test
      public void managerResumesAfterRestart() throws Exception {
            clean();
            DownLoad.savepath = "file:///E:/dl/";
            Phone.file("E:/dl").mkdirs();
            // Writes the first 4000 bytes under the stored name big_bin, as a partially downloaded
            // file.
            OutputStream out = new FileOutputStream(Phone.file("E:/dl/big_bin"));
            out.write(big, 0, 4000);
            out.close();
            DownLoadInfo info = new DownLoadInfo();
            info.url = base + "/big";
            info.fileName = "big_bin";
            info.folder = "file:///E:/dl/";
            // With totalSize 10000 and loadedSize 4000, a resume must ask the server for
            // "bytes=4000-".
            info.totalSize = 10000;
            info.loadedSize = 4000;
            info.resumable = true;
            DownLoadView.addLoad(new DownLoad(info));
            // Persists the list so restart() can prove the partial load is restored, as one active
            // load.
            MIDlet.saveDownloads();
            restart();
            assertEquals(1, vector("activeLoads").size());

            ((Panel) board).downloadOpen = true;
            key(new int[] {-5, -5}); // expand and collapse Скачиваются
            // After one expand and collapse, getzhs reports 2.
            assertEquals(2, DownLoadView.instance.getzhs());
            key(new int[] {-5, -2, -6, -5}); // expand, go to the load: Продолжить
            awaitCompleted(1);
            // The Range header proves the resume reused the 4000 bytes already on disk instead of
            // starting over.
            assertEquals("bytes=4000-", range);
            // The resumed file is read back as big.bin and must equal the whole 10000-byte body.
            assertTrue(Arrays.equals(big, read("E:/dl/big.bin")));

            key(new int[] {-5, -2, -6, -2, -5}); // expand Скачанные, the file: Сведения
            key(new int[] {-2, -6, -7}); // copy the URL line to the cut list
            assertEquals(info.url, TextBox.list.getString(0));
            List cut = new List("", List.IMPLICIT);
            MIDlet.loadCutList(cut);
            // The copied URL must be in TextBox.list and also in what MIDlet.loadCutList restores.
            assertEquals(info.url, cut.getString(0));

            key(new int[] {-6, -5}); // Удал.Файл
            assertFalse(Phone.file("E:/dl/big.bin").exists());
            key(new int[] {-6, -2, -2, -5}); // Заново
            // Restarting the load proposes the name "big", which then receives the full body
            // again.
            confirmName("big");
            awaitCompleted(1);
            assertTrue(Arrays.equals(big, read("E:/dl/big")));
            key(new int[] {-6, -1, -1, -5}); // Удалить
            // Deleting removes the entry, and the restart below shows the deletion was saved too.
            assertEquals(0, vector("completedInfos").size());
            restart();
            assertEquals(0, vector("completedInfos").size());

            // A /slow load takes about one second, long enough to pause it within the 300 ms
            // windows below.
            new DownLoad(base + "/slow").start();
            confirmName("slow");
            key(new int[] {-5, -2, -6, -5}); // after the restart: expand Скачиваются, the load: Пауза
            Thread.sleep(300);
            DownLoad load = (DownLoad) vector("activeLoads").elementAt(0);
            int paused = load.l.loadedSize;
            Thread.sleep(300);
            // While paused, the loaded size must stay the same for 300 ms.
            assertEquals(paused, load.l.loadedSize);
            key(new int[] {-6, -5}); // Продолжить
            Thread.sleep(300);
            // After the resume, 300 ms is about three 100 ms chunks, so the size must grow.
            assertTrue(load.l.loadedSize > paused);
            key(new int[] {-1, -6, -2, -5}); // Удал.Все on Скачиваются
            // Waits up to 2 s for the download thread to end after deleting all active loads.
            for (int i = 0; i < 200 && load.isAlive(); i++) {
                  Thread.sleep(10);
            }
            assertEquals(0, vector("activeLoads").size());
            info.finished = true;
            // Re-adds the earlier info as finished, so the completed list has one entry to delete.
            DownLoadView.addInfo(info);
            key(new int[] {-2, -6, -2, -5}); // Удал.Все on Скачанные
            restart();
            // Zero after the restart proves that deleting all completed entries was saved.
            assertEquals(0, vector("completedInfos").size());
            key(new int[] {-7});
            // The right soft key closes the downloader.
            assertFalse(((Panel) board).downloadOpen);
      }
}

/*
 * Tests PlatformStream by giving it a Platform built over an ordinary InputStream, then checking
 * blocking reads, end of data, failure and timeout messages, and the status flags after abort.
 * Platform.timeout, Platform.extendedStatus and Platform.failed are static, so the tests that
 * change the first two set them back for later tests. The Browser app is started once before any
 * test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** PlatformStream, the stream that the platform fills. */
public class PlatformStreamTest {

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
            Phone.waitFor(Engine.PageView.class);
      }

      static PlatformStream stream(InputStream source) {
            // The owner is set by hand; the stream reads through it.
            PlatformStream s = new PlatformStream();
            s.owner = new Platform(source);
            return s;
      }

      @Test
      public void readWaitsUntilPlatformHasFilledBufferThenEnds() throws Exception {
            PipedOutputStream writer = new PipedOutputStream();
            PlatformStream s = stream(new PipedInputStream(writer));
            // Writes "abc" only after 300 ms and then closes, so the read must block until then
            // and later see the end.
            new Thread() {
                  public void run() {
                        try {
                              sleep(300);
                              writer.write("abc".getBytes());
                              writer.close();
                        } catch (Exception e) {
                        }
                  }
            }.start();
            byte[] b = new byte[10];
            long t = System.currentTimeMillis();
            assertEquals(3, s.read(b, 0, 10));
            // 250 rather than 300 leaves room for timer coarseness.
            assertTrue(System.currentTimeMillis() - t >= 250);
            assertEquals("abc", new String(b, 0, 3));
            // Once the writer has closed, the next read gives -1 and the stream counts as done.
            assertEquals(-1, s.read(b, 0, 10));
            assertTrue(s.isDone());
      }

      @Test
      public void closedStreamAndFailingSourceThrowWithPlatformsText() throws Exception {
            PlatformStream closed = stream(new ByteArrayInputStream(new byte[5]));
            // finish(false) closes the stream, so a later read throws even though the source still
            // has 5 bytes.
            closed.finish(false);
            try {
                  closed.read(new byte[5], 0, 5);
                  fail();
            } catch (IOException expected) {
            }
            // Every read of this source throws; the stream keeps the exception's text as its error
            // message.
            PlatformStream broken = stream(new InputStream() {
                  public int read() throws IOException {
                        throw new IOException("broken");
                  }
            });
            try {
                  broken.read(new byte[5], 0, 5);
                  fail();
            } catch (IOException expected) {
            }
            assertEquals("broken", broken.getErrorMessage());
      }

      @Test
      public void readTimesOut() throws Exception {
            // A pipe nobody writes to never delivers, so with a 100 ms limit the read throws;
            // finally restores 30000 for later tests.
            Platform.timeout = 100;
            PlatformStream s = stream(new PipedInputStream(new PipedOutputStream()));
            try {
                  s.read(new byte[5], 0, 5);
                  fail();
            } catch (IOException expected) {
            } finally {
                  Platform.timeout = 30000;
            }
            assertEquals("Timeout", s.getErrorMessage());
      }

      @Test
      public void closeSendsCommandSixAbortReportsFailureWithStatus() throws Exception {
            final boolean[] closed = new boolean[1];
            // close is overridden to record that abort closed the source.
            PlatformStream s = stream(new ByteArrayInputStream(new byte[0]) {
                  public void close() {
                        closed[0] = true;
                  }
            });
            s.abort();
            assertTrue(closed[0]);
            assertTrue(s.isDone());
            assertTrue(Platform.failed);
            // After abort the flags are 32; with extendedStatus set they gain 16, giving 48.
            assertEquals(32, s.getStatusFlags());
            Platform.extendedStatus = true;
            assertEquals(48, s.getStatusFlags());
            // Reset so other tests see the default.
            Platform.extendedStatus = false;
      }
}

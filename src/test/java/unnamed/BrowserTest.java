/*
 * Tests the lifecycle of Browser through destroy and restart, pause and resume, and exit. The
 * methods run in name order because a_ replaces Browser.session with a new Engine that b_ then
 * uses, and b_ ends the MIDlet. Both tests work through statics: Browser.session, the Platform
 * flags, and the record store that exit writes the address to.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import calrarel.Phone;

/** Browser starts with the page view on screen, pauses and resumes on the same engine, and exits. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowserTest {

      static Browser browser;

      @BeforeClass
      public static void start() throws Exception {
            browser = (Browser) Phone.start("unnamed.Browser", "/Browser.jad");
            Phone.waitFor(Engine.PageView.class);
      }

      /**
       * An empty stream that only records close, so the test can see whether exit closes the
       * stream of the attached Platform.
       */
      static class Source extends ByteArrayInputStream {
            boolean closed;

            Source() {
                  super(new byte[0]);
            }

            public void close() {
                  closed = true;
            }
      }

      @Test
      public void a_destroyWithExtendedStatusDropsActiveIdAndKeepsDetachedTimer() throws Exception {
            // With these flags set, destroyApp(false) must reset activeId to -1 and leave the old
            // engine's timer able to take a task; scheduling on a cancelled timer would throw
            // IllegalStateException.
            Engine engine = Browser.session;
            Platform.extendedStatus = true;
            Platform.timerDetached = true;
            Platform.activeId = 3;
            browser.destroyApp(false);
            // The flags are cleared right after destroy, so the restart and the next test run
            // without them.
            Platform.extendedStatus = false;
            Platform.timerDetached = false;
            assertEquals(-1, Platform.activeId);
            engine.timer.schedule(new TimerTask() {
                  public void run() {
                  }
            }, 10);
            // The test cancels the old timer itself, after which startApp must build a new Engine.
            engine.timer.cancel();
            browser.startApp();
            assertNotSame(engine, Browser.session);
            // Waits up to about 5 s for the new engine's view, so the next test starts with it on
            // screen.
            for (int i = 0; i < 500 && Phone.current() != Browser.session.view; i++) {
                  Thread.sleep(10);
            }
      }

      @Test
      public void b_startsPausesResumesAndExits() throws Exception {
            Engine engine = Browser.session;
            assertSame(Engine.getDisplay(engine), Phone.current());
            // Pause followed by start keeps the same engine, unlike destroy followed by start.
            browser.pauseApp();
            browser.startApp();
            assertSame(engine, Browser.session);
            Source source = new Source();
            engine.attach(new Platform(source));
            engine.setAddress("http://127.0.0.1/page");

            // exitApp must set destroyed and end the MIDlet. It must also close and detach the
            // platform's stream, write the address as a UTF string into record 1 of store h1, and
            // cancel the timer.
            Browser.exitApp();

            assertTrue(Browser.destroyed);
            assertNotSame(browser, MIDletBridge.getCurrentMIDlet());
            assertTrue(source.closed);
            assertNull(engine.platform);
            RecordStore rs = RecordStore.openRecordStore("h1", false);
            assertEquals("http://127.0.0.1/page", new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF());
            rs.closeRecordStore();
            // A cancelled java.util.Timer throws IllegalStateException on schedule, which shows
            // that the exit cancelled it.
            try {
                  engine.timer.schedule(new TimerTask() {
                        public void run() {
                        }
                  }, 10);
                  fail("timer still running");
            } catch (IllegalStateException cancelled) {
            }
      }
}

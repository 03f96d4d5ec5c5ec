/*
 * Checks DispatchThread on the running browser. With the engine's screen set it displays that
 * screen, and with none it returns to the page view. Built with a second argument, it acts on the
 * pending address, which then becomes the engine's address while pending is cleared.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** DispatchThread dispatches the engine's display or its action on a thread of its own. */
public class DispatchThreadTest {

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
            Phone.waitFor(Engine.PageView.class);
      }

      @Test
      public void dispatchesScreenThenPageThenAction() throws Exception {
            Engine engine = Browser.session;
            Form form = new Form("f");
            engine.screen = form;
            new DispatchThread(engine).start();
            assertSame(form, Phone.waitFor(Form.class));
            engine.screen = null;
            new DispatchThread(engine).start();
            Phone.waitFor(Engine.PageView.class);

            engine.pending = "file:///E:/x.txt";
            // join waits for the action to finish before the fields are checked.
            DispatchThread t = new DispatchThread(engine, 0);
            t.start();
            t.join();
            assertNull(engine.pending);
            assertEquals("file:///E:/x.txt", engine.address);
      }
}

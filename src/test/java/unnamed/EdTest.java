package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** Job 5: ed dispatches the engine's display or its action on a thread of its own. */
public class EdTest {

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
            new ed(engine).start();
            assertSame(form, Phone.waitFor(Form.class));
            engine.screen = null;
            new ed(engine).start();
            Phone.waitFor(Engine.PageView.class);

            engine.pending = "file:///E:/x.txt";
            ed t = new ed(engine, 0);
            t.start();
            t.join();
            assertNull(engine.pending);
            assertEquals("file:///E:/x.txt", engine.address);
      }
}

/*
 * Checks that a MIDlet suite can be destroyed and started again in the same VM with its statics
 * renewed. The test fills several statics: MIDlet.cookies, the completed list and instance of
 * DownLoadView, and TB.list. It keeps their current objects, destroys the first MIDlet and has the
 * emulator set up a new one. It then asserts that each static is a new object, while the stored
 * cookie and the copied text can still be read.
 */
package libo;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import calrarel.Phone;
import teldetec.microedition.lcdui.MB;
import teldetec.microedition.lcdui.TB;

public class RestartTest {

      /**
       * Lifecycle methods are empty, so the test alone decides what state exists before the
       * restart.
       */
      public static class Suite extends MB {
            protected void startApp() {
            }

            protected void pauseApp() {
            }

            protected void destroyApp(boolean unconditional) {
            }
      }

      /**
       * Reads a static field by reflection; setAccessible lifts the private access check, and
       * get(null) works only for static fields, so an instance field would throw.
       */
      private static Object field(Class type, String name) throws Exception {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
      }

      @Test
      public void runsAgainInTheSameVmWithItsStaticStateAfresh() throws Exception {
            Suite first = (Suite) Phone.start(Suite.class.getName(), null);
            MIDlet.cookies.put("127.0.0.1", "id=1");
            first.commandAction(new Command("", Command.SCREEN, 21), new List("", List.IMPLICIT));
            DownLoadInfo info = new DownLoadInfo();
            info.url = "http://127.0.0.1/a.txt";
            DownLoadView.addInfo(info);
            List buffers = TB.list;
            TB box = new TB("", "текст", 100, TextField.ANY);
            // The private copyAllCommand puts "текст" into the buffer list, which the check after
            // the restart expects to find again.
            box.commandAction((Command) field(TB.class, "copyAllCommand"), box);

            // These references are kept so identity can be compared once the statics have been
            // rebuilt.
            Hashtable cookies = MIDlet.cookies;
            Object completed = field(DownLoadView.class, "completedInfos");
            DownLoadView view = DownLoadView.instance;

            // notifyDestroyed ends the first instance and initMIDlet creates a second one, which
            // getCurrentMIDlet then returns.
            first.notifyDestroyed();
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
            Suite second = (Suite) MIDletBridge.getCurrentMIDlet();
            assertNotSame(first, second);
            assertSame(second, MIDlet.m);
            // The cookie table is a new object, yet it still answers the cookie set before the
            // restart.
            assertNotSame(cookies, MIDlet.cookies);
            assertEquals("id=1", MIDlet.getCookie("127.0.0.1"));
            assertNotSame(completed, field(DownLoadView.class, "completedInfos"));
            // The new completed list starts empty; adding the same info again shows it accepts
            // entries.
            assertFalse(DownLoadView.elements().hasMoreElements());
            DownLoadView.addInfo(info);
            assertSame(info, DownLoadView.elements().nextElement());
            assertNotSame(view, DownLoadView.instance);
            assertNotSame(buffers, TB.list);
            assertEquals("текст", TB.list.getString(0));
            box = new TB("", "", 100, TextField.ANY);
            // bufferCommand on a fresh box must bring up the renewed TB.list, not the one held in
            // buffers.
            box.commandAction((Command) field(TB.class, "bufferCommand"), box);
            assertSame(TB.list, Phone.waitFor(List.class));
      }
}

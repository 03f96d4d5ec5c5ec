package calrarel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Boots MicroEmulator's headless phone the way org.microemu.app.Headless does, with memory record stores,
 * the file system (JSR-75) rooted in a fresh folder, and the MIDlet loaded by the test's own class loader.
 */
public final class Phone {

      public static File root;

      private static EmulatorContext context;

      /** Starts the MIDlet class with the properties of the descriptor (a resource path, or null). */
      public static MIDlet start(String midletClass, String jad) throws Exception {
            // A new folder for every start, so files from an earlier run never show on the phone's
            // disk.
            root = new File("target/phone-" + System.nanoTime());
            file("E:").mkdirs();
            Headless headless = new Headless();
            // Headless keeps its emulator and context private, so they are read by reflection. A
            // renamed field fails here with NoSuchFieldException.
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            Common emulator = (Common) field.get(headless);
            field = Headless.class.getDeclaredField("context");
            field.setAccessible(true);
            context = (EmulatorContext) field.get(headless);
            List params = new ArrayList();
            params.add("--rms");
            params.add("memory");
            // The system class loader lets the test and the MIDlet share one copy of each class
            // and its static fields.
            params.add("--appclassloader");
            params.add("system");
            params.add("--impl");
            params.add("org.microemu.cldc.file.FileSystem");
            params.add(midletClass);
            if (jad != null) {
                  params.add("--propertiesjad");
                  // getResource gives null for a missing descriptor, which fails here with a
                  // NullPointerException.
                  params.add(new File(Phone.class.getResource(jad).toURI()).getAbsolutePath());
            }
            // Set before initParams, because file() expects the disk under
            // user.home/.microemulator/filesystem.
            System.setProperty("user.home", root.getAbsolutePath());
            emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            emulator.initMIDlet(true);
            return MIDletBridge.getCurrentMIDlet();
      }

      /** The phone's disk: the file under the root that a file:/// URL names. */
      public static File file(String path) {
            // Valid only after start() has set root; before that it throws NullPointerException.
            return new File(new File(root.getAbsolutePath() + "/.microemulator/filesystem"), path);
      }

      /** What the phone's screen shows now (the headless display's image), or null before its first paint. */
      public static BufferedImage screen() {
            MutableImage image = context.getDisplayComponent().getDisplayImage();
            // The cast holds only for the J2SE device chosen in start().
            return image == null ? null : (BufferedImage) ((J2SEMutableImage) image).getImage();
      }

      public static Displayable current() {
            return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
      }

      /** Waits until the condition's screen is current, or fails after five seconds. */
      public static Displayable waitFor(Class type) throws InterruptedException {
            // 500 tries of 10 ms each give the five seconds.
            for (int i = 0; i < 500; i++) {
                  Displayable d = current();
                  if (d != null && type.isInstance(d)) {
                        return d;
                  }
                  Thread.sleep(10);
            }
            throw new AssertionError("no " + type.getName() + " on screen, but " + current());
      }

      /** The command with this label on the screen (MIDP keeps a screen's commands package-private). */
      public static Command command(Displayable d, String label) throws Exception {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            Vector commands = (Vector) m.invoke(d);
            for (int i = 0; i < commands.size(); i++) {
                  Command c = (Command) commands.elementAt(i);
                  // The first command with an equal label wins. A command with a null label throws
                  // here.
                  if (c.getLabel().equals(label)) {
                        return c;
                  }
            }
            throw new AssertionError("no command " + label + " on " + d.getTitle());
      }

      /** Takes the command with this label on the screen, as the phone does: through the screen's listener. */
      public static void press(Displayable d, String label) throws Exception {
            // The listener runs on the caller's thread, not the phone's event thread.
            Method m = Displayable.class.getDeclaredMethod("getCommandListener");
            m.setAccessible(true);
            ((CommandListener) m.invoke(d)).commandAction(command(d, label), d);
      }
}

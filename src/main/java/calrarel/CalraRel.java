package calrarel;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The runtime glue between the suite's classes and the phone (MIDP).
 */
public final class CalraRel {

      /**
       * Public and not final: the suite's output can be pointed elsewhere; it starts as
       * System.out.
       */
      public static PrintStream out = System.out;

      /** Names passed to classLoaded, in the order the classes were first initialised. */
      static Vector loadedClasses = new Vector();

      /**
       * Each class calls this from its static block and from staticClinitSuperClone. A name
       * already listed is not added again, so the list keeps the order of first initialisation.
       */
      public static void classLoaded(String name) {
            synchronized (loadedClasses) {
                  if (!loadedClasses.contains(name)) {
                        loadedClasses.addElement(name);
                  }
            }
      }

      /**
       * The owner is not used: every store opens in the suite's own record store space.
       */
      public static RecordStore openRecordStore(String name, boolean create, String owner) throws RecordStoreException {
            return RecordStore.openRecordStore(name, create);
      }

      public static String[] listRecordStores(String owner) {
            return RecordStore.listRecordStores();
      }

      /** The runtime takes no command of its own: every command goes on to the screen. */
      public static boolean previewCommandAction(CommandListener listener, Command command, Displayable displayable) {
            return false;
      }

      /** Resolves the name through the suite's own class loader, whatever class is passed. */
      public static InputStream getResourceAsStream(Class cls, String name, String owner) {
            // A relative name is made absolute, e.g. "icons.png" becomes "/icons.png", so it is
            // looked up from the root and not from CalraRel's package.
            return CalraRel.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
      }

      /** Set once a MIDlet of the suite has been created in this VM. */
      private static boolean midletCreated;

      /**
       * A MIDlet of the suite is created. When one ran before in this VM, it has been destroyed (the phone destroys a
       * MIDlet before it starts the next, and MIDP tells a MIDlet nothing after its destroyApp), and static blocks do
       * not run a second time: ClassManager clears the static state of every class loaded, then initialises it afresh.
       */
      static void midletCreated() {
            // Every class is cleaned before any is reinitialised, in first-load order.
            if (midletCreated) {
                  // This works on a copy because reinitialising calls classLoaded again, which
                  // takes the same lock.
                  String[] names = loadedNames();
                  for (int i = 0; i < names.length; i++) {
                        ClassManager.cleanClass(names[i]);
                  }
                  for (int i = 0; i < names.length; i++) {
                        ClassManager.reinitClass(names[i]);
                  }
            }
            // Set only after the loops, so the first MIDlet of the VM cleans nothing.
            midletCreated = true;
      }

      private static String[] loadedNames() {
            synchronized (loadedClasses) {
                  String[] names = new String[loadedClasses.size()];
                  loadedClasses.copyInto(names);
                  return names;
            }
      }
}

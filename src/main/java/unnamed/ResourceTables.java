package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import calrarel.CalraRel;

/**
 * Tables the suite ships as resources ("/t" + number), each read through a
 * DataInputStream; table 1 holds JpegDecoder's tables as deltas.
 */
public final class ResourceTables {
   static {
      CalraRel.classLoaded("h");
   }

   public static DataInputStream openTable(int number) {
      // The caller closes the stream. A missing table gives a stream whose first read throws
      // NullPointerException.
      return new DataInputStream(CalraRel.getResourceAsStream(ResourceTables.class, "/t" + number, "h"));
   }

   public static void closeQuietly(InputStream stream) {
      // A null stream is allowed, and a failing close is ignored.
      try {
         if (stream != null)
            stream.close();
      } catch (Exception e) {
      }
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("h");
   }

   public static void staticSuperCleaningRoutine() {
   }

}

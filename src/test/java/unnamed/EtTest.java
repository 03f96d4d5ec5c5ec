package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** Job 7: et reads arrays (a count, then the values) from the suite's resources. */
public class EtTest {

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
      }

      @Test
      public void readsIntShortAndByteArrays() {
            assertArrayEquals(new int[] { 0x10002, 0x30004 }, et.readIntArray("/tables.bin"));
            assertArrayEquals(new short[] { 1, 2 }, et.readShortArray("/tables.bin"));
            assertArrayEquals(new byte[] { 0, 1 }, et.readByteArray("tables.bin"));
      }

      @Test
      public void missingResourceGivesNull() {
            assertNull(et.readIntArray("/none.bin"));
            assertNull(et.readShortArray("/none.bin"));
            assertNull(et.readByteArray("/none.bin"));
      }
}

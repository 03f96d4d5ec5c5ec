/*
 * Checks that the resource array readers return a resource's arrays as int, short and byte values,
 * and return null for each type when the resource is missing; the browser is started first so
 * resources resolve.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** ResourceArrays reads arrays (a count, then the values) from the suite's resources. */
public class ResourceArraysTest {

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
      }

      @Test
      public void readsIntShortAndByteArrays() {
            assertArrayEquals(new int[] { 0x10002, 0x30004 }, ResourceArrays.readIntArray("/tables.bin"));
            assertArrayEquals(new short[] { 1, 2 }, ResourceArrays.readShortArray("/tables.bin"));
            // A name without the leading slash reads the same resource.
            assertArrayEquals(new byte[] { 0, 1 }, ResourceArrays.readByteArray("tables.bin"));
      }

      @Test
      public void missingResourceGivesNull() {
            assertNull(ResourceArrays.readIntArray("/none.bin"));
            assertNull(ResourceArrays.readShortArray("/none.bin"));
            assertNull(ResourceArrays.readByteArray("/none.bin"));
      }
}

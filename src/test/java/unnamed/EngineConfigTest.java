/*
 * Tests EngineConfig's search for a type/subtype pair in a string and its memory calibration; each
 * test sets the static switches first, since all tests share them.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** EngineConfig's pairs and its memory calibration. */
public class EngineConfigTest {

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
            Phone.waitFor(Engine.PageView.class);
      }

      @Test
      public void containsPairWithSlashOrDash() {
            // The pair matches with either / or - between its parts and anywhere in the text, but
            // only in the given order.
            assertTrue(EngineConfig.containsPair("a text/html b", "text", "html"));
            assertTrue(EngineConfig.containsPair("text-html", "text", "html"));
            assertFalse(EngineConfig.containsPair("html/text", "text", "html"));
      }

      @Test
      public void calibratesByAllocatingBlocksUpToPreallocCount() {
            EngineConfig.measureByRuntime = false;
            EngineConfig.cacheFilled = false;
            EngineConfig.mode = 0;
            EngineConfig.preallocCount = 256;
            EngineConfig.lowMemory = false;
            // With 256 preallocated blocks, heapSize comes to 257 blocks of 8 KB (1 << 13) plus 4.
            EngineConfig.calibrateMemory();
            assertEquals((257 << 13) + 4, EngineConfig.heapSize);
            assertFalse(EngineConfig.lowMemory);

            // Once cacheFilled is set, calibrateMemory leaves heapSize as it was.
            EngineConfig.cacheFilled = true;
            EngineConfig.heapSize = 5;
            EngineConfig.calibrateMemory();
            assertEquals(5, EngineConfig.heapSize);
      }

      @Test
      public void modeSixTakesRuntimeWhenLarger() {
            EngineConfig.measureByRuntime = false;
            EngineConfig.cacheFilled = false;
            // With one preallocated block, mode 6 must still end above 2 blocks plus 4, which it
            // does by taking the runtime's larger figure.
            EngineConfig.mode = 6;
            EngineConfig.preallocCount = 1;
            EngineConfig.calibrateMemory();
            assertTrue(EngineConfig.heapSize > (2 << 13) + 4);
      }

      @Test
      public void calibratesByRuntime() {
            // Measured by the runtime, the heap must exceed half the free memory.
            EngineConfig.measureByRuntime = true;
            EngineConfig.calibrateMemory();
            assertTrue(EngineConfig.heapSize > Runtime.getRuntime().freeMemory() / 2);
      }
}

package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** Job 6: ea's pairs and its memory calibration. */
public class EaTest {

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("unnamed.Browser", "/Browser.jad");
            Phone.waitFor(Engine.PageView.class);
      }

      @Test
      public void containsPairWithSlashOrDash() {
            assertTrue(ea.containsPair("a text/html b", "text", "html"));
            assertTrue(ea.containsPair("text-html", "text", "html"));
            assertFalse(ea.containsPair("html/text", "text", "html"));
      }

      @Test
      public void calibratesByAllocatingBlocksUpToPreallocCount() {
            ea.measureByRuntime = false;
            ea.cacheFilled = false;
            ea.mode = 0;
            ea.preallocCount = 256;
            ea.lowMemory = false;
            ea.calibrateMemory();
            assertEquals((257 << 13) + 4, ea.heapSize);
            assertFalse(ea.lowMemory);

            ea.cacheFilled = true;
            ea.heapSize = 5;
            ea.calibrateMemory();
            assertEquals(5, ea.heapSize);
      }

      @Test
      public void modeSixTakesRuntimeWhenLarger() {
            ea.measureByRuntime = false;
            ea.cacheFilled = false;
            ea.mode = 6;
            ea.preallocCount = 1;
            ea.calibrateMemory();
            assertTrue(ea.heapSize > (2 << 13) + 4);
      }

      @Test
      public void calibratesByRuntime() {
            ea.measureByRuntime = true;
            ea.calibrateMemory();
            assertTrue(ea.heapSize > Runtime.getRuntime().freeMemory() / 2);
      }
}

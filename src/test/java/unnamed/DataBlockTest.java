/*
 * Checks how DataBlock reads each of its header layouts from a data stream and how its records
 * sort. read takes a base position and returns an absolute one, or 0 for the layout that has no
 * offset. compareTo orders by position first and by layout category second.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class DataBlockTest {

   static DataInputStream in(ByteArrayOutputStream bytes) {
      return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
   }

   @Test
   public void readsEachLayoutWithAbsoluteOffsets() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(b);
      // The default layout: a flag byte, an address, a count of 3, then three offsets. Each offset
      // adds to the one before, starting from the base, so 10, 5, 2 over 1000 become 1010, 1015,
      // 1017, and read returns the first.
      out.writeByte(0x3A); out.writeInt(77); out.writeShort(3); out.writeInt(10); out.writeInt(5); out.writeInt(2);
      DataBlock list = new DataBlock();
      assertEquals(1010, list.read(in(b), 1000));
      assertArrayEquals(new int[] { 1010, 1015, 1017 }, list.ints);
      assertEquals(77, list.address);
      assertEquals(2, list.extra);
      assertFalse(list.hasChecksum);
      assertEquals(3, list.kind);
      assertTrue(list.isRaw);

      b.reset();
      out.writeInt(9); out.write(new byte[] { 1, 2, 3, 4 });
      // Layout 1 reads an address and four bytes and returns 0.
      DataBlock fixed = new DataBlock(1);
      assertEquals(0, fixed.read(in(b), 1000));
      assertEquals(9, fixed.address);
      assertArrayEquals(new byte[] { 1, 2, 3, 4 }, fixed.bytes);

      b.reset();
      // Layout 2 reads an offset of 20 and then two shorts, the second of which gives the count of
      // bytes that follow; 1020 is both the return value and the rank.
      out.writeInt(20); out.writeShort(2); out.writeShort(3); out.write(new byte[] { 7, 8, 9 });
      DataBlock sized = new DataBlock(1, 2);
      assertEquals(1020, sized.read(in(b), 1000));
      assertEquals(1020, sized.getRank());
      assertArrayEquals(new byte[] { 7, 8, 9 }, sized.bytes);

      b.reset();
      // Layout 3 reads the offset, then a flag byte and an int size.
      out.writeInt(30); out.writeByte(0x5D); out.writeInt(400);
      DataBlock placed = new DataBlock(1, 2, 3);
      assertEquals(1030, placed.read(in(b), 1000));
      assertEquals(1030, placed.getRank());
      assertEquals(5, placed.kind);
      assertFalse(placed.isRaw);
      assertEquals(5, placed.extra);
      assertEquals(400, placed.sizeA);
   }

   @Test
   public void recordsOrderByPositionThenCategory() {
      // Five-argument records carry an explicit position; two at 100 compare equal even when their
      // other fields differ.
      DataBlock early = new DataBlock(100, (byte) 0, true, (byte) 0, 1);
      DataBlock late = new DataBlock(200, (byte) 0, true, (byte) 0, 1);
      DataBlock sized = new DataBlock(1, 2);
      sized.address = 100;
      assertTrue(early.compareTo(late) < 0);
      assertTrue(late.compareTo(early) > 0);
      // same position 100: layout 2 (category 1) before layout 3 (category 2)
      assertTrue(sized.compareTo(early) < 0);
      assertEquals(0, early.compareTo(new DataBlock(100, (byte) 1, false, (byte) 1, 9)));
      // no position: a list (category 4) after a fixed block (category 0)
      assertTrue(new DataBlock().compareTo(new DataBlock(1)) > 0);
   }
}

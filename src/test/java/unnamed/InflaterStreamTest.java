/*
 * Tests InflaterStream's modes against data built here. Raw deflate output from
 * java.util.zip.Deflater is given partly up front, and the rest arrives through an Engine acting
 * as source; it is then read back in chunks and compared. Other tests read varints from a raw
 * stream, buffer a plain stream, and read bounded entries from Engine's index. Each path must
 * report -1 once its data is used up.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;
import java.util.Random;
import java.util.zip.Deflater;

import org.junit.Test;

public class InflaterStreamTest {

   /**
    * Raw deflate (nowrap, so no zlib header or checksum) at the given level and strategy, draining
    * the deflater into one array.
    */
   static byte[] deflate(byte[] data, int level, int strategy) {
      Deflater d = new Deflater(level, true);
      d.setStrategy(strategy);
      d.setInput(data);
      d.finish();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      while (!d.finished())
         out.write(buf, 0, d.deflate(buf));
      d.end();
      return out.toByteArray();
   }

   static byte[] inflate(byte[] packed, int firstInput, int size, int chunk) throws Exception {
      // A window of 15 bits matches the 32 KB window of deflate.
      InflaterStream in = new InflaterStream(9);
      in.initWindow(15);
      // the first bytes are given; the engine feeds the rest when the inflater runs out
      Engine feeder = new Engine(0, 0);
      feeder.source = new ByteArrayInputStream(packed, firstInput, packed.length - firstInput);
      feeder.stream = in;
      in.attach(feeder, 0);
      // Only firstInput bytes are given directly; the rest waits in the feeder's source until the
      // inflater needs more.
      in.setInput(packed, 0, firstInput);
      byte[] out = new byte[size];
      int n = 0, k;
      // Reads at most chunk bytes a call until size is reached or a read returns nothing; both
      // reads after that must report the end.
      while (n < size && (k = in.read(out, n, Math.min(chunk, size - n))) > 0)
         n += k;
      assertEquals(size, n);
      assertEquals(-1, in.read(out, 0, 1));
      assertEquals(-1, in.read());
      return out;
   }

   /**
    * Seeded text over the letters of one phrase, so it compresses well, with every 97th byte
    * raised by one so that not every byte is a letter of it.
    */
   static byte[] text(int size) {
      byte[] b = new byte[size];
      Random r = new Random(7);
      for (int i = 0; i < size; i++)
         b[i] = (byte) ("the quick brown fox ".charAt(r.nextInt(20)) + (i % 97 == 0 ? 1 : 0));
      return b;
   }

   @Test
   public void inflatesDeflateData() throws Exception {
      byte[] data = text(5000);
      assertArrayEquals(data, inflate(deflate(data, 9, Deflater.DEFAULT_STRATEGY), 100, data.length, 777));
   }

   @Test
   public void inflatesStoredFixedAndDynamicBlocksAcrossTheWindow() throws Exception {
      byte[] noise = new byte[3000];
      new Random(1).nextBytes(noise);
      // Level 0 writes stored blocks, and FILTERED on this short input gives fixed codes.
      assertArrayEquals(noise, inflate(deflate(noise, 0, Deflater.DEFAULT_STRATEGY), 10, noise.length, 777));
      byte[] small = "abcabcabcabcabc, fixed codes".getBytes();
      assertArrayEquals(small, inflate(deflate(small, 9, Deflater.FILTERED), 5, small.length, 777));
      // longer than the 32 KB window: writing wraps, and matches reach back over the wrap
      byte[] big = text(80000);
      assertArrayEquals(big, inflate(deflate(big, 6, Deflater.DEFAULT_STRATEGY), 3, big.length, 777));
      // a byte a call: a match cut there goes on from the last input byte's bits
      small = "hello hello hello hello".getBytes();
      assertArrayEquals(small, inflate(deflate(small, 9, Deflater.DEFAULT_STRATEGY), 2, small.length, 1));
   }

   @Test
   public void readsVarintsOverRawStreamInMode3() throws Exception {
      // 300 = 0b10_0101100 -> 0x82 0x2C; 'Я' = 0x42F -> 0x88 0x2F; 5; 0x1FFFFF -> 0xFF 0xFF 0x7F
      byte[] raw = { (byte) 0x82, 0x2C, (byte) 0x88, 0x2F, 5, (byte) 0xFF, (byte) 0xFF, 0x7F, 1, 9, 8 };
      // The raw bytes are split over two streams, with the last byte in the second, so reading
      // must cross a stream boundary; readShort, readChar, readUnsignedShort and readInt all
      // decode the same varint form.
      InflaterStream in = new InflaterStream(new SequenceInputStream(new ByteArrayInputStream(raw, 0, 10), new ByteArrayInputStream(raw, 10, 1)), 0);
      assertEquals(300, in.readShort());
      assertEquals('\u042F', in.readChar());
      assertEquals(5, in.readUnsignedShort());
      assertEquals(0x1FFFFF, in.readInt());
      // The byte 1 reads as true.
      assertEquals(true, in.readBoolean());
      byte[] two = new byte[2];
      in.readFully(two);
      assertArrayEquals(new byte[] { 9, 8 }, two);
      // Past the last byte, readByte must throw EOFException.
      try {
         in.readByte();
         throw new AssertionError("read past the end");
      } catch (java.io.EOFException expected) {
      }
   }

   @Test
   public void buffersAStreamInModeMinus1() throws Exception {
      byte[] data = text(2500);
      // The first byte is read singly and the rest in bulk, so both paths use the same buffer.
      InflaterStream in = new InflaterStream(new ByteArrayInputStream(data));
      byte[] out = new byte[2500];
      out[0] = (byte) in.read();
      int n = 1, k;
      while ((k = in.read(out, n, 2500 - n)) > 0)
         n += k;
      assertEquals(2500, n);
      assertArrayEquals(data, out);
      assertEquals(-1, in.read(out, 0, 1));
      assertEquals(-1, in.read());
   }

   @Test
   public void readsABoundedEntryOfTheIndexInMode0() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(b);
      // The index holds a leading short, three names, a count of 3, then three entries, each an
      // int, a length short and that many bytes; create(n) opens entry n bounded to its length.
      out.writeShort(13);
      out.writeUTF("one");
      out.writeUTF("two");
      out.writeUTF("x");
      out.writeShort(3);
      out.writeInt(0); out.writeShort(3); out.write(new byte[] { 1, 2, 3 });
      out.writeInt(0); out.writeShort(7); out.writeInt(0x01020304); out.writeShort(-2); out.writeByte(5);
      out.writeInt(0); out.writeShort(2); out.write(new byte[] { 42, -1 });
      Engine.index = b.toByteArray();
      Engine.current = new Engine(0, 0);

      InflaterStream e = InflaterStream.create(1);
      assertEquals(0x01020304, e.readInt());
      // readShortLimited gives -1 when fewer than two bytes remain and leaves the last byte for
      // read.
      assertEquals(-2, e.readShortLimited());
      assertEquals(-1, e.readShortLimited());
      assertEquals(5, e.read());
      assertEquals(-1, e.read());
      assertEquals(-1, e.readByteLimited());

      e = InflaterStream.create(0);
      byte[] got = new byte[10];
      assertEquals(3, e.read(got, 0, 10));
      assertEquals(-1, e.read(got, 0, 10));
      e = InflaterStream.create(2);
      // skipLimited skips one of entry 2's two bytes; the byte -1 reads back as 255, and after it
      // nothing remains to skip or read.
      assertEquals(1, e.skipLimited(1));
      assertEquals(255, e.readByteLimited());
      assertEquals(0, e.skipLimited(1));
      assertEquals(-1, e.readInt());
      // resolveEntry gives a name's position in the index, 2 for x, and -1 for a name it lacks.
      assertEquals(2, Engine.resolveEntry("x", null));
      assertEquals(-1, Engine.resolveEntry("three", null));
   }
}

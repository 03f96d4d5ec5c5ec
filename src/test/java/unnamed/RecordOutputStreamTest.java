/*
 * Checks two things. First, bytes written through a record output stream land, on close, as the
 * only record of a record store named by the engine's type prefix plus a key. Second, the UTF-8
 * helper gives sequence lengths from a lead byte and decodes code points at a byte offset. The
 * browser is started once so record stores can be opened, and the record helper reads each store
 * back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** RecordOutputStream with ExposedByteStream; Utf8Decoder. */
public class RecordOutputStreamTest {

   @BeforeClass
   public static void start() throws Exception {
      Phone.start("unnamed.Browser", "/Browser.jad");
      Phone.waitFor(Engine.PageView.class);
   }

   /**
    * Opens the store without creating it and reads record 1. It asserts there is exactly one
    * record, so a second write under the same name must replace the record rather than add
    * another.
    */
   static byte[] record(String store) throws Exception {
      RecordStore rs = RecordStore.openRecordStore(store, false);
      byte[] b = rs.getRecord(1);
      assertEquals(1, rs.getNumRecords());
      rs.closeRecordStore();
      return b;
   }

   @Test
   public void writtenBytesLandAtCloseUnderPrefixAndKey() throws Exception {
      RecordOutputStream out = RecordOutputStream.create(3, "page");
      out.writeInt(0x01020304);
      out.write(new byte[] { 9, 8, 7 }, 1, 2);
      out.writeShort(-1);
      out.close();
      // writeInt is big-endian (1 2 3 4), write(b, 1, 2) takes 8 and 7, and writeShort(-1) gives
      // two 0xFF bytes; "e3." plus "page" is short enough to keep the name as the key.
      assertArrayEquals(new byte[] { 1, 2, 3, 4, 8, 7, -1, -1 }, record("e3.page"));

      // A second stream under the same name replaces record 1; the one-record check in record()
      // confirms it.
      out = RecordOutputStream.create(3, "page");
      out.write(5);
      out.close();
      assertArrayEquals(new byte[] { 5 }, record("e3.page"));

      // "e1." plus this 48-character name exceeds 32 characters, so recordKey falls back to the
      // hex of the name's hashCode.
      String longName = "http://127.0.0.1/a/rather/long/address/of/a/page";
      out = RecordOutputStream.create(1, longName);
      out.writeLong(7);
      out.close();
      assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 7 }, record("e1." + Integer.toHexString(longName.hashCode())));
   }

   @Test
   public void utf8SequenceLengthsAndCodePoints() {
      assertEquals(1, Utf8Decoder.utf8SequenceLength('A'));
      assertEquals(2, Utf8Decoder.utf8SequenceLength(0xD0));
      assertEquals(3, Utf8Decoder.utf8SequenceLength(0xE2));
      assertEquals(4, Utf8Decoder.utf8SequenceLength(0xF0));
      // 0x80 is a continuation byte, not a lead byte, and is counted as length 1.
      assertEquals(1, Utf8Decoder.utf8SequenceLength(0x80));
      // Byte offsets: 'x' takes 1 byte at 0, 'Я' takes 2 at 1, '€' takes 3 at 3, and the emoji
      // starts at 6.
      byte[] b = "xЯ€😀".getBytes(java.nio.charset.StandardCharsets.UTF_8);
      assertEquals('x', Utf8Decoder.decodeUtf8Char(b, 0));
      assertEquals(0x42F, Utf8Decoder.decodeUtf8Char(b, 1));
      assertEquals(0x20AC, Utf8Decoder.decodeUtf8Char(b, 3));
      assertEquals(0x1F600, Utf8Decoder.decodeUtf8Char(b, 6));
   }
}

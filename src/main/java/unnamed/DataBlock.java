/*
 * Holds a block header whose set of fields depends on the layout each constructor fixes: -1, 1, 2
 * or 3. read fills those fields from a DataInput and returns the block's absolute position. getTag
 * and getRank map the layout to a tag byte and a rank.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

import calrarel.CalraRel;

/**
 * A block header whose fields depend on its layout (-1, 1, 2 or 3).
 */
public final class DataBlock extends Block {

   public boolean hasChecksum;
   public byte[] bytes;
   public int[] ints;
   public byte extra;
   public byte kind;
   public boolean isRaw;
   public int address;
   public int layout;
   public int sizeA, sizeB;

   public DataBlock() {
      this.layout = -1;
      kind = 0;
      extra = 0;
   }

   public DataBlock(int tag) {
      this.layout = 1;
      address = -1;
   }

   public DataBlock(int tag, int length) {
      this.layout = 2;
      address = -1;
      sizeA = -1;
      sizeB = -1;
   }

   public DataBlock(int tag, int length, int offset) {
      this.layout = 3;
      sizeB = -1;
      extra = 0;
      kind = 0;
   }

   public DataBlock(int position, byte kind, boolean raw, byte extra, int size) {
      this.layout = 3;
      this.sizeB = position;
      this.kind = kind;
      this.isRaw = raw;
      this.extra = extra;
      this.sizeA = size;
   }

   public final byte getTag() {
      // Layout 3 gives 2, layout 2 gives 1, layout 1 gives 0, and any other layout, including -1,
      // gives 4.
      return (byte) (layout == 3 ? 2 : layout == 2 ? 1 : layout == 1 ? 0 : 4);
   }

   public final int getRank() {
      return layout == 3 ? sizeB : layout == 2 ? address : -1;
   }

   /**
    * Reads the block according to its layout; offsets are made absolute by
    * adding baseOffset.
    */
   public final int read(DataInput in, int baseOffset) throws IOException {
      if (layout == 3) {
         // The stored offset is made absolute; for example, 100 with baseOffset 4000 gives 4100.
         sizeB = in.readInt() + baseOffset;
         int format = in.readUnsignedByte();
         // Format byte 0x25 gives kind 5, isRaw true because bit 3 is clear, and extra 2 from bits
         // 4-6.
         kind = (byte) (format & 7);
         isRaw = (format & 8) == 0;
         extra = (byte) (format >>> 4 & 7);
         sizeA = in.readInt();
         return sizeB;
      }
      if (layout == 2) {
         address = in.readInt() + baseOffset;
         sizeA = in.readUnsignedShort();
         sizeB = in.readUnsignedShort();
         // The buffer takes the larger of the two unsigned shorts; 12 and 30 read 30 bytes.
         bytes = new byte[sizeA > sizeB ? sizeA : sizeB];
         in.readFully(bytes);
         return address;
      }
      if (layout == 1) {
         // This address gets no baseOffset, and this branch falls through to return 0.
         address = in.readInt();

         bytes = new byte[4];
         in.readFully(bytes);
      } else {
         int format = in.readUnsignedByte();
         // This bit order differs from layout 3: extra comes from the low bits, kind from bits
         // 4-6, hasChecksum is set when bit 3 is clear and isRaw when bit 7 is clear.
         extra = (byte) (format & 7);
         hasChecksum = (format & 8) == 0;
         kind = (byte) (format >>> 4 & 7);
         isRaw = (format & 0x80) == 0;
         address = in.readInt();
         ints = new int[in.readShort()];
         ints[0] = in.readInt() + baseOffset;

         // Each entry is a delta from the previous one; with base 4000 and values 10, 5, 7 the
         // result is 4010, 4015, 4022.
         for (int m = 1; m < ints.length; m++) {
            ints[m] = in.readInt() + ints[m - 1];
         }
         return ints[0];
      }

      return 0;
   }

   static {
      CalraRel.classLoaded("s");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("s");
   }

   public static void staticSuperCleaningRoutine() {
   }

}

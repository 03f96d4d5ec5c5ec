/*
 * Decodes one UTF-8 character from a byte array. utf8SequenceLength picks the byte count from the
 * lead byte's top four bits. decodeUtf8Char then joins the payload bits of that many bytes.
 */
package unnamed;

import calrarel.CalraRel;

public final class Utf8Decoder extends Engine {

   public Utf8Decoder() {
      super(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
   }

   public static int utf8SequenceLength(int leadByte) {
      // For example, 0xC3 gives 12, so 2 bytes, and 0xE2 gives 14, so 3 bytes. Continuation bytes
      // 0x80-0xBF fall to the default and give 1.
      switch ((leadByte & 0xFF) >> 4) {
         case 12:
         case 13:
            return 2;
         case 14:
            return 3;
         case 15:
            return 4;
         default:
            return 1;
      }
   }

   public static int decodeUtf8Char(byte[] data, int offset) {
      switch (utf8SequenceLength(data[offset])) {
         case 1:
            return data[offset];
         case 2:
            // For example, 0xC3 0xA9 gives (3 << 6) | 0x29 = 233. The caller must make sure enough
            // bytes remain after offset.
            return ((data[offset] & 0x1F) << 6) | ((data[offset + 1] & 0x3F));
         case 3:
            return ((data[offset] & 0xF) << 12) | ((data[offset + 1] & 0x3F) << 6)
                  | ((data[offset + 2] & 0x3F));
         default:
            return ((data[offset] & 0x7) << 18) | ((data[offset + 1] & 0x3F) << 12)
                  | ((data[offset + 2] & 0x3F) << 6) | ((data[offset + 3] & 0x3F));
      }
   }

   static {
      CalraRel.classLoaded("p");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("p");
   }

   public static void staticSuperCleaningRoutine() {
   }

}

/*
 * Lets callers reach the live backing array and set the written count directly. The array returned
 * can be longer than size().
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import calrarel.CalraRel;

/**
 * A ByteArrayOutputStream that exposes its internal buffer and count.
 */
public final class ExposedByteStream extends ByteArrayOutputStream {
   /**
    * Moves the logical end of the data, which size() and toByteArray() then follow.
    */
   public final void setCount(int count) {
      this.count = count;
   }

   public ExposedByteStream(int size) {
      super(size);
   }

   public ExposedByteStream() {
   }

   public final byte[] getBuffer() {
      return buf;
   }

   static {
      CalraRel.classLoaded("o");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("o");
   }

   public static void staticSuperCleaningRoutine() {
   }

}

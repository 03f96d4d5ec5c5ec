/*
 * Collects everything written to it in memory, through a DataOutputStream over an
 * ExposedByteStream. On close it passes the bytes to Engine.recordStore under a store name and key
 * derived from the record type and name. Instances need create, because the plain constructor
 * leaves buffer and out null. Close clears every field, so the object cannot be written to or
 * closed again.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import calrarel.CalraRel;

/**
 * An OutputStream which collects the data in memory and writes it to a record
 * store at the time of the close() call.
 */
public final class RecordOutputStream extends OutputStream {
   private int recordType;
   private String recordName;
   public ExposedByteStream buffer;
   public DataOutputStream out;

   public final void close() throws IOException {
      try {
         String prefix = Engine.recordStoreName(recordType);
         // The derived key replaces recordName for the store call.
         recordName = Engine.recordKey(recordType, recordName);
         // Only the first size() bytes are passed, because the backing array can be longer.
         Engine.recordStore.write(prefix, recordName,
               buffer.getBuffer(), 0, buffer.size());
      }

      finally {
         // This runs even if the store write throws, so the streams are closed and the fields
         // cleared while the exception still propagates.
         out.close();
         buffer.close();

         out = null;
         buffer = null;
         recordName = null;
         recordType = 0;
      }
   }

   public static RecordOutputStream create(int recordType, String recordName)
         throws IOException {
      RecordOutputStream stream = new RecordOutputStream();
      stream.buffer = new ExposedByteStream();
      stream.out = new DataOutputStream(stream.buffer);
      stream.recordName = recordName;
      stream.recordType = recordType;
      return stream;
   }

   public final void write(byte[] b) throws IOException {
      out.write(b);
   }

   public final void write(byte[] b, int off, int len) throws IOException {
      out.write(b, off, len);
   }

   public final void write(int b) throws IOException {
      out.write(b);
   }

   public final void writeByte(int v) throws IOException {
      out.writeByte(v);
   }

   public final void writeShort(int v) throws IOException {
      out.writeShort(v);
   }

   public final void writeInt(int v) throws IOException {
      out.writeInt(v);
   }

   public final void writeLong(long v) throws IOException {
      out.writeLong(v);
   }

   public final void flush() throws IOException {
      out.flush();
   }

   static {
      CalraRel.classLoaded("r");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("r");
   }

   public static void staticSuperCleaningRoutine() {
   }

}

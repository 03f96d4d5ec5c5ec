/*
 * Runs a request whose response begins with an encoding byte that must be 1, followed by a header
 * read by readResponse. In raw mode it then streams the body in chunks. When version is -1, it
 * reads typed control messages from an inflated stream. Each result is pushed onto Engine.current
 * and reported with notifyState after Engine.dispatcher is acquired. If cancelled is found set
 * right after that acquire, the dispatcher is released and nothing is reported.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.Vector;

import calrarel.CalraRel;

/**
 * Request thread whose response is either a sequence of raw data chunks or,
 * when {@link #version} is -1, an inflated stream of control messages.
 */
public class StreamRequestThread extends RequestThread {
   /**
    * -1 selects control-message mode and is set only by the constructor taking the extra String;
    * the default 0 means raw chunk mode.
    */
   public int version;

   public StreamRequestThread(String name, int handle, int pairs, String body,
         boolean compress) {
      super(name, handle, pairs, body, compress, 0);
   }

   public StreamRequestThread(String name, int handle, String query) {
      super(name, handle, query, null, true, 0);
   }

   public StreamRequestThread(String name) {
      // This goes to the RequestThread constructor that sets handle to 0 and handleOverride to 1,
      // so notifyState posts nothing for this request.
      super(name, 0, 1);
   }

   public void readChunks(DataInputStream in) throws IOException {

      // One 10240-byte buffer is reused for every read; internBytes gets the count actually read.
      byte[] chunk = new byte[10240];

      while (!cancelled) {
         int read;
         try {
            read = in.read(chunk);
         } catch (EOFException exc) {
            // An EOFException is treated like the -1 end-of-stream result.
            read = -1;
         }

         Engine.dispatcher.acquire();
         if (cancelled) {
            Engine.dispatcher.release();
            return;
         }

         // A result of 0 or -1 reports state 7 and stops; otherwise the chunk is pushed, state 6
         // is reported, and the loop reads again.
         if (read <= 0) {
            notifyState(7);
            return;
         }

         Engine.current.pushRef(Engine.current.internBytes(chunk, 0, read));
         notifyState(6);
      }

   }

   public StreamRequestThread(String name, int handle, int pairs, String body,
         boolean compress, String unused) {
      // Passes mode 1 to the superclass and switches to control-message mode.
      super(name, handle, pairs, body, compress, 1);
      this.version = -1;
   }

   public final InputStream wrap(InputStream in) {
      // Only control-message mode inflates the response.
      return this.version != -1 ? super.wrap(in)
            : new InflaterStream(in);
   }

   /**
    * Checks the encoding byte, reads the response header and then either reads
    * raw chunks or demultiplexes the control messages that follow.
    */
   public final void handleResponse(DataInputStream in) throws IOException {

      if (version != -1) {
         if (in.readByte() != 1) {
            onError(0, "Unsupported encoding");
            return;
         }

         readResponse(in);
         if (cancelled) {
            return;
         }

         // One byte following the header is read and discarded before the chunks start.
         in.read();

         readChunks(in);
         return;
      }
      Stack names = new Stack();
      if (in.readByte() != 1) {
         onError(0, "Unsupported encoding");
         return;
      }
      readResponse(in);
      if (cancelled) {
         return;
      }
      int type = 0;
      do {
         String name = null;
         String[] details = null;

         // Type 2 carries a name and a count of string pairs, types 3 and 6 carry only a name, and
         // other types carry nothing. The payload is read before the dispatcher is acquired.
         type = in.readByte();
         switch (type) {
            case 2: {
               name = in.readUTF();
               // The pair count is doubled into a string count, so 2 pairs read 4 strings; 0
               // leaves details null, and a 0 reference is pushed instead.
               int count = in.readShort() << 1;
               if (count > 0) {
                  details = new String[count];
                  for (int index = 0; index < count; ++index) {
                     details[index] = in.readUTF();
                  }
               }
               break;
            }
            case 3:
            case 6:
               name = in.readUTF();
         }
         Engine.dispatcher.acquire();

         if (cancelled) {
            Engine.dispatcher.release();
            return;
         }
         switch (type) {
            case 2: {
               // The name is kept so that a later type 4 can pop it and report it. A type 4 with
               // nothing on the stack throws EmptyStackException, which leaves this method.
               names.push(name);
               Engine.current.pushRef(Engine.current.internString(name));

               if (details != null) {
                  Engine.current.newStringArray(details.length);
                  for (int index = 0; index < details.length; ++index) {
                     Engine.current.addArrayElement(details[index]);
                  }
                  Engine.current.pushRef(Engine.finishArray());
               } else {
                  Engine.current.pushRef(0);
               }
               notifyState(23);
               break;
            }
            case 3: {
               Engine.current.pushRef(Engine.current.internString(name));
               notifyState(24);
               break;
            }
            case 4: {
               Engine.current.pushRef(Engine.current.internString((String) names.pop()));
               notifyState(25);
               break;
            }
            case 5: {
               notifyState(26);
               break;
            }
            case 6: {
               Engine.current.pushRef(Engine.current.internString(name));
               Engine.current.pushInt(0);
               notifyState(27);
               break;
            }
            case 1: {
               notifyState(22);
               break;
            }
            // An unknown type is reported like a type 6 message, with a "Protocol error (n)" text.
            // Setting type to 6 ends the loop; types 1 to 6 map to states 22 to 27.
            default: {
               Engine.current.pushRef(Engine.current
                     .internString(new StringBuffer().append("Protocol error (").append(type).append(")").toString()));
               Engine.current.pushInt(0);
               notifyState(27);
               type = 6;
            }
         }
      } while (!cancelled && type != 5 && type != 6);
   }

   /**
    * Sends the error information to the handle and reports the follow-up
    * state.
    * 
    * @param errorCode
    *           The error code
    * @param errorText
    *           Description of the error
    * @param detailNames
    *           Vector of the detail strings
    */
   public void sendError(int errorCode, String errorText, Vector detailNames) {

      // After the header, raw mode reports state 5 and control mode reports state 21.
      if (version != -1) {
         super.sendError(errorCode, errorText, detailNames);
         if (!cancelled) {
            notifyState(5);
         }
         return;
      }

      super.sendError(errorCode, errorText, detailNames);
      if (!cancelled) {

         notifyState(21);
      }

   }

   /**
    * Both modes push the text, or "Unspecified error" if it is null, followed by 0. Raw mode then
    * reports state 8, while control mode reports state 27, the same state as a type 6 message.
    */
   public void onError(int type, String text) {

      if (version != -1) {
         Engine.dispatcher.acquire();
         if (cancelled) {
            Engine.dispatcher.release();
            return;
         }
         Engine.current.pushRef(Engine.current.internString((text != null) ? text : "Unspecified error"));
         Engine.current.pushInt(0);
         notifyState(8);
         return;
      }

      Engine.dispatcher.acquire();
      if (cancelled) {
         Engine.dispatcher.release();
         return;
      }

      Engine.current.pushRef(Engine.current.internString(text != null ? text : "Unspecified error"));
      Engine.current.pushInt(0);

      notifyState(27);

   }

   static {
      CalraRel.classLoaded("l");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("l");
   }

   public static void staticSuperCleaningRoutine() {
   }

}

package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import calrarel.CalraRel;

/**
 * A request that runs on its own thread and reports its state changes to the
 * handle it was created for.
 */
public abstract class RequestThread extends Thread {

   /**
    * A handle of 0 means there is none. In that case notifyState, closeHandle and sendError do
    * nothing.
    */
   public int handle;

   /**
    * Internal counter for issuing request ids
    */
   private static int idCounter;

   /**
    * Registered in Engine.requests by the constructor and removed again in executeAndRelease.
    */
   public Integer id;

   public String target, query, body;
   public int status, handleOverride, flags;

   public boolean cancelled;
   public boolean compressed;

   /**
    * The underlying stream, kept so that it can be closed once the response
    * has been handled
    */
   public InflaterStream stream;

   /**
    * Used to interrupt the request; no further state messages are sent.
    */
   public void cancel() {
      // Only sets the flag. Blocking I/O continues, but every later check stops pushes and state
      // messages.
      cancelled = true;
   }

   public void run() {
      Engine.attachThread();
      executeAndRelease();
   }

   public RequestThread(String invocationName, int callerHandle) {
      target = invocationName;
      handle = Engine.resolveHandle(callerHandle);

      // The first id is 1. staticSuperCleaningRoutine resets the counter to 0.
      id = new Integer(++idCounter);
      Engine.requests.put(id, this);
   }

   /**
    * Reports the given state to the handle, if there is one.
    */
   public final void notifyState(int state) {
      if (handle != 0) {
         Engine.dispatcher.postState(Engine.handleTarget(handle), state);
      }
   }

   /**
    * Closes the target of the handle, if there is one.
    */
   public final void closeHandle() {
      if (handle != 0) {
         Engine.dispatcher.closeTarget(Engine.handleTarget(handle));
      }
   }

   /**
    * Performs the request, reports an exception as error unless cancelled, and
    * releases the handle and the request id afterwards.
    */
   public final void executeAndRelease() {

      try {
         performRequest();
      }

      catch (Exception exc) {
         // Errors of a cancelled request are dropped.
         if (!cancelled) {
            String message = exc.getMessage();
            // Falls back to toString when the exception has no message.
            onError(0, message != null ? message : exc.toString());
         }
      }

      // Reached after any Exception, because the catch swallows it. An Error skips the release.
      Engine.releaseHandle(this.handle);
      Engine.requests.remove(this.id);
   }

   /**
    * Reads the response header (code, text and detail strings) from the given
    * stream and passes it on to {@link #sendError(int, String, Vector)}.
    * 
    * @param in
    *           Stream positioned at the response header.
    * @throws IOException
    */
   public final void readResponse(DataInputStream in) throws IOException {

      final int errorCode = in.readShort();
      // This string is read only to advance the stream and is discarded.
      in.readUTF();
      final String errorText = in.readUTF();
      // Each detail is a pair of strings, so 3 pairs give 6 reads. A negative short makes the
      // Vector constructor throw IllegalArgumentException.
      final int count = in.readShort() << 1;

      final Vector args = new Vector(count);
      for (int index = 0; index < count; ++index) {
         args.addElement(in.readUTF());
      }
      sendError(errorCode, errorText, args);
   }

   /**
    * Sends the provided error information to the handle.
    * 
    * @param errorCode
    *           The error code
    * @param errorText
    *           Description of the error
    * @param detailNames
    *           Vector of the detail strings
    */
   public void sendError(int errorCode, String errorText, Vector detailNames) {
      // Without a handle nothing is pushed and the dispatcher is not acquired.
      if (handle == 0) {
         return;
      }
      // The dispatcher is released here only when cancelled. Otherwise it is still held when this
      // method returns.
      Engine.dispatcher.acquire();

      if (cancelled) {
         Engine.dispatcher.release();
         return;
      }

      // The push order is code, text, then the detail array.
      Engine.current.pushInt(errorCode);
      Engine.current.pushRef(Engine.current.internString(errorText));
      if ((detailNames != null) && (!detailNames.isEmpty())) 
      {
         Engine.current.newStringArray(detailNames.size());
         final Enumeration names = detailNames.elements();
         while (names.hasMoreElements())
            Engine.current.addArrayElement((String) names.nextElement());
         int array = Engine.finishArray();
         Engine.current.pushRef(array);

      } else {

         // A 0 reference stands for both a null and an empty detail list.
         Engine.current.pushRef(0);

      }
   }

   public RequestThread(String name, int handle, String q, String content,
         boolean compress, int mode) {
      this(name, handle);
      query = q;
      body = content;
      compressed = compress;
      flags = mode;
   }

   public RequestThread(String name, int handle, int pairs, String content,
         boolean compress, int mode) {
      this(name, handle, joinPairs(pairs), content, compress, mode);
   }

   /**
    * Joins the referenced string array into "key:value" lines; null for 0.
    */
   private static String joinPairs(int pairs) {
      // An array reference of 0 means there are no pairs.
      if (pairs == 0) {
         return null;
      }
      StringBuffer buffer = new StringBuffer();
      int length = Engine.arrayLength(pairs);
      Engine.current.selectArray(pairs);
      // The element count is halved, so an odd last element is ignored. A length of 5 gives 2
      // lines.
      for (int index = 0; index < length >> 1; index++) {
         // The newline only separates lines. No newline follows the last one.
         if (buffer.length() != 0) {
            buffer.append('\n');
         }
         buffer.append(Engine.current.stringAt(Engine.heap[Engine.arrayBase + (index << 1)]));
         buffer.append(':');
         buffer.append(Engine.current.stringAt(Engine.heap[Engine.arrayBase + (index << 1) + 1]));
      }
      return buffer.toString();
   }

   /**
    * Reports an error with the given type and text.
    */
   public abstract void onError(int type, String text);

   /**
    * mode and k are not used. There is no handle, and handleOverride 1 makes performRequest skip
    * resolveTarget.
    */
   public RequestThread(String name, int mode, int k) {
      this(name, 0, null, null, true, 0);
      this.handleOverride = 1;
   }

   /**
    * Opens the connection for the request and hands the (wrapped) response
    * stream to {@link #handleResponse(DataInputStream)}; the stream is always
    * closed afterwards.
    */
   public void performRequest() throws IOException {
      // Only the indices set below are filled. The other slots stay null or 0.
      Object[] objects = new Object[94];
      int[] ints = new int[94];
      // The field itself is changed, so later reads see "" instead of null.
      if (this.query == null) {
         this.query = "";
      }
      // getBytes uses the platform default charset.
      objects[64] = this.query.getBytes();
      ints[65] = this.compressed ? 1 : 0;
      // The value is 3 when a body is sent and 1 otherwise.
      ints[29] = this.body != null ? 3 : 1;
      objects[42] = this.body;
      ints[37] = this.flags;
      objects[53] = this.target;
      ints[93] = this.status;
      int connection = this.handleOverride != 0 ? this.handleOverride : Engine.resolveTarget(this.target,
            null);
      this.stream = Engine.openConnection(objects, ints, connection);
      try {
         // A request cancelled before the response arrives skips handling, but the stream is still
         // closed.
         if (!cancelled) {
            handleResponse(new DataInputStream(wrap(stream)));
         }
      } finally {
         stream.close();
      }

   }

   public abstract void handleResponse(DataInputStream in) throws IOException;

   /**
    * The default passes the stream through unchanged. Subclasses override this to decode it.
    */
   public InputStream wrap(InputStream in) {
      return in;
   }

   static {
      CalraRel.classLoaded("n");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("n");
   }

   public static void staticSuperCleaningRoutine() {
      // After this reset the next request id is 1 again.
      idCounter = 0;
   }
}

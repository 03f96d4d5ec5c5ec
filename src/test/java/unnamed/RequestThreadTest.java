/*
 * Runs stream request threads against a local HTTP server whose responses are built in the
 * engine's byte protocol. It checks both the request the server saw and the states posted to
 * Engine.dispatcher. The server logs each request's method, k1 and k2 headers and body in
 * received, and answers with the bytes stored in bodies for the path. Helpers build the response
 * header, put string arrays in the engine heap and read posted values back. Each test resets
 * Engine.current and the posted list, and run/released wait for the thread and assert that every
 * handle and request was freed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Requests to a server on 127.0.0.1 answering in the engine's protocol. */
public class RequestThreadTest {

   static HttpServer server;
   static String base;
   /**
    * Response bytes by request path; each test stores its body before starting the request.
    */
   static Hashtable bodies = new Hashtable();
   /**
    * One {method, k1, k2, body} entry per request, in arrival order.
    */
   static Vector received = new Vector();
   /**
    * The /gated response is held here after its first bytes until a test sets open and notifies.
    */
   static Object gate = new Object();
   static boolean open;

   @BeforeClass
   public static void startServer() throws IOException {
      // Port 0 lets the system pick a free port; base is built from the port actually bound.
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", new HttpHandler() {
         public void handle(HttpExchange ex) throws IOException {
            byte[] in = new byte[4096];
            // A single read of up to 4096 bytes is enough for these small bodies; Math.max turns
            // -1 (no body) into an empty string.
            int n = Math.max(0, ex.getRequestBody().read(in));
            received.addElement(new String[] { ex.getRequestMethod(), ex.getRequestHeaders().getFirst("k1"),
                  ex.getRequestHeaders().getFirst("k2"), new String(in, 0, n, "UTF-8") });
            byte[] body = (byte[]) bodies.get(ex.getRequestURI().getPath());
            // Length 0 sends the body chunked, so the reader sees it arrive in parts.
            ex.sendResponseHeaders(200, 0);
            OutputStream out = ex.getResponseBody();
            if (ex.getRequestURI().getPath().equals("/gated")) {
               // The /gated header with no details is 17 bytes (1 + 2 + 8 + 4 + 2), so this sends
               // the header and one data byte before blocking.
               out.write(body, 0, 18);
               out.flush();
               synchronized (gate) {
                  while (!open)
                     try {
                        // Bounded waits keep rechecking open, so the handler also ends if a test
                        // never opens the gate.
                        gate.wait(5000);
                     } catch (InterruptedException e) {
                     }
               }
               out.write(body, 18, body.length - 18);
            } else
               out.write(body);
            ex.close();
         }
      });
      server.start();
      base = "http://127.0.0.1:" + server.getAddress().getPort();
   }

   @AfterClass
   public static void stopServer() {
      server.stop(0);
   }

   @Before
   public void fresh() {
      // Engine(0, 0) builds an engine with an empty value list; posted is static and shared, so it
      // must be emptied between requests.
      Engine.current = new Engine(0, 0);
      Engine.dispatcher.posted.removeAllElements();
   }

   /** The encoding byte 1 and the header: code, text and detail pairs. */
   static DataOutputStream header(ByteArrayOutputStream b, int code, String text, String[] details) throws IOException {
      DataOutputStream out = new DataOutputStream(b);
      out.writeByte(1);
      out.writeShort(code);
      out.writeUTF("unused");
      out.writeUTF(text);
      // The count is of pairs, so details must have even length; four strings write 2 and then the
      // four strings.
      out.writeShort(details.length / 2);
      for (int i = 0; i < details.length; i++)
         out.writeUTF(details[i]);
      return out;
   }

   /**
    * newStringArray stores the length at the heap top, each element stores an interned string
    * reference after it, and finishArray returns a reference to the array's start index.
    */
   static int pairs(String[] strings) {
      Engine.current.newStringArray(strings.length);
      for (int i = 0; i < strings.length; i++)
         Engine.current.addArrayElement(strings[i]);
      return Engine.finishArray();
   }

   static void run(RequestThread t) throws InterruptedException {
      t.start();
      released(t);
   }

   static void released(RequestThread t) throws InterruptedException {
      t.join(5000);
      // Both tables are static, so every exit path of the thread must release its handle and
      // request.
      assertTrue(Engine.handles.isEmpty());
      assertTrue(Engine.requests.isEmpty());
   }

   static Object[] post(int i) {
      return (Object[]) Engine.dispatcher.posted.elementAt(i);
   }

   /**
    * State numbers in posting order, separated by spaces, e.g. "21 27".
    */
   static String states() {
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < Engine.dispatcher.posted.size(); i++)
         s.append(s.length() > 0 ? " " : "").append(post(i)[1]);
      return s.toString();
   }

   /** The value pushed at k for the i-th state: an int, a string, a string array or bytes. */
   static Object value(int i, int k) {
      int v = ((Integer) ((Object[]) post(i)[2])[k]).intValue();
      // Zero, the code pushed first by state 5 and the int pushed second by state 27 are plain
      // numbers; every other value is a 1-based reference into Engine.objects.
      if (v == 0 || k == 0 && (Integer) post(i)[1] == 5 || k == 1 && (Integer) post(i)[1] == 27)
         return new Integer(v);
      Object o = Engine.objects.elementAt(v - 1);
      // Arrays are interned as an Integer start index, so any other object is a string or byte
      // array and returns as is.
      if (!(o instanceof Integer))
         return o;
      // For the four header details, heap[start] holds 4 and the references follow at arrayBase =
      // start + 1.
      String[] a = new String[Engine.arrayLength(v)];
      Engine.current.selectArray(v);
      for (int j = 0; j < a.length; j++)
         a[j] = Engine.current.stringAt(Engine.heap[Engine.arrayBase + j]);
      return a;
   }

   @Test
   public void rawChunksReachTheHandle() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream out = header(b, 200, "OK", new String[] { "type", "page", "len", "25000" });
      // Message byte 0 is followed by the 25000 raw data bytes.
      out.writeByte(0);
      byte[] data = new byte[25000];
      // Bytes vary with position, so lost or misordered chunks change the reassembled data.
      for (int i = 0; i < data.length; i++)
         data[i] = (byte) (i * 31);
      out.write(data);
      bodies.put("/raw", b.toByteArray());
      received.removeAllElements();

      // Every posted state carries the target 77 (checked at post(0)[0]); the pairs array supplies
      // the k1 and k2 headers the server logs.
      run(new StreamRequestThread(base + "/raw", 77, pairs(new String[] { "k1", "v1", "k2", "v2" }), null, true));

      String[] req = (String[]) received.elementAt(0);
      assertEquals("GET", req[0]);
      assertEquals("v1", req[1]);
      assertEquals("v2", req[2]);
      String s = states();
      // One 5 with the header, then one or more 6 with data chunks, then 7; how many 6s appear
      // depends on how the 25000 bytes are read.
      assertTrue(s, s.matches("5( 6)+ 7"));
      assertEquals(new Integer(77), post(0)[0]);
      assertEquals(new Integer(200), value(0, 0));
      assertEquals("OK", value(0, 1));
      assertArrayEquals(new String[] { "type", "page", "len", "25000" }, (String[]) value(0, 2));
      ByteArrayOutputStream got = new ByteArrayOutputStream();
      // Skipping the first and last states, the chunks of all the 6 states joined in order must
      // equal the data.
      for (int i = 1; i < Engine.dispatcher.posted.size() - 1; i++)
         got.write((byte[]) value(i, 0));
      assertArrayEquals(data, got.toByteArray());
   }

   @Test
   public void controlMessagesGiveStates22To27() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream out = header(b, 0, "", new String[0]);
      out.writeByte(2); out.writeUTF("div"); out.writeShort(1); out.writeUTF("id"); out.writeUTF("x");
      out.writeByte(3); out.writeUTF("text");
      out.writeByte(2); out.writeUTF("p"); out.writeShort(0);
      out.writeByte(4);
      out.writeByte(1);
      out.writeByte(4);
      out.writeByte(5);
      out.writeByte(3); out.writeUTF("never read");
      bodies.put("/ctl", b.toByteArray());
      received.removeAllElements();

      // "form=1" is sent as the POST body the server logs.
      run(new StreamRequestThread(base + "/ctl", 5, 0, "form=1", true, null));

      String[] req = (String[]) received.elementAt(0);
      assertEquals("POST", req[0]);
      assertEquals("form=1", req[3]);
      // The header gives 21, "div" with one attribute pair 23, text 24, "p" with none 23, byte 4
      // gives 25, byte 1 gives 22, byte 4 gives 25 again and byte 5 gives 26; nothing after byte 5
      // is read.
      assertEquals("21 23 24 23 25 22 25 26", states());
      // A header without details pushes 0 instead of an array reference.
      assertEquals(new Integer(0), value(0, 2));
      assertEquals("div", value(1, 0));
      assertArrayEquals(new String[] { "id", "x" }, (String[]) value(1, 1));
      assertEquals("text", value(2, 0));
      assertEquals("p", value(3, 0));
      assertEquals(new Integer(0), value(3, 1));
      // Each 25 carries the name of the element it ends: "p", then "div".
      assertEquals("p", value(4, 0));
      assertEquals("div", value(6, 0));
   }

   @Test
   public void endsAndErrorsGiveState27Or8() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      // Message byte 6 followed by a UTF string ends the stream with state 27 and that text.
      header(b, 0, "", new String[0]).writeByte(6);
      new DataOutputStream(b).writeUTF("gone");
      bodies.put("/end", b.toByteArray());
      run(new StreamRequestThread(base + "/end", 5, 0, null, true, null));
      assertEquals("21 27", states());
      assertEquals("gone", value(1, 0));

      b.reset();
      // An unknown message byte gives 27 with its number in the text.
      header(b, 0, "", new String[0]).writeByte(9);
      bodies.put("/bad", b.toByteArray());
      fresh();
      run(new StreamRequestThread(base + "/bad", 5, 0, null, true, null));
      assertEquals("21 27", states());
      assertEquals("Protocol error (9)", value(1, 0));

      // The first byte is 2 instead of 1, so the encoding is rejected before any header state:
      // this constructor posts 27, the one taking a header string posts 8.
      bodies.put("/enc", new byte[] { 2, 0, 0 });
      fresh();
      run(new StreamRequestThread(base + "/enc", 5, 0, null, true, null));
      assertEquals("27", states());
      assertEquals("Unsupported encoding", value(0, 0));
      fresh();
      run(new StreamRequestThread(base + "/enc", 5, "k1:v"));
      assertEquals("8", states());
      assertEquals("Unsupported encoding", value(0, 0));

      fresh();
      // Nothing is expected to listen on port 1, so the connection fails and its message must
      // mention "refused".
      run(new StreamRequestThread("http://127.0.0.1:1/x", 5, "k1:v"));
      assertEquals("8", states());
      assertTrue(((String) value(0, 0)).indexOf("refused") >= 0);
   }

   @Test
   public void aCancelledRequestPostsNothingMore() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream out = header(b, 200, "OK", new String[0]);
      out.write(new byte[4000]);
      bodies.put("/gated", b.toByteArray());
      StreamRequestThread t = new StreamRequestThread(base + "/gated", 9, (String) null);
      t.start();
      // Waits up to 5 seconds for the header state, which the server sent before blocking at the
      // gate.
      for (int i = 0; i < 500 && Engine.dispatcher.posted.isEmpty(); i++)
         Thread.sleep(10);
      t.cancel();
      synchronized (gate) {
         open = true;
         gate.notifyAll();
      }
      released(t);
      // After cancel, the rest of the body arrives but only the header state remains posted.
      assertEquals("5", states());
   }
}

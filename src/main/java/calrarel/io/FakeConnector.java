/*
 * Opens connections by handing the URL, and the access mode when one is given, unchanged to the
 * phone's Connector.open.
 */
package calrarel.io;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * The suite's connections, opened through the phone's Connector.
 */
public final class FakeConnector {

      public static Connection open(String url) throws IOException {
            return Connector.open(url);
      }

      public static Connection open(String url, int mode) throws IOException {
            return Connector.open(url, mode);
      }
}

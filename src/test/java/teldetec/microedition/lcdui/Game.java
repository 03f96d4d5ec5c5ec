/*
 * Test MIDlet whose Board adds each key press and release reaching the game to the static keys
 * vector, as D or U followed by the key code. One board is created and then shown again by each
 * later startApp, so tests keep the same object. keyReleased and getGraphics are redeclared public
 * and simply call super, which lets tests call them.
 */
package teldetec.microedition.lcdui;

import java.util.Vector;

import libo.GamePanel;

/** A MIDlet of the suite for the tests: a GamePanel that records the keys reaching the game. */
public class Game extends MB {

      public static Board board;
      public static Vector keys = new Vector();

      protected void startApp() {
            // Only the first start creates the board, so a resume shows the same instance.
            if (board == null) {
                  board = new Board();
            }
            MIDhack.d.setCurrent(board);
      }

      protected void pauseApp() {
      }

      protected void destroyApp(boolean unconditional) {
      }

      public static class Board extends GamePanel {

            public Board() {
                  super(false);
            }

            protected void DOWN(int keyCode) {
                  keys.addElement("D" + keyCode);
            }

            protected void UP(int keyCode) {
                  keys.addElement("U" + keyCode);
            }

            public void keyReleased(int keyCode) {
                  super.keyReleased(keyCode);
            }

            public javax.microedition.lcdui.Graphics getGraphics() {
                  return super.getGraphics();
            }
      }
}

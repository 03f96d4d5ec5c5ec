/*
 * Types into PredictiveTextInput as a chat window's input and checks what reaches the server. Each
 * test gets a new input, active and sized 100 by 200, with option 109 cleared so phone keys are
 * used, and an emptied sent list. keys feeds key codes, where '_' pauses 650 ms so a pending
 * multi-tap letter is committed; send presses Enter and returns the last sent line, "message", the
 * room and the text. The server context is marked online before the window is built.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** The chat's text input, phone keys (multi-tap) and qwerty, over the key maps. */
public class PredictiveTextInputTest {

      static final String ROOM = "talk@conference.jabber.ru";
      static final int LEFT = 1048586, RIGHT = 1048585, ENTER = 1048589;
      static ServerContext net;
      static ChatWindow window;
      PredictiveTextInput input;

      @BeforeClass
      public static void phone() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            Phone.waitFor(ListView.class);
            net = new ServerContext("me@jabber.ru", "me");
            net.online = true;
            window = new ChatWindow(ChatChannelTest.add(net, ROOM));
      }

      @Before
      public void fresh() {
            AccountStore.options.remove(new Integer(109));
            input = new PredictiveTextInput();
            input.setBounds(100, 200);
            input.setActive(true);
            net.getServerWindow().sent.removeAllElements();
      }

      void keys(String keys) {
            for (int i = 0; i < keys.length(); i++)
                  if (keys.charAt(i) == '_')
                        pause();
                  else
                        input.processKey(window, keys.charAt(i), 0, 1);
      }

      void move(int command) {
            input.processKey(window, 0, command, 1);
      }

      static void pause() {
            try {
                  Thread.sleep(650);
            } catch (InterruptedException e) {
                  throw new RuntimeException(e);
            }
      }

      String send() {
            input.processKey(window, 10, ENTER, 1);
            // Sending also deactivates the input, so a test that types again must call
            // setActive(true).
            assertFalse(input.isActive());
            return (String) net.getServerWindow().sent.lastElement();
      }

      @Test
      public void multiTapTypesAndEnterSends() {
            // 44 gives H, capitalized at the start, the pause commits it, and 444 gives i.
            keys("44_444");
            assertEquals("message " + ROOM + ": Hi", send());
      }

      @Test
      public void aCapitalStartsTheTextAndFollowsASentenceEndAndHashSwitchesCase() {
            // Traced: 44 H, 444 i, 1 a full stop, 0 a space, 999 Y capitalized after the sentence
            // end, 666 o, pause, 66 n, 4 g.
            keys("44_44410999666_664");
            assertEquals("message " + ROOM + ": Hi. Yong", send());
            input.setActive(true);
            keys("4#");
            pause();
            keys("#4");
            assertEquals("message " + ROOM + ": GG", send()); // two # presses: back to Abc
            input.setActive(true);
            keys("4#");
            pause();
            // One # press after the capital gives lower case for the next letter, so the text is
            // "Gg"; painting in between leaves it unchanged.
            keys("4");
            input.paint(Image.createImage(200, 200).getGraphics());
            assertEquals("message " + ROOM + ": Gg", send());
      }

      @Test
      public void theCursorWrapsAndDeleteTakesTheCharBeforeIt() {
            // "abc" puts the cursor after c, at 3; three LEFTs reach 0.
            input.setText("abc");
            move(LEFT);
            move(LEFT);
            move(LEFT);
            move(LEFT); // before the start: to the end
            move(RIGHT); // past the end: to the start
            input.processKey(window, 1048577, 0, 1); // the map's delete key: nothing before the cursor
            move(RIGHT);
            // This key removes the a before the cursor at 1, and 3 then types d at 0, giving
            // "dbc".
            input.processKey(window, 1048578, 0, 1);
            keys("3");
            assertEquals("message " + ROOM + ": dbc", send());
      }

      @Test
      public void theSymbolPickerPutsASmileyAtTheCursor() throws Exception {
            input.setText("ab");
            move(LEFT);
            // With the cursor between a and b, * opens the symbol menu; item 2 is inserted with a
            // space on each side.
            keys("*");
            CommandMenu menu = (CommandMenu) ScreenManager.currentScreen();
            menu.setFocus(2);
            menu.activateItem();
            assertEquals("message " + ROOM + ": a ;-) b", send());
      }

      @Test
      public void softKeysGoToTheWindow() {
            // This key goes to the window, which opens its command menu; going back leaves the
            // input active.
            input.processKey(window, 1048580, 0, 1);
            assertTrue(ScreenManager.currentScreen() instanceof CommandMenu);
            ScreenManager.currentScreen().goBack();
            assertTrue(input.isActive());
      }

      @Test
      public void qwertyKeysWithShiftAltDeleteAndHide() {
            // Option 109 set to 1 switches the input to qwerty handling through onKey.
            AccountStore.options.put(new Integer(109), new Integer(1));
            input.setActive(true);
            // Traced: a, a shifted B, then alt turns w into 1 and n n into ;, c is typed after alt
            // goes off, and 8 deletes it, leaving aB1;.
            input.onKey(window, 'a', 1);
            input.onKey(window, 1048582, 1); // shift held
            input.onKey(window, 'b', 1);
            input.onKey(window, 1048582, 3);
            input.onKey(window, 1048583, 1); // alt on
            input.onKey(window, 'w', 1);
            input.onKey(window, 'n', 1);
            input.onKey(window, 'n', 1);
            input.onKey(window, 1048583, 1); // alt off
            input.onKey(window, 'c', 1);
            input.onKey(window, 8, 1); // delete
            input.onKey(window, 27, 1); // hide
            assertFalse(input.isActive());
            input.setActive(true);
            // Enter is sent through onKey here rather than the send helper, so the sent line is
            // read directly.
            input.onKey(window, 10, 1);
            assertEquals("message " + ROOM + ": aB1;", net.getServerWindow().sent.lastElement());
      }
}

/*
 * Tests CommandList menus and the TextList and MenuList screens by pressing keys through Hand on a
 * running phone. The test class is the list's listener: onCommand records each menu and command id
 * in calls, and throws when fail is set so the error path can run. until polls up to 200 times at
 * 10 ms for a screen to become current, then asserts it. The account ListView saved at startup is
 * the screen that menus and lists fall back to.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** Command menus of a CommandList; the lists TextList and MenuList, their soft keys and FIRE. */
public class CommandsAndListsTest implements ItemListener {

      static ListView accounts;
      /**
       * Each element holds the CommandMenu passed (null when a command runs without a menu) and
       * the command id as an Integer; lastCommand reads the id of the newest one.
       */
      Vector calls = new Vector();
      boolean fail;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            accounts = (ListView) Phone.waitFor(ListView.class);
      }

      public void onCommand(CommandMenu commandMenu, CommandList commandList, int command) {
            calls.addElement(new Object[] {commandMenu, new Integer(command)});
            if (fail) {
                  throw new IllegalStateException();
            }
      }

      public void onItemAction(MenuScreen menuScreen, boolean action) {
      }

      public void onEditorClosed(TextEditor editor, boolean accepted) {
      }

      static void until(Object screen) throws Exception {
            for (int i = 0; i < 200 && Phone.current() != screen; i++) {
                  Thread.sleep(10);
            }
            assertSame(screen, Phone.current());
      }

      int lastCommand() {
            return ((Integer) ((Object[]) calls.lastElement())[1]).intValue();
      }

      CommandList commands() {
            CommandList list = new CommandList();
            list.listener = this;
            return list;
      }

      @Test
      public void menuShowsLabelsIconsAndSelectionAndRunsTheCommand() throws Exception {
            CommandList list = commands();
            Icon icon = new Icon(Image.createImage(6, 6));
            // addLocalized takes a key whose text comes from localization, here "Добавить", while
            // addRaw keeps its label as given; the close command is appended last.
            list.addLocalized("a", icon, 1);
            list.addRaw("a", 2);
            list.addCloseCommand();
            list.setSelectedId(2);
            assertEquals("Добавить", list.getLabel(1));
            assertEquals("a", list.getLabel(2));
            assertSame(icon, list.getEntry(0).action);
            CommandMenu menu = new CommandMenu(list);
            menu.show();
            until(menu);
            // setSelectedId(2) makes the menu open on index 1, and FIRE runs that command with the
            // menu as source.
            assertEquals(1, menu.getSelection());
            Hand.press(-5);
            assertEquals(2, lastCommand());
            assertSame(menu, ((Object[]) calls.lastElement())[0]);

            // Moving down reaches the close entry, which returns to the accounts list without
            // calling the listener, so calls still holds one entry.
            Hand.press(-2);
            Hand.press(-5); // the close command
            until(accounts);
            assertEquals(1, calls.size());
            // An id that is not in the list leaves the selection at index 0.
            list.setSelectedId(99);
            assertEquals(0, new CommandMenu(list).getSelection());
      }

      @Test
      public void failingListenerGoesBackOrIsReported() throws Exception {
            CommandList list = commands();
            list.addRaw("x", 1);
            fail = true;
            CommandMenu menu = new CommandMenu(list);
            menu.show();
            until(menu);
            // The listener is reached both from the menu and from invoke(null, 1) before it
            // throws, so calls ends with two entries; only the direct invoke shows the error
            // alert.
            Hand.press(-6);
            until(accounts);
            list.invoke(null, 1);
            AlertDialog alert = (AlertDialog) Phone.waitFor(AlertDialog.class);
            assertEquals("Ошибка", alert.getString());
            Hand.display().commandAction(javax.microedition.lcdui.Alert.DISMISS_COMMAND, alert);
            until(accounts);
            assertEquals(2, calls.size());
      }

      /**
       * A TextList whose commands are 7 and 8, reporting to this test's listener.
       */
      class Chat extends TextList {
            CommandList commands = commands();

            Chat() {
                  super("chat");
                  commands.addRaw("x", 7);
                  commands.addRaw("y", 8);
            }

            protected CommandList getListener() {
                  return commands;
            }
      }

      @Test
      public void efLaysOutItemsAndRunsItsKeys() throws Exception {
            Chat chat = new Chat();
            String text = "Съешь же ещё этих мягких французских булок, да выпей чаю. The quick brown fox";
            chat.setSingleText(text);
            assertEquals(text, chat.getSelectedText());
            // The long single text wraps, so its item is at least two lines of the first font
            // high.
            assertTrue(chat.getItemHeight(0) >= 2 * GraphicsContext.fonts[0].getHeight());
            TextLayout line = chat.createItem(5);
            line.append("b", (byte) 1, (byte) 0);
            chat.addItem(line);
            line = chat.createItem(5);
            line.append("c", (byte) 1, (byte) 1);
            chat.addItem(line);
            chat.setFocus(2);
            assertTrue(chat.isSameSelection(1));
            assertFalse(chat.isSameSelection(0));
            chat.removeFirstItem();
            assertEquals("c", chat.getSelectedText());

            chat.showOn(accounts);
            until(chat);
            // The soft keys are bound here: -5 then runs 8 and -7 runs 7, as the asserts below
            // show.
            chat.setCommand(7, 8);
            // Scans down from the top for the first y inside item 1 so that the pointer lands on
            // it.
            int y = 0;
            while (chat.findItemAt(1, ++y) != 1);
            chat.pointerPressed(1, y);
            chat.pointerDragged(1, y + 2);
            chat.pointerDragged(1, y + 4);
            chat.pointerReleased(1, y + 4); // a slow drag, no tap
            assertEquals(0, calls.size());
            Hand.press(-5);
            assertEquals(8, lastCommand());
            Hand.press(-7);
            assertEquals(7, lastCommand());
            // -6 opens the command menu and -7 closes it back to the chat; with both commands
            // unset, -7 leaves the chat for the accounts list.
            Hand.press(-6);
            until(ScreenManager.currentScreen());
            assertTrue(Phone.current() instanceof CommandMenu);
            Hand.press(-7);
            until(chat);
            chat.setCommand(-1, -1);
            Hand.press(-7);
            until(accounts);
            assertEquals(2, calls.size());
            // An empty TextList has no selected text, and a key it gets with no listener set must
            // pass without an exception.
            TextList e = new TextList("e");
            assertNull(e.getSelectedText());
            e.setCommand(1, 1);
            e.handleKey(0, 1048577, 1); // no listener
      }

      @Test
      public void egOpensItsMenuAndClosesThroughItsListener() throws Exception {
            final CommandList list = commands();
            list.addRaw("close", -10002);
            // An empty MenuList whose listener holds only the command -10002; its soft-key menu
            // opens and closes, and -7 on the screen runs -10002 directly, so the recorded menu is
            // null.
            MenuList screen = new MenuList("eg") {
                  protected CommandList getListener() {
                        return list;
                  }

                  protected int itemCount() {
                        return 0;
                  }

                  protected int getItemHeight(int index) {
                        return 0;
                  }

                  protected void paintItem(GraphicsContext g, int index, int y, int width, int height, int skip, int to) {
                  }
            };
            screen.showOn(accounts);
            until(screen);
            Hand.press(-6);
            until(ScreenManager.currentScreen());
            assertTrue(Phone.current() instanceof CommandMenu);
            Hand.press(-7);
            until(screen);
            Hand.press(-7);
            assertEquals(-10002, lastCommand());
            assertNull(((Object[]) calls.lastElement())[0]);
      }
}

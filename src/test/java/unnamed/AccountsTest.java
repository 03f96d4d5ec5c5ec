/*
 * Drives the account list of the MIDlet started from /Browser.jad through its command menu and key
 * presses, then checks AccountStore and the list. start picks up the ListView on screen, its
 * CommandList and the AccountController behind that. run opens a CommandMenu and invokes a command
 * by index, and type fills the focused form field through a TextEditor. Both tests share one
 * running MIDlet and one persisted store, so each begins with clear.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** Accounts are added, edited, made current and deleted from the account list of Jimm. */
public class AccountsTest {

      static ListView list;
      static CommandList commands;
      static AccountController accounts;

      @BeforeClass
      public static void start() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            list = (ListView) Phone.waitFor(ListView.class);
            commands = list.getListener();
            // The cast relies on the CommandList's own listener being the AccountController.
            accounts = (AccountController) commands.listener;
      }

      /** Types the text into the focused field of the form, then moves to the next one. */
      static TextEditor type(String text) throws Exception {
            Hand.press(-5);
            TextEditor editor = (TextEditor) Phone.waitFor(TextEditor.class);
            // before keeps the field's previous text, so a test can check what an edit form was
            // prefilled with.
            before = editor.getString();
            editor.setString(text);
            Hand.choose("Сохранить");
            // The wait for the form makes the focus move go to the form rather than to the editor.
            Phone.waitFor(MenuScreen.class);
            Hand.press(-2);
            return editor;
      }

      static String before;

      /** Runs the command from the list's menu, as its soft key menu does. */
      static void run(int command) throws Exception {
            CommandMenu menu = new CommandMenu(commands);
            menu.show();
            Phone.waitFor(CommandMenu.class);
            commands.invoke(menu, command);
      }

      /**
       * Always removes index 0 until the count is zero, so the shifting indexes do not matter,
       * then rebuilds the list so it shows its empty state.
       */
      static void clear() {
            while (AccountStore.count() > 0) {
                  AccountStore.remove(0);
            }
            accounts.rebuildList();
      }

      /**
       * Only jid is set; every other field keeps its default.
       */
      static AccountRecord account(String jid) {
            AccountRecord account = new AccountRecord();
            account.jid = jid;
            return account;
      }

      @Test
      public void addsWithMaskedPasswordRefusesBlankJidEditsAndGoesBack() throws Exception {
            clear();
            // count is 0 after clear, so the new account is record 0 and the store ends with count
            // + 1, that is 1, record.
            int count = 0;
            run(0); // on the add entry of the empty list
            Phone.waitFor(MenuScreen.class);
            type("ann@127.0.0.1");
            // 65536 is MIDP's TextField.PASSWORD flag, so the password editor masks its input.
            assertTrue((type("secret").getConstraints() & 65536) != 0);
            type("Ann");
            Hand.press(-6);
            assertSame(list, Phone.waitFor(ListView.class));
            AccountRecord saved = AccountStore.get(count);
            assertEquals("ann@127.0.0.1", saved.jid);
            assertEquals("secret", saved.password);
            assertEquals("Ann", saved.nick);

            // Command 2 opens a form where a JID of spaces is refused. The form stays on screen
            // and nothing is added, and the -7 press then goes back to the list.
            run(2);
            MenuScreen form = (MenuScreen) Phone.waitFor(MenuScreen.class);
            type("   ");
            Hand.press(-6);
            assertSame(form, Phone.current());
            assertEquals(count + 1, AccountStore.count());
            Hand.press(-7);
            assertSame(list, Phone.waitFor(ListView.class));

            // With the saved account focused, command 0 edits it rather than adding one: the JID
            // field starts with the old value, and only the JID changes.
            list.setFocus(count);
            run(0);
            Phone.waitFor(MenuScreen.class);
            type("bob@127.0.0.1");
            assertEquals("ann@127.0.0.1", before);
            Hand.press(-6);
            Phone.waitFor(ListView.class);
            assertEquals("bob@127.0.0.1", AccountStore.get(count).jid);
            assertEquals("secret", AccountStore.get(count).password);
            assertEquals(count + 1, AccountStore.count());
      }

      @Test
      public void makesCurrentDeletesAndDeletesInTheBackground() throws Exception {
            clear();
            accounts.saveAccount(0, account("a@h"));
            accounts.saveAccount(1, account("b@h"));
            accounts.saveAccount(2, account("c@h"));

            // Command 3 makes the focused account current. The selected index, the session's
            // account and a trailing * in the list all follow it, and the choice survives a reload
            // from the store.
            list.setFocus(2);
            run(3);
            assertEquals(2, AccountStore.getSelected());
            assertEquals("c@h", AppSession.getInstance().account.jid);
            assertEquals("c@h*", list.getSelectedText());
            AccountStore.load();
            assertEquals(2, AccountStore.getSelected());

            // Command 1 deletes the focused account at once, and the selection shifts so that it
            // still names c@h at its new index.
            list.setFocus(0);
            run(1);
            assertEquals(2, AccountStore.count());
            assertEquals("c@h", AccountStore.get(AccountStore.getSelected()).jid);

            // Command 5 deletes in the background, so the test polls up to 100 times at 20 ms
            // until one record remains; load returns the persisted count.
            list.setFocus(0);
            run(5);
            for (int i = 0; i < 100 && AccountStore.count() > 1; i++) {
                  Thread.sleep(20);
            }
            assertEquals(1, AccountStore.count());
            assertEquals("c@h", AccountStore.get(0).jid);
            assertEquals(1, AccountStore.load());

            // Deleting the last account leaves the Добавить entry focused, and running a
            // DeleteAccountTask on the empty store changes nothing and keeps the list on screen.
            run(1);
            assertEquals(0, AccountStore.count());
            assertEquals("Добавить", list.getSelectedText());
            new DeleteAccountTask(accounts).run();
            assertEquals("Добавить", list.getSelectedText());
            assertSame(list, Phone.waitFor(ListView.class));
      }
}

/*
 * Walks the application from start-up through the account screen and the contact list. It adds a
 * gateway and conferences, joins a room, types into its chat and leaves, all by key presses and
 * command choices. signIn saves an account and backs out to the contact list; conference adds an
 * address through the soft-key menu and an editor. menu and form read private fields by reflection
 * to inspect a command menu or a read-only form. The sent log of the session's ServerContext shows
 * what each step sent.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import calrarel.Phone;

/** From Jimm's start to a conference, its chat, its input and back to the contact list. */
public class ContactListTest {

      static final String ROOM = "talk@conference.jabber.example";

      /**
       * Fires the first entry of the soft-key menu, types the address into the editor that
       * appears, chooses Сохранить and waits for the contact list again.
       */
      static void conference(String address) throws Exception {
            Hand.press(-6); // the soft key menu, on Конференция
            Phone.waitFor(CommandMenu.class);
            Hand.press(-5);
            ((TextEditor) Phone.waitFor(TextEditor.class)).setString(address);
            Hand.choose("Сохранить");
            Phone.waitFor(ContactList.class);
      }

      /**
       * Looks only at fields declared by the object's own class, not inherited ones, and makes the
       * field accessible before reading it.
       */
      static Object field(Object o, String name) throws Exception {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
      }

      /** The menu's list of commands, after n presses down. */
      static CommandList menu(int down) throws Exception {
            CommandList list = (CommandList) field(Phone.waitFor(CommandMenu.class), "commands");
            for (int i = 0; i < down; i++)
                  Hand.press(-2);
            return list;
      }

      /** A read-only form's lines, FIRE having opened it. */
      static String form() throws Exception {
            Hand.press(-5);
            Vector items = (Vector) field(Phone.waitFor(MenuScreen.class), "items");
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < items.size(); i++)
                  text.append(((MenuItem) items.elementAt(i)).layout.getText()).append('|');
            return text.toString();
      }

      /** Jimm's start, the account me@jabber.example (nick Me) and Назад: the contact list. */
      static ContactList signIn() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            ListView accounts = (ListView) Phone.waitFor(ListView.class);
            // The record is saved in slot 0 through the accounts list's controller before backing
            // out, so the contact list opens for this account.
            AccountRecord me = new AccountRecord();
            me.jid = "me@jabber.example";
            me.nick = "Me";
            ((AccountController) accounts.getListener().listener).saveAccount(0, me);
            Hand.press(-7);
            return (ContactList) Phone.waitFor(ContactList.class);
      }

      @Test
      public void membersInformationAndProperties() throws Exception {
            ContactList contacts = signIn();
            conference("gate.jabber.example");
            conference("dev@conference.jabber.example");

            Hand.press(-5); // the gateway's menu: Информация, no Участники
            // Three presses down in the gateway's menu; it has no entry with id 1016, so getLabel
            // returns null.
            assertNull(menu(3).getLabel(1016));
            // Each line of the form is a label directly followed by its value, and form() ends
            // each line with '|'.
            assertEquals("JIDgate.jabber.example|Имяgate.jabber.example|НикMe|Статусне в сети|", form());
            Hand.press(-7);
            assertSame(contacts, Phone.waitFor(ContactList.class));

            // Down to the room and into its menu, whose first entry is fired to join.
            Hand.press(-2);
            Hand.press(-5);
            menu(0);
            Hand.press(-5); // Войти
            ChatWindow room = (ChatWindow) Phone.waitFor(ChatWindow.class);
            Hand.press(-6);
            menu(3);
            assertEquals("JIDdev@conference.jabber.example|Имяdev|НикMe|Статусвходит|", form()); // Свойства
            Hand.press(-7);
            assertSame(room, Phone.waitFor(ChatWindow.class));

            Hand.press(-6);
            menu(4);
            Hand.press(-5); // Участники
            // The members list shows only us, online; firing that entry opens a private chat
            // addressed room/Me.
            assertEquals("Me: в сети", menu(0).getLabel(0));
            Hand.press(-5);
            ChatWindow chat = (ChatWindow) Phone.waitFor(ChatWindow.class);
            assertEquals("dev@conference.jabber.example/Me", chat.getChat().name);
            Hand.press(-6);
            // The private chat's menu has Чат as id 1037, and its properties add a line for its
            // state in the conference.
            assertEquals("Чат", menu(1).getLabel(1037));
            assertEquals("JIDdev@conference.jabber.example/Me|ИмяMe@dev|НикMe|Статусв сети|В конференциив сети|", form());
            Hand.press(-7);
            assertSame(chat, Phone.waitFor(ChatWindow.class));
      }

      @Test
      public void aConferenceIsAddedJoinedWrittenToAndLeft() throws Exception {
            ContactList contacts = signIn(); // empty
            ServerContext net = AppSession.getInstance().network;
            assertEquals("jabber.example", net.serverHost);
            assertEquals(0, contacts.itemCount());

            // An empty address adds nothing; the room then shows as its local part with its kind
            // in parentheses.
            conference("");
            assertEquals(0, contacts.itemCount());
            conference(ROOM);
            assertEquals("talk (Конференция)", contacts.getText(0));

            Hand.press(-5); // the room's menu, on Войти
            Phone.waitFor(CommandMenu.class);
            Hand.press(-5);
            ChatWindow chat = (ChatWindow) Phone.waitFor(ChatWindow.class);
            assertEquals("presence " + ROOM + "/Me", net.getServerWindow().sent.lastElement());
            assertEquals(PredictiveTextInput.computeHeight(), chat.inputHeight());

            // Multi-tap input: the 650 ms pause ends the first letter, so the next presses start a
            // new one, and the sent message reads Hi.
            Hand.press('4');
            Hand.press('4');
            Thread.sleep(650);
            Hand.press('4');
            Hand.press('4');
            Hand.press('4');
            Hand.press(-5); // Enter
            assertEquals("message " + ROOM + ": Hi", net.getServerWindow().sent.lastElement());
            assertEquals("Me: Hi", chat.getItem(chat.itemCount() - 1).getText());

            Hand.press(-6); // the room's menu, on Выйти
            Phone.waitFor(CommandMenu.class);
            Hand.press(-5);
            assertEquals("unavailable " + ROOM + "/Me", net.getServerWindow().sent.lastElement());
            Hand.press(-7);
            assertSame(contacts, Phone.waitFor(ContactList.class));
            // After leaving, the room's entry text gains " [1]".
            assertEquals("talk (Конференция) [1]", contacts.getText(0));
      }
}

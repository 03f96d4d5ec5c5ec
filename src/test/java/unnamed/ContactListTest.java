package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import calrarel.Phone;

/** Issue 10: from Jimm's start to a conference, its chat, its input and back to the contact list. */
public class ContactListTest {

      static final String ROOM = "talk@conference.jabber.example";

      static void conference(String address) throws Exception {
            Hand.press(-6); // the soft key menu, on Конференция
            Phone.waitFor(CommandMenu.class);
            Hand.press(-5);
            ((TextEditor) Phone.waitFor(TextEditor.class)).setString(address);
            Hand.choose("Сохранить");
            Phone.waitFor(ContactList.class);
      }

      @Test
      public void aConferenceIsAddedJoinedWrittenToAndLeft() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            ListView accounts = (ListView) Phone.waitFor(ListView.class);
            AccountRecord me = new AccountRecord();
            me.jid = "me@jabber.example";
            me.x1Value = "Me";
            ((AccountController) accounts.getListener().listener).saveAccount(0, me);
            ServerContext net = AppSession.getInstance().network;
            assertEquals("jabber.example", net.serverHost);
            Hand.press(-7); // Назад: the contact list, empty
            ContactList contacts = (ContactList) Phone.waitFor(ContactList.class);
            assertEquals(0, contacts.itemCount());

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
            assertEquals("talk (Конференция) [1]", contacts.getText(0));
      }
}

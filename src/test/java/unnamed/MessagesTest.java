package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** ChatMessage, StatusMessage and Message over the chat model. */
public class MessagesTest {

      static final String ROOM = "talk@conference.jabber.ru";
      static ServerContext net;
      static ChatChannel room;
      static ChatChannel bob;

      @BeforeClass
      public static void phone() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            Phone.waitFor(ListView.class);
            net = new ServerContext("me@jabber.ru", "me");
            room = ChatChannelTest.add(net, ROOM);
            room.setDisplayName("neo");
            bob = ChatChannelTest.add(net, ROOM + "/bob");
      }

      @Test
      public void aChatMessageFromSomeone() {
            ChatMessage m = new ChatMessage(ROOM + "/bob", net, 5L, "\nhello", true);
            assertEquals("hello", m.getBody());
            assertTrue(m.isOutgoing());
            assertEquals(ROOM + "/bob", m.getTitle());
            assertEquals("me@jabber.ru", m.getSubtitle());
            assertEquals("bob@talk", m.getDisplayText());
            assertSame(Message.icons.get(3), m.getIcon());
      }

      @Test
      public void whoAMessageShowsByLabelOrContact() {
            ChatMessage stranger = new ChatMessage("ann@x.org", net, 1L, "hi\n", false);
            assertEquals("hi\n", stranger.getBody());
            assertFalse(stranger.isOutgoing());
            assertEquals("ann@x.org", stranger.getDisplayText());

            ChatMessage ours = new ChatMessage(net, room, 1L, "a\tb\u0001");
            assertEquals("a b", ours.getBody());
            assertEquals("me@jabber.ru", ours.getTitle());
            assertEquals(ROOM, ours.getSubtitle());
            assertEquals("neo", ours.getDisplayText());
            assertEquals("me", new ChatMessage(net, bob, 1L, "x").getDisplayText());

            // worked out once
            room.setDisplayName("trinity");
            assertEquals("neo", ours.getDisplayText());
            room.setDisplayName("neo");
            ours.setDisplayText("Me");
            assertEquals("Me", ours.getDisplayText());
      }

      @Test
      public void wakeupIsAnActionWhereTheContactTakesIt() {
            ChatMessage toMe = new ChatMessage(ROOM + "/bob", net, 1L, "/wakeup", false);
            assertTrue(toMe.isAction());
            assertEquals("/me будит вас", toMe.getFullText());
            assertEquals("/me будит собеседника", new ChatMessage(net, bob, 1L, "/wakeup").getFullText());
            ChatMessage inRoom = new ChatMessage(ROOM, net, 1L, "/wakeup", false);
            assertFalse(inRoom.isAction());
            assertEquals("/wakeup", inRoom.getFullText());
            assertFalse(new ChatMessage(ROOM + "/bob", net, 1L, "hi /wakeup", false).isAction());
      }

      @Test
      public void statusMessagesByKind() {
            assertEquals("Вас добавил bob@x.\nПричина: hi", new StatusMessage(net, 1, "bob@x", "hi").getBody());
            assertEquals("Авторизацию не дал bob@x.", new StatusMessage(net, 2, "bob@x", "").getBody());
            assertEquals("bob@x просит авторизацию.", new StatusMessage(net, 3, "bob@x", null).getBody());
            StatusMessage granted = new StatusMessage(net, 7, "bob@x", null);
            assertEquals("Авторизацию дал bob@x.", granted.getBody());
            assertSame(Message.icons.get(1), granted.getIcon());
            StatusMessage error = new StatusMessage(net, 8, "bob@x", "Conflict");
            assertEquals("Conflict", error.getBody());
            assertSame(Message.icons.get(0), error.getIcon());
            StatusMessage notice = new StatusMessage(net, 9, "bob@x", "bob left");
            assertEquals("* bob left", notice.getBody());
            assertNull(notice.getIcon());
            assertEquals("Система", notice.getDisplayText());
            assertTrue(notice.getId() > 0);
      }

      @Test
      public void anIconIsReplacedInALaidOutMessageAndItsChatRefreshed() {
            new ChatMessage(ROOM + "/bob", net, 1L, "early", false).setIcon(0); // not laid out: nothing to replace
            bob.joinChannel();
            ChatWindow chat = bob.getChatWindow();
            assertSame(chat, ScreenManager.currentScreen());
            ChatMessage m = new ChatMessage(ROOM + "/bob", net, 1L, "hi", false);
            net.post(m);
            LayoutResult item = chat.getItem(chat.itemCount() - 1);
            assertEquals("bob@talk: hi", item.getText());
            assertSame(Message.icons.get(3), item.items[0]);
            chat.dirty = false;
            m.setIcon(1);
            assertSame(Message.icons.get(1), item.items[0]);
            assertTrue(chat.dirty);
            net.closeChannel(bob); // its label finds no channel now
            m.setIcon(0);
            net.addChannel(bob);
            assertSame(Message.icons.get(0), item.items[0]);
      }
}

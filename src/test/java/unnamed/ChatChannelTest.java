/*
 * Drives ChatChannel conferences, private chats and gateways against a ServerContext whose server
 * window keeps each sent line in a vector, so the assertions compare joined strings of what went
 * out. Each test builds a fresh online context with net() and registers channels with add(). It
 * then steps a room through a join (partChannel), the echo of our own nick (updateUser) and errors
 * or removals. Along the way it checks state codes, posted message bodies and command menus. The
 * phone starts once for the class so the chat window and the settings form can be shown.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

/** Conferences, their private chats and gateways (ChatChannel on the chat model and the ServerWindow stand-in). */
public class ChatChannelTest {

      /**
       * Its local part, talk, is what getHostMask reports for the room and what the masks of
       * private chats end with, as in bob@talk.
       */
      static final String ROOM = "talk@conference.jabber.ru";

      /**
       * Starts the emulated phone once and waits for its first ListView, so every test has a live
       * display for the screens it opens.
       */
      @BeforeClass
      public static void phone() throws Exception {
            Phone.start("jimm.Jimm", "/Browser.jad");
            Phone.waitFor(ListView.class);
      }

      static ServerContext net() {
            ServerContext net = new ServerContext("me@jabber.ru", "me");
            net.online = true;
            return net;
      }

      /**
       * The channel's name and display name are both the address; adding it to the context makes
       * it a listed channel, which decides whether leaving also drops it from the list.
       */
      static ChatChannel add(ServerContext net, String name) {
            ChatChannel c = new ChatChannel(net, name, name);
            net.addChannel(c);
            return c;
      }

      /**
       * Joins the server window's sent lines with " | " and gives an empty string when nothing was
       * sent; a join then a leave yields "presence …/me | unavailable …/me".
       */
      static String sent(ServerContext net) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < net.getServerWindow().sent.size(); i++)
                  sb.append(i == 0 ? "" : " | ").append(net.getServerWindow().sent.elementAt(i));
            return sb.toString();
      }

      static String lastBody(ServerContext net) {
            return body(net, 1);
      }

      /**
       * fromEnd counts back from the newest posted message: 1 is the last, 2 the one before it;
       * fewer messages than fromEnd makes elementAt throw.
       */
      static String body(ServerContext net, int fromEnd) {
            return ((Message) net.messages.elementAt(net.messages.size() - fromEnd)).getBody();
      }

      /**
       * Lists the ids of the command set's entries, separated by commas, then " sel " and the id
       * at the selected index, as in "6,8,1038 sel 6"; null when the channel builds no set, as it
       * does offline.
       */
      static String menu(ChatChannel c) {
            CommandList list = c.createCommandSet();
            if (list == null)
                  return null;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.entries.size(); i++)
                  sb.append(i == 0 ? "" : ",").append(list.getEntryId(i));
            return sb.append(" sel ").append(list.getEntryId(list.selected)).toString();
      }

      // joined as me, who may speak
      static ChatChannel joined(ServerContext net) {
            // partChannel starts the join and updateUser("me") completes it as our own echo; the
            // sent log is then cleared so each test sees only its own requests.
            ChatChannel room = add(net, ROOM);
            room.partChannel();
            room.updateUser("me");
            room.findMember("me").flags = 1;
            net.getServerWindow().sent.removeAllElements();
            return room;
      }

      /**
       * Opens the settings form with command 8 and fills its first two items. Activating an item
       * shows a TextEditor on another thread, so the loop waits until the phone shows an editor
       * other than the screen seen before. It then sets the text and reports the editor to the
       * form as accepted. The form comes back unapplied, and onItemAction then applies or discards
       * it.
       */
      static MenuScreen settings(ChatChannel c, String nick, String password) throws Exception {
            c.handleCommand(8);
            MenuScreen form = (MenuScreen) ScreenManager.currentScreen();
            String[] values = {nick, password};
            Object shown = Phone.current();
            for (int i = 0; i < 2; i++) {
                  form.setFocus(i);
                  form.activateItem();
                  while (Phone.current() == shown || !(Phone.current() instanceof TextEditor))
                        Thread.sleep(10);
                  TextEditor editor = (TextEditor) (shown = Phone.current());
                  editor.setString(values[i]);
                  form.onEditorClosed(editor, true);
            }
            return form;
      }

      @Test
      public void joinSendsOurPresenceAndOpensTheChat() throws Exception {
            ServerContext net = net();
            ChatChannel room = add(net, ROOM);
            assertEquals("talk", room.getHostMask());
            // A join sends our presence to room/nick and leaves the room in state 2 with its chat
            // window current; the echo of our nick moves it to state 1 and posts the online
            // notice.
            room.partChannel();
            assertEquals("presence talk@conference.jabber.ru/me", sent(net));
            assertEquals(2, room.state.getCode());
            assertSame(room, ((ChatWindow) ScreenManager.currentScreen()).getChat());
            room.updateUser("me");
            assertEquals(1, room.state.getCode());
            assertEquals("* me: в сети", lastBody(net));
      }

      @Test
      public void kindsAndTheirMenusFollowTheState() {
            ServerContext net = net();
            ChatChannel room = add(net, ROOM);
            ChatChannel gate = add(net, "icq.jabber.ru");
            ChatChannel priv = new ChatChannel(net, ROOM + "/bob", "bob");
            assertTrue(room.isChannel() && !gate.isChannel() && !priv.isChannel());
            assertEquals("Конференция", room.getLabel());
            assertEquals("Транспорт", gate.getLabel());
            assertNull(priv.getLabel());
            assertEquals("bob@talk", priv.getHostMask());
            assertTrue(priv.isActive() && gate.isActive() && !room.isActive());

            // A room not yet joined, a gateway and an unlisted private chat each get their own
            // command ids, and the first id starts selected.
            assertEquals("6,8,1038 sel 6", menu(room));
            assertEquals("0,3,4,1012,1038 sel 0", menu(gate));
            assertEquals("1037,1012 sel 1037", menu(priv));
            // Listing the private chat adds one entry, 1007, to its menu.
            net.addChannel(priv);
            assertEquals("1037,1012,1007 sel 1037", menu(priv));
            // Joining changes the room's menu, and the gateway's command 0 sends its presence in
            // the same form as a join.
            room.partChannel();
            assertEquals("7,1037,8,1038,1016 sel 7", menu(room));
            gate.handleCommand(0);
            assertEquals("presence talk@conference.jabber.ru/me | presence icq.jabber.ru/me", sent(net));
            // Moving the gateway to state 1 through Contact.transition swaps its first command
            // from 0 to 1.
            gate.setState((byte) 1, Contact.transition(gate.state, (byte) 1, null));
            assertEquals("1,1012,1038 sel 1", menu(gate));
            net.online = false;
            assertNull(menu(room));
      }

      @Test
      public void aRoomNotInTheListJoinsAsTemporaryAndLeavesTheListWithUs() {
            ServerContext net = net();
            // Built without addChannel, so the room is unlisted; joining registers it in the
            // context and in ChannelRegistry, and command 7 leaves and removes it again.
            ChatChannel room = new ChatChannel(net, ROOM, ROOM);
            room.partChannel();
            assertTrue(net.containsChannel(room) && room.isRegistered());
            assertTrue(ChannelRegistry.instance.chats.contains(room));
            room.handleCommand(7);
            assertFalse(room.isConnected());
            assertFalse(net.containsChannel(room));
            assertEquals("presence talk@conference.jabber.ru/me | unavailable talk@conference.jabber.ru/me", sent(net));
      }

      @Test
      public void settingsAreAppliedAndANewNickJoinsAgain() throws Exception {
            ServerContext net = net();
            ChatChannel room = joined(net);
            // Opening the settings sends an info request for the room right away.
            MenuScreen form = settings(room, "neo", "pw");
            assertEquals("info " + ROOM, sent(net));
            // Accepting stores the nick and password and sends bookmarks; because the nick changed
            // in a joined room, it also sends a fresh presence under the new nick and closes the
            // form.
            room.onItemAction(form, true);
            assertEquals("neo", room.getDisplayName());
            assertEquals("pw", room.getPassword());
            assertEquals("info " + ROOM + " | bookmarks | presence " + ROOM + "/neo", sent(net));
            assertNotSame(form, ScreenManager.currentScreen());

            // 409 while joining under the new nick: the join ends, the old nick is back
            room.handleServerCode("neo", 409, "Conflict");
            assertEquals("me", room.getDisplayName());
            assertEquals("Conflict", lastBody(net));
            assertFalse(room.isConnected());
            // 409 once in the room: we stay
            room.partChannel();
            room.updateUser("me");
            // The message count is saved so the next check proves that a 409 after entry posts
            // nothing.
            int posted = net.messages.size();
            room.handleServerCode("me", 409, null);
            assertTrue(room.isConnected());
            assertEquals(posted, net.messages.size());

            // Declining keeps the old display name but still closes the form.
            form = settings(room, "x", "y");
            room.onItemAction(form, false);
            assertEquals("me", room.getDisplayName());
            assertNotSame(form, ScreenManager.currentScreen());
      }

      @Test
      public void anIrcRoomWithAStoredPasswordIdentifiesToNickServ() throws Exception {
            ServerContext net = net();
            String irc = "#chan%irc.net@irc.jabber.ru";
            ChatChannel room = add(net, irc);
            room.onItemAction(settings(room, "bob", "secret"), true);
            assertEquals("bookmarks", sent(net));
            room.partChannel();
            assertEquals("bookmarks | presence " + irc + "/bob"
                        + " | command irc.net@irc.jabber.ru/NickServ: /quote NickServ IDENTIFY secret"
                        + " | command irc.net@irc.jabber.ru/NickServ: IDENTIFY secret", sent(net));
      }

      @Test
      public void code409WhileJoiningEndsTheJoin() {
            ServerContext net = net();
            ChatChannel room = add(net, ROOM);
            room.partChannel();
            // An empty reason is not posted: only the offline notice appears, so exactly one
            // message exists.
            room.handleServerCode("me", 409, "");
            assertFalse(room.isConnected());
            assertEquals(1, net.messages.size());
            assertEquals("* me: не в сети", lastBody(net));
      }

      @Test
      public void bansKicksAndErrorsCloseOurMembershipOrNoticeAnother() {
            // Each row pairs a removal code with the body it produces; the reason "spam" appears
            // in parentheses.
            String[][] cases = {{"301", "I was baned (spam)."}, {"307", "I was kicked (spam)."}, {"404", "Error (spam)."}};
            for (int i = 0; i < cases.length; i++) {
                  ServerContext net = net();
                  ChatChannel room = joined(net);
                  // sendRequest makes bob a member in state 1, so the private chat added next
                  // starts connected.
                  room.sendRequest("bob", 1, (byte) 1, "");
                  ChatChannel priv = add(net, ROOM + "/bob");
                  assertTrue(priv.isConnected());
                  // Our own removal closes both the room and the private chat and sets bob to
                  // IDLE; the reason's line is second from the end because one more message
                  // follows it.
                  room.handleRemoval("me", Integer.parseInt(cases[i][0]), "spam");
                  assertEquals(cases[i][1], body(net, 2));
                  assertFalse(room.isConnected() || priv.isConnected());
                  assertSame(ChannelState.IDLE, room.findMember("bob").state);
            }
            ServerContext net = net();
            ChatChannel room = joined(net);
            // Another member's ban or kick posts a notice and keeps us in the room; a null reason
            // drops the parentheses, and code 0 posts just one offline line.
            room.handleRemoval("bob", 301, "spam");
            assertEquals("* bob was baned (spam).", body(net, 2));
            room.handleRemoval("bob", 307, null);
            assertEquals("* bob was kicked.", body(net, 2));
            int posted = net.messages.size();
            room.handleRemoval("bob", 0, null);
            assertEquals(posted + 1, net.messages.size());
            assertEquals("* bob: не в сети", lastBody(net));
            assertTrue(room.isConnected());
      }

      @Test
      public void leaveDropsThePrivateChatsWithoutPendingMessages() {
            ServerContext net = net();
            ChatChannel room = joined(net);
            ChatChannel quiet = add(net, ROOM + "/ann");
            ChatChannel unread = add(net, ROOM + "/bob");
            // A message to bob's address gives that private chat one pending message, so leaving
            // keeps it while ann's chat, which has none, is dropped.
            net.post(new ChatMessage(ROOM + "/bob", net, 1L, "hi", false));
            assertEquals(1, unread.getPendingCount());
            room.handleCommand(7);
            assertEquals("unavailable " + ROOM + "/me", sent(net));
            assertFalse(net.containsChannel(quiet));
            assertTrue(net.containsChannel(unread) && net.containsChannel(room));
      }

      @Test
      public void aPrivateChatFollowsItsMemberAndItsRename() {
            ServerContext net = net();
            ChatChannel room = joined(net);
            // bob's away state and client status are copied into the private chat when it is
            // added; a chat for a nick not in the room starts disconnected with OFFLINE status.
            room.sendRequest("bob", 1, (byte) 2, "away");
            room.findMember("bob").status = new ChannelStatus("Psi");
            ChatChannel priv = add(net, ROOM + "/bob");
            assertEquals("away", priv.state.getMessage());
            assertEquals("Psi", priv.status.name);
            ChatChannel ghost = new ChatChannel(net, ROOM + "/nobody", "nobody");
            assertFalse(ghost.isConnected());
            assertSame(ChannelStatus.OFFLINE, ghost.status);

            // Renaming the member moves the private chat to the new address and mask and
            // disconnects it.
            room.renameChannel("bob", "rob");
            assertEquals(ROOM + "/rob", priv.name);
            assertEquals("rob@talk", priv.getHostMask());
            assertFalse(priv.isConnected());
      }

      @Test
      public void messagesGoToTheRoomAndPrivatelyToAMember() {
            ServerContext net = net();
            ChatChannel room = joined(net);
            room.sendRequest("bob", 1, (byte) 1, "");
            room.findMember("bob").userHandle = "bob@jabber.ru/psi";
            // Room messages go to the room address with our nick; sendToNick uses the member's own
            // address, and a nick not in the room sends nothing.
            room.sendMessage("me", "hello");
            room.sendToNick("bob", "psst");
            room.sendToNick("nobody", "lost");
            assertEquals("message " + ROOM + " me: hello | private " + ROOM + " bob@jabber.ru/psi: psst", sent(net));
            // Joining the private chat opens a window whose chat is named by the member's own
            // address rather than room/bob.
            add(net, ROOM + "/bob").joinChannel(); // with the member's own address
            assertEquals("bob@jabber.ru/psi", ((ChatWindow) ScreenManager.currentScreen()).getChat().name);
      }
}

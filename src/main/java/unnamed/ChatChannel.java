/*
 * Models one chat entry of a server connection. The constructor puts it in one of four modes based
 * on its name: a status channel, a sub-channel whose name contains '/', a query-type channel
 * (channelFlag) or none of these, and most methods branch on these flags. Removal, rename and
 * close logic finds child entries by the prefix name + '/' in the network's channel list. A single
 * static MenuScreen is shared by every instance: handleCommand(8) opens it, notifyConference adds
 * labels to it, and onItemAction applies it and clears it.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public final class ChatChannel extends Channel implements ItemListener {
   /**
    * True only when the name contains '/' and is not a status name; the three mode flags are never
    * true together.
    */
   private boolean subChannel;
   /**
    * Set only when the name is neither a status name nor a sub-channel name and
    * ChannelUtils.isQuery accepts it.
    */
   private boolean channelFlag;
   private boolean statusFlag;
   private boolean operator;
   /**
    * Filled only from field 1 of the conference dialog; identify sends it for private names.
    */
   private String password;
   private String displayName;
   /**
    * Holds the display name chosen while disconnected, or set by renameChannel; a 409 server code
    * restores displayName from it.
    */
   private String pendingName;
   /**
    * Shared by all instances, so only one dialog is tracked at a time; onItemAction ignores any
    * other screen.
    */
   private static MenuScreen pendingConference;

   static {
      CalraRel.classLoaded("dh");
      pendingConference = null;
   }

   /**
    * Returns the argument unchanged when no member matches it.
    */
   public final String getAlias(String user) {
      MemberEntry me = this.findMember(user);
      return me == null ? user : me.alias;
   }

   public final void setOperator(boolean on) {
      this.operator = on;
   }

   public final boolean isOperator() {
      return this.operator;
   }

   public final void sendMessage(String user, String text) {
      this.network.getServerWindow().postMessage(this.name, user, text);
   }

   /**
    * The text is dropped without notice if the member is unknown or has no user handle.
    */
   public final void sendToNick(String nick, String text) {
      MemberEntry me = this.findMember(nick);
      if (me != null && me.userHandle != null) {
         this.network.getServerWindow().postPrivate(this.name, me.userHandle, text);
      }
   }

   public final String getPassword() {
      return this.password;
   }

   public ChatChannel(ServerContext network, String chan, String disp) {
      super(network, chan, disp);
      // The status check runs first, so a status name containing '/' never becomes a sub-channel.
      this.statusFlag = ChannelUtils.isStatusChannel(this.name);
      if (this.statusFlag) {
         this.subChannel = false;
      } else {
         // For example, "a/b" gives indexOf('/') == 1, so it is a sub-channel; without a '/' the
         // result is -1.
         this.subChannel = -1 != chan.indexOf('/');
         if (this.subChannel) {
            String nick = ChannelUtils.normalize(chan, "");
            String host = ChannelUtils.getHost(chan);
            this.setHostMask(nick + '@' + host);
            // Copies state and status from the matching member of the parent channel, or marks
            // this entry offline.
            this.loadTopic();
         } else {
            this.channelFlag = ChannelUtils.isQuery(chan);
            if (this.channelFlag) {
               this.setDisplayName(this.defaultName());
               // The host mask is set only when the channel name and the display text are equal.
               if (chan.equals(disp)) {
                  this.setHostMask(ChannelUtils.getHost(chan));
               }
            }
         }
      }
   }

   public final void onEvent(String msg, String eid) {
   }

   public final void addElements(Icon[] elements) {
      // Query-type channels never receive icons.
      if (!this.channelFlag) {
         super.addElements(elements);
      }
   }

   private final String defaultName() {
      String nick = this.network.serverInfo.name;
      // Falls back to the host part of the server address when the server reports an empty name.
      return StringUtil.isEmpty(nick) ? ChannelUtils.getHost(this.network.serverHost) : nick;
   }

   public final void setDisplayName(String disp) {
      this.displayName = disp;
      // An empty name is replaced with defaultName, so displayName is never left empty here.
      if (StringUtil.isEmpty(this.displayName)) {
         this.displayName = this.defaultName();
      }

      if (!this.isConnected()) {
         this.pendingName = this.displayName;
      }

   }

   public final String getDisplayName() {
      return this.channelFlag ? this.displayName : super.getDisplayName();
   }

   public final boolean isChannel() {
      return this.channelFlag;
   }

   public final boolean isAvailable() {
      // Every channel that is not query-type reports available, whatever the superclass says.
      return !this.channelFlag || super.isAvailable();
   }

   /**
    * Walks a chain of query-type channels, renaming each one whose display name matches and then
    * moving to its child normalize(name + '/' + oldName). For name "x" and oldName "bob" it looks
    * up normalize("x/bob"). The walk stops when no child exists. If it reaches a sub-channel, that
    * channel is renamed to parent + '/' + newName, gets a new host mask and is detached.
    */
   final void renameChannel(String oldName, String newName) {
      ChatChannel channel = this;

      String match;
      while (channel.channelFlag) {
         if (channel.displayName.equals(oldName)) {
            channel.setDisplayName(newName);
            channel.pendingName = newName;
         }

         match = channel.name + '/' + oldName;
         match = ChannelUtils.normalize(match);
         channel = (ChatChannel)channel.network.findChannel(match);
         if (channel == null) {
            return;
         }
      }

      if (channel.subChannel) {
         channel.name = ChannelUtils.getParent(channel.name) + '/' + newName;
         match = newName + '@' + ChannelUtils.getHost(channel.name);
         channel.setHostMask(match);
         channel.detach();
      }

   }

   /**
    * Updates the chat window's send state, logs the member's formatted state, and when the nick is
    * our own display name moves state with event 1 and keeps its message.
    */
   final void updateUser(String nick) {
      if (this.hasChatWindow()) {
         this.getChatWindow().setActive(this.canSend());
      }

      MemberEntry entry = this.findMember(nick);
      if (this.isLogging() && entry != null) {
         this.printMessage(nick + ": " + MessageFormat.format(entry.state));
      }

      if (this.displayName.equals(nick)) {
         this.state = Contact.transition(this.state, (byte)1, this.state.getMessage());
         this.network.refreshWindow(this.name);
      }

   }

   /**
    * Code 409 removes us only when the state code is not 1, posts only a non-empty message, and
    * restores the pending display name. Any other code always posts and then removes. Both paths
    * pass code 0, so handleRemoval adds no ban or kick text.
    */
   final void handleServerCode(String nick, int code, String message) {
      if (409 == code) {
         if (1 != this.state.getCode()) {
            this.handleRemoval(nick, 0, null);
         }

         if (!StringUtil.isEmpty(message)) {
            this.network.post(new StatusMessage(this.network, 8, this.name, message));
         }

         // This compares references, so the assignment runs unless both fields hold the same
         // String object.
         if (this.pendingName != this.displayName) {
            this.displayName = this.pendingName;
         }
      } else {
         this.network.post(new StatusMessage(this.network, 8, this.name, message));
         this.handleRemoval(nick, 0, null);
      }

   }

   /**
    * When the nick is our own display name, this closes the window, posts a reason for codes 301,
    * 307 and 404, marks every member IDLE, detaches children and self, and removes this entry from
    * the network. For other nicks, codes 301 and 307 only dispatch a notice. Either way the send
    * state and log are refreshed afterwards.
    */
   final void handleRemoval(String nick, int code, String message) {
      if (this.getDisplayName().equals(nick)) {
         if (this.isConnected()) {
            this.network.closeWindow(this.name);
         }

         String text = null;
         if (301 == code) {
            text = "I was baned";
         } else if (307 == code) {
            text = "I was kicked";
         } else if (404 == code) {
            text = "Error";
         }

         if (text != null) {
            if (!StringUtil.isEmpty(message)) {
               text = text + " (" + message + ")";
            }

            text = text + '.';
            this.network.post(new StatusMessage(this.network, 8, this.name, text));
         }

         for(int i = 0; i < this.members.size(); ++i) {
            MemberEntry member = (MemberEntry)this.members.elementAt(i);
            member.state = ChannelState.IDLE;
         }

         // The trailing '/' means "a" matches "a/x" but not "ab".
         String base = this.name + '/';
         Vector chanList = this.network.channels;

         // Iterates from the end so indexes stay valid if detaching shrinks the list.
         for(int i = chanList.size() - 1; i >= 0; --i) {
            Contact cq = (Contact)chanList.elementAt(i);
            if (cq.name.startsWith(base)) {
               cq.detach();
            }
         }

         this.detach();
         this.network.removeChannel(this);
      } else if (301 == code) {
         NoticeDispatcher.dispatch(this.network, this.name, nick + " was baned", message);
      } else if (307 == code) {
         NoticeDispatcher.dispatch(this.network, this.name, nick + " was kicked", message);
      }

      if (this.hasChatWindow()) {
         this.getChatWindow().setActive(this.canSend());
      }

      if (this.isLogging()) {
         this.printMessage(nick + ": " + MessageFormat.format((byte)0));
      }

   }

   public final void onClose() {
   }

   /**
    * A query-type channel that is connected, or whose network is offline, runs command 1037;
    * otherwise the server window selects and activates it. A sub-channel whose parent knows the
    * nick's user handle joins a channel created for that handle instead. All other cases fall
    * through to the superclass.
    */
   public final void joinChannel() {
      if (this.channelFlag) {
         if (this.isConnected() || !this.network.isOnline()) {
            this.handleCommand(1037);
            return;
         }

         ServerWindow server = this.network.getServerWindow();
         server.selectChannel(this.name);
         server.activate();
      } else {
         if (this.subChannel) {
            String parent = ChannelUtils.getParent(this.name);
            String nick = ChannelUtils.normalize(this.name, "");
            ChatChannel channel = (ChatChannel)this.network.findChannel(parent);
            String user = channel == null ? null : channel.getUserHandle(nick);
            if (user != null) {
               this.network.createChannel(user).joinChannel();
               return;
            }
         }

         super.joinChannel();
      }

   }

   final String getUserHandle(String user) {
      MemberEntry member = this.findMember(user);
      return member == null ? null : member.userHandle;
   }

   public final String getLabel() {
      // Returns null for channels that are neither query-type nor status.
      return this.channelFlag ? Localizer.getString("Y0") : (this.statusFlag ? Localizer.getString("_1") : null);
   }

   public final void setMode(String mode) {
      // A mode change is ignored unless the channel is query-type and connected.
      if (this.channelFlag && this.isConnected()) {
         this.state = Contact.transition(this.state, (byte)1, mode);
      }

   }

   public final CommandList createCommandSet() {
      // Returns null while offline. Otherwise it clears the inherited commands list, refills it
      // and makes this object its listener.
      if (!this.network.isOnline()) {
         return null;
      } else {
         commands.clear();
         if (this.statusFlag) {
            if (this.isConnected()) {
               // The ids passed here are the ones that handleCommand switches on; setSelectedId
               // marks the default entry.
               commands.addLocalized("i0", null, 1);
               commands.setSelectedId(1);
            } else {
               commands.addLocalized("N", null, 0);
               commands.addLocalized("v2", null, 3);
               commands.addLocalized("Q3", null, 4);
               commands.setSelectedId(0);
            }
         }

         if (this.channelFlag) {
            if (this.isConnected()) {
               commands.addLocalized("i0", null, 7);
               commands.addLocalized("s1", null, 1037);
               commands.setSelectedId(7);
            } else {
               commands.addLocalized("N", null, 6);
               commands.setSelectedId(6);
            }

            commands.addLocalized("62", null, 8);
         }

         // Sub-channels always get base and member commands; query-type channels get them only
         // when connected and allowed to send.
         if ((this.isConnected() && this.channelFlag && this.canSend()) || this.subChannel) {
            this.addBaseCommands(commands);
            this.addMemberCommands(commands);
         }

         if (this.subChannel || this.statusFlag) {
            commands.addLocalized("61", null, 1012);
         }

         if (this.subChannel) {
            this.addCommands(commands);
         } else {
            commands.addLocalized("z1", null, 1038);
         }

         if (this.isConnected() && !this.statusFlag) {
            commands.addLocalized("W3", null, 1016);
         }

         commands.listener = this;
         return commands;
      }
   }

   protected final void addCommands(CommandList commands) {
      if (this.network.isOnline()) {
         if (this.channelFlag && this.isRegistered()) {
            commands.addLocalized("c", null, 9);
         }

         if (this.statusFlag) {
            // Offered only when the network lists more than one channel and this one is
            // unregistered.
            if (1 < this.network.channelList.size() && !this.isRegistered()) {
               commands.addRaw("O1", 1015);
            }

            if (!this.isMuted()) {
               commands.addRaw("E2", 1004);
            }

            commands.addLocalized("c", null, 5);
            commands.addRaw("y2", 11);
         }
      }

      // Close entries appear only if the network holds this channel; sub-channels get only id
      // 1007.
      if (this.network.containsChannel(this)) {
         if (!this.subChannel) {
            commands.addRaw("A2", 1009);
            commands.addCloseCommand();
         }

         commands.addRaw("x2", 1007);
      }

   }

   protected final void setState(byte event, ChannelState state) {
      // Sub-channels store the state directly, status channels defer to the superclass, and other
      // channels ignore the call.
      if (this.subChannel) {
         this.state = state;
      } else if (this.statusFlag) {
         super.setState(event, state);
      }

   }

   /**
    * Finds or creates the child normalize(name + '/' + nick), adds a new child to the network, and
    * then always calls partChannel on it.
    */
   protected final void ensureChild(String nick) {
      String name = this.name + '/' + nick;
      name = ChannelUtils.normalize(name);
      ChatChannel channel = (ChatChannel)this.network.findChannel(name);
      if (channel == null) {
         channel = (ChatChannel)this.network.createChannel(name);
         this.network.addChannel(channel);
      }

      channel.partChannel();
   }

   final boolean canSend() {
      if (this.isConnected()) {
         // A connected query-type channel can send only if our own member entry exists with
         // non-zero flags.
         if (this.channelFlag) {
            MemberEntry me = this.findMember(this.getDisplayName());
            return me != null && 0 != me.flags;
         } else {
            return true;
         }
      } else {
         // When disconnected, every mode except sub-channel counts as able to send.
         return !this.subChannel;
      }
   }

   public final void partChannel() {
      // Otherwise an online query-type channel opens through command 6; other cases do nothing.
      if (this.isConnected() || this.subChannel || this.hasChatWindow()) {
         super.partChannel();
      } else {
         if (this.channelFlag && this.network.isOnline()) {
            this.handleCommand(6);
         }

      }
   }

   public final boolean isActive() {
      return this.subChannel || this.statusFlag;
   }

   public final boolean isServer() {
      return false;
   }

   public final void handleCommand(int command) {
      // The superclass handles the id first. Ids with no case here get no further action, and
      // several cases persist the session by calling flush and then save.
      super.handleCommand(command);
      ServerContext server = this.network;
      switch(command) {
      case 0:
         server.getServerWindow().openChannel(this);
         AppSession.flush();
         AppSession.save();
         break;
      case 1:
         server.getServerWindow().focusChannel(this.name);
         AppSession.flush();
         AppSession.save();
         break;
      case 3:
         server.getServerWindow().showChannel(this.name);
         break;
      case 4:
         server.getServerWindow().hideChannel(this.name);
         server.getServerWindow().updateChannel(this.name);
         AppSession.flush();
         AppSession.save();
         break;
      case 5:
         ChannelRemoval deleter = new ChannelRemoval(this.network);
         deleter.setTarget(this.name);
         deleter.run((byte)1);
         break;
      case 6:
         // Identifies first. The ChatWindow is created only once, and on creation the channel is
         // added to the network with flag 8 if missing and registered. The window is opened on
         // every call.
         this.identify();
         if (this.chatWindow == null) {
            this.chatWindow = new ChatWindow(this);
            if (!this.network.containsChannel(this)) {
               this.setFlag((byte)8, true);
               this.network.addChannel(this);
            }

            ChannelRegistry.instance.register(this);
         }

         this.chatWindow.open();
         break;
      case 7:
         // Focuses the sub-channel for our own nick, removes ourselves by passing our display name
         // to handleRemoval, then closes idle children.
         if (this.isConnected()) {
            server.getServerWindow().focusChannel(this.name + '/' + this.getDisplayName());
            this.handleRemoval(this.getDisplayName(), 0, null);
            this.removeChildren();
            AppSession.flush();
            AppSession.save();
         }
         break;
      case 8:
         // Field 0 holds the name, field 1 the password and checkbox 2 the operator flag;
         // onItemAction reads them by these indexes.
         pendingConference = new MenuScreen("conference", "02", "y", this);
         pendingConference.addTextInput(0, "X1", this.displayName, 32, 0);
         pendingConference.addTextInput(1, "e2", this.password, 32, 0);
         // The checkbox appears only when the channel is unregistered.
         if (!this.isRegistered()) {
            pendingConference.addCheckbox(2, "t", this.operator);
         }

         pendingConference.init();
         pendingConference.show();
         if (!ChannelUtils.isPrivate(this.name)) {
            server.getServerWindow().refresh(this.name);
         }
         break;
      case 9:
         this.network.closeChannel(this);
         AppSession.flush();
         AppSession.save();
         break;
      case 1037:
         new ChannelRejoin(this).execute();
      }

   }

   public final void onClosed() {
      if (this.isConnected() && this.channelFlag) {
         this.network.getServerWindow().focusChannel(this.name);
      }

      super.onClosed();
   }

   static void notifyConference(String text) {
      // Does nothing when no dialog is open.
      if (pendingConference != null) {
         pendingConference.addLabel("d0", text);
      }

   }

   public final void identify() {
      ServerContext server = this.network;
      String entry = this.name;
      // Sends a request carrying the display name, then moves state with event 2 and keeps the
      // current message.
      this.sendRequest(this.displayName, 0, (byte)1, "");
      this.state = Contact.transition(this.state, (byte)2, this.state.getMessage());
      ServerWindow window = server.getServerWindow();
      window.openChannel(this);
      // private channels with a stored password identify to NickServ on their host
      if (ChannelUtils.isPrivate(entry) && !StringUtil.isEmpty(this.password)) {
         String nick = "NickServ";
         // Without a '%', sep is -1 and substring(0) uses the whole name; for "p%h" the target
         // becomes "h/NickServ".
         int sep = entry.indexOf('%');
         String host = entry.substring(sep + 1);
         nick = host + '/' + nick;
         // The password goes out twice: once as a raw /quote line and once as a plain command.
         window.sendCommand(nick, "/quote " + "NickServ" + " IDENTIFY " + this.password);
         window.sendCommand(nick, "IDENTIFY " + this.password);
      }

   }

   public final void onItemAction(MenuScreen conference, boolean state) {
      // On confirm, settings are applied only for query-type channels, and the session is saved.
      // Cancel only navigates back. In both cases the shared dialog reference is cleared.
      if (pendingConference == conference) {
         if (state) {
            if (this.channelFlag) {
               // Saved before setDisplayName, which may replace empty input with defaultName; the
               // comparison uses the resulting name.
               String lastName = this.displayName;
               this.setDisplayName(pendingConference.getText(0));
               // The operator flag can only be true for unregistered channels.
               this.operator = !this.isRegistered() && pendingConference.isChecked(2);
               this.password = pendingConference.getText(1);
               if (!this.isRegistered()) {
                  this.network.getServerWindow().refreshConference();
               }

               // Re-identifies only when connected and the name actually changed.
               if (this.isConnected() && !lastName.equals(this.displayName)) {
                  this.identify();
               }
            }

            AppSession.flush();
            AppSession.save();
            pendingConference.goBack();
         } else {
            pendingConference.goBack();
         }

         pendingConference = null;
      }

   }

   private final void removeChildren() {
      Vector chanList = this.network.channels;
      String baseName = this.name + '/';

      // Runs backwards so indexes stay valid if closing removes entries.
      for(int i = chanList.size() - 1; i >= 0; --i) {
         Channel channel = (Channel)chanList.elementAt(i);
         // Children with pending items are left open.
         if (channel.name.startsWith(baseName) && 0 == channel.getPendingCount()) {
            this.network.closeChannel(channel);
         }
      }

   }

   /**
    * Only sub-channels are affected. A missing parent or member detaches this entry and sets it
    * OFFLINE; otherwise slot 0 of members is set to the parent's member entry, adding that slot
    * first if the list is empty.
    */
   public final void loadTopic() {
      if (this.subChannel) {
         String chan = this.name;
         String nick = ChannelUtils.normalize(chan, "");
         String host = ChannelUtils.getParent(chan);
         ChatChannel parent = (ChatChannel)this.network.findChannel(host);
         MemberEntry member = parent == null ? null : parent.findMember(nick);
         if (member == null) {
            this.detach();
            this.status = ChannelStatus.OFFLINE;
         } else {
            if (this.members.isEmpty()) {
               this.members.addElement(member);
            }

            this.members.setElementAt(member, 0);
            this.state = member.state;
            this.status = member.status;
         }

      }
   }

   /**
    * Repeats the static initializer: it reports the class load again and clears the shared dialog.
    */
   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dh");
      pendingConference = null;
   }

   /**
    * Clears only the shared dialog reference.
    */
   public static void staticSuperCleaningRoutine() {
      pendingConference = null;
   }
}

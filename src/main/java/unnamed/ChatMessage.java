/*
 * Holds one chat line on a server account, built either from a sender name or from a channel, and
 * reports its text, its direction, a status the caller sets, and the icon at index 3 of the shared
 * strip.
 */
package unnamed;

import calrarel.CalraRel;

public final class ChatMessage extends Message {
  public ChatMessage(String sender, ServerContext account, long time, String text, boolean outgoing) {
    super(time, account, sender);
    // Only the sender-name constructor drops a leading newline. The channel constructor passes the
    // text through StringUtil.sanitize instead.
    if (text.startsWith("\n"))
      text = text.substring(1); 
    body = text;
    fromSelf = outgoing;
  }
  
  private boolean fromSelf;
  
  public ChatMessage(ServerContext account, Channel contact, long time, String text) {
    super(time, account, contact);
    body = StringUtil.sanitize(text);
    fromSelf = false;
  }
  
  public final boolean isOutgoing() {
    return fromSelf;
  }
  
  private String body;
  
  public final String getBody() {
    return body;
  }
  
  public final String getFullText() {
    String text = body;
    if (isAction()) {
      // usesStringLabel is true only for the sender-name constructor, so the choice of constructor
      // decides which localized string replaces the body of an action message.
      if (usesStringLabel) {
        text = "/me " + Localizer.getString("24");
      } else {
        text = "/me " + Localizer.getString("14");
      } 
    }
    return text;
  }
  
  public final boolean isAction() {
    return (body.startsWith("/wakeup") && resolveContact().isActive());
  }
  
  private int status;
  
  public final void setStatus(int value) {
    status = value;
  }
  
  public final int getStatus() {
    return status;
  }
  
  static {
    CalraRel.classLoaded("am");
  }
  
  public final Icon getIcon() {
    return Message.icons.get(3);
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("am");
  }
  
  public static void staticSuperCleaningRoutine() {}
}

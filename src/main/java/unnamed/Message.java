/*
 * Base of chat and status messages. It ties an id and a server account to either a sender label or
 * a channel, and derives the title, subtitle and display text from whichever one was given.
 * setLayout must have supplied a layout before setIcon can swap its first icon. The shared icon
 * strip is loaded from /msgs.png when the class initializes.
 */
package unnamed;

import calrarel.CalraRel;

public abstract class Message {
  public static IconStrip icons;
  
  protected Message(long id, ServerContext account, String label) {
    this.id = id;
    owner = account;
    this.label = label;
    usesStringLabel = true;
  }
  
  protected Message(long id, ServerContext account, Channel contact) {
    this.id = id;
    owner = account;
    this.contact = contact;
    usesStringLabel = false;
  }
  
  public final void setLayout(LayoutResult result) {
    layout = result;
  }
  
  /**
   * Does nothing until setLayout has run. It replaces only the first Icon item in the layout, then
   * refreshes the resolved channel's chat window if that channel has one.
   */
  public final void setIcon(int index) {
    if (layout != null) {
      Icon icon = icons.get(index);
      for (int i = 0; i < layout.items.length; i++) {
        if (layout.items[i] instanceof Icon) {
          layout.items[i] = icon;
          break;
        }
      }
      Channel resolved = resolveContact();
      if (resolved != null && resolved.hasChatWindow())
        resolved.getChatWindow().refresh(); 
    } 
  }
  
  public final void setDisplayText(String displayText) {
    cachedText = displayText;
  }
  
  private String label;
  
  private String getLabel() {
    if (contact == null)
      return label; 
    return contact.name;
  }
  
  /**
   * Title and subtitle swap roles. For a label message the title is the label and the subtitle is
   * the server host; for a channel message it is the other way round.
   */
  public final String getTitle() {
    if (usesStringLabel)
      return getLabel(); 
    return owner.serverHost;
  }
  
  public final String getSubtitle() {
    if (usesStringLabel)
      return owner.serverHost; 
    return getLabel();
  }
  
  public final boolean isStringLabel() {
    return usesStringLabel;
  }
  
  private Channel contact;
  
  boolean usesStringLabel;
  
  /**
   * A label message looks its channel up by name on the owning account on every call. The result
   * therefore depends on the account's channels at the time and may be null.
   */
  public final Channel resolveContact() {
    if (contact == null)
      return owner.findChannel(label); 
    return contact;
  }
  
  public boolean isOutgoing() {
    return false;
  }
  
  private ServerContext owner;
  
  private long id;
  
  public final long getId() {
    return id;
  }
  
  public String getDisplayText() {
    // The text is computed once and cached. setDisplayText replaces the cached value, and passing
    // null makes the next call compute it again.
    if (cachedText == null) {
      Channel resolved = resolveContact();
      if (usesStringLabel)
        cachedText = (resolved == null) ? getLabel() : resolved.getHostMask(); 
      else
        cachedText = (resolved == null) ? owner.serverInfo.name : resolved.getDisplayName(); 
    } 
    return cachedText;
  }
  
  public abstract String getBody();
  
  public String getFullText() {
    return getBody();
  }
  
  public boolean isAction() {
    return false;
  }
  
  private String cachedText;
  
  public Icon getIcon() {
    return null;
  }
  
  private LayoutResult layout = null;
  
  static {
    CalraRel.classLoaded("al");
    icons = IconStrip.load("/msgs.png");
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("al");
    icons = IconStrip.load("/msgs.png");
  }
  
  public static void staticSuperCleaningRoutine() {}
}

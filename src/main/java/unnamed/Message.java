package unnamed;

import calrarel.CalraRel;

public abstract class Message {
  public static IconStrip icons;
  
  protected Message(long id, Account account, String label) {
    this.id = id;
    owner = account;
    this.label = label;
    usesStringLabel = true;
  }
  
  protected Message(long id, Account account, Contact contact) {
    this.id = id;
    owner = account;
    this.contact = contact;
    usesStringLabel = false;
  }
  
  public final void setLayout(LayoutResult texttv) {
    layout = texttv;
  }
  
  public final void setIcon(int i) {
    if (layout != null) {
      CommandAction icon = icons.get(i);
      for (int i1 = 0; i1 < layout.items.length; i1++) {
        if (layout.items[i1] instanceof CommandAction) {
          layout.items[i1] = icon;
          break;
        }
      }
      Contact resolved = resolveContact();
      if (resolved.hasChatWindow())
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
    return contact.getId();
  }
  
  public final String getTitle() {
    if (usesStringLabel)
      return getLabel(); 
    return owner.login;
  }
  
  public final String getSubtitle() {
    if (usesStringLabel)
      return owner.login; 
    return getLabel();
  }
  
  public final boolean isStringLabel() {
    return usesStringLabel;
  }
  
  private Contact contact;
  
  boolean usesStringLabel;
  
  public final Contact resolveContact() {
    if (contact == null)
      return owner.findContact(label); 
    return contact;
  }
  
  public boolean isOutgoing() {
    return false;
  }
  
  private Account owner;
  
  private long id;
  
  public final long getId() {
    return id;
  }
  
  public String getDisplayText() {
    if (cachedText == null) {
      Contact resolved = resolveContact();
      if (usesStringLabel)
        cachedText = (resolved == null) ? getLabel() : resolved.getDisplayName(); 
      else
        cachedText = (resolved == null) ? owner.getNickname() : resolved.getOwnNick(); 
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
  
  public CommandAction getIcon() {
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

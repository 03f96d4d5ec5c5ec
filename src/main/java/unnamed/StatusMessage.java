/*
 * A server event message labelled with a name and stamped with the current time. Its body is built
 * from its kind and optional detail text, while its display text is always one fixed localized
 * string.
 */
package unnamed;

import calrarel.CalraRel;

public final class StatusMessage extends Message {
  public StatusMessage(ServerContext account, int type, String label, String text) {
    super(StringSplitter.currentTime(false), account, label);
    kind = type;
    detail = StringUtil.isEmpty(text) ? "" : text;
  }
  
  private String detail;
  
  public final String getDisplayText() {
    return Localizer.getString("D3");
  }
  
  private int kind;
  
  public final int getKind() {
    return kind;
  }
  
  public final String getBody() {
    String summary = "";
    // Kind 9 is just "* " plus the detail, with no icon. Kinds 1, 2, 3 and 7 wrap the title in a
    // localized sentence, add a period, and append the detail on a new line under a localized
    // heading. Any other kind shows only the detail.
    if (9 == kind) {
      return "* " + detail;
    } else if (1 == kind) {
      summary = Localizer.getString("84") + getTitle();
    } else if (3 == kind) {
      summary = getTitle() + Localizer.getString("54");
    } else if (7 == kind) {
      summary = Localizer.getString("V0") + getTitle();
    } else if (2 == kind) {
      summary = Localizer.getString("c0") + getTitle();
    } 
    if (StringUtil.isEmpty(summary))
      return detail; 
    summary = summary + '.';
    if (!StringUtil.isEmpty(detail))
      summary = summary + '\n' + Localizer.getString("s2") + ": " + detail; 
    return summary;
  }
  
  static {
    CalraRel.classLoaded("an");
  }
  
  public final Icon getIcon() {
    if (9 == kind)
      return null; 
    // Kind 7 uses icon 1 of the strip, and every other kind except 9 uses icon 0.
    return Message.icons.get((7 == kind) ? 1 : 0);
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("an");
  }
  
  public static void staticSuperCleaningRoutine() {}
}

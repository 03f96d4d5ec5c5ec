/*
 * An abstract MIDlet base that, when constructed, publishes itself and its FakeDisplay in static
 * fields for other classes. The cleaning routine sets both back to null.
 */
package teldetec.microedition.lcdui;

import calrarel.CalraRel;
import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;

public abstract class MIDhack extends FakeMIDlet
{
 public static MIDhack m;
 public static FakeDisplay d;

 static
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.MIDhack");
  }

 protected MIDhack()
  {
   m = this;
   d = FakeDisplay.getDisplay(this);
  }

 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.MIDhack");
  }

 public static void staticSuperCleaningRoutine()
  {
   m = null;
   d = null;
  }
}

/*
 * Passes the suppressKeyEvents flag on to the package's Canvas and otherwise only registers its
 * name with CalraRel when the class initialises.
 */
package teldetec.microedition.lcdui.game;

import teldetec.microedition.lcdui.Canvas;

import calrarel.CalraRel;

public abstract class GameCanvas extends Canvas
{
 static
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.game.GameCanvas");
  }

 protected GameCanvas(boolean suppressKeyEvents)
  {
   super(suppressKeyEvents);
  }

 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.game.GameCanvas");
  }

 public static void staticSuperCleaningRoutine()
  { }
}

/*
 * Lets a canvas take screenshots on two configurable key codes: pressing either one paints the
 * canvas into a single shared off-screen image and hands that image, with the key code, to a new
 * PngScreenshot thread, and releasing it interrupts that thread. Every other key goes to the
 * capitalized KeyPressed and KeyReleased hooks that subclasses override. The image is made once,
 * on the first construction, right after the stored settings are loaded.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import calrarel.CalraRel;

public class Canvas extends GameCanvas
{
 private PngScreenshot screenshotThread;
 protected static Image SaveImage;
 public static int jiekey;
 public static int setkey;
 public static long wait;

 static
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.Canvas");
  }

 protected Canvas()
  {
   super(false);
   initSaveImage();
  }

 protected Canvas(boolean suppressKeyEvents)
  {
   super(suppressKeyEvents);
   initSaveImage();
  }

 protected void KeyPressed(int keyCode)
  { }

 protected void KeyReleased(int keyCode)
  { }

 public void keyPressed(int keyCode)
  {
   if ((keyCode == Canvas.jiekey) || (keyCode == Canvas.setkey))
    {
     paint(SaveImage.getGraphics());
     screenshotThread = new PngScreenshot(SaveImage, this, keyCode);
     screenshotThread.start();
    }
   else
    KeyPressed(keyCode);
  }
 protected void keyReleased(int keyCode)
  {
   if (((keyCode == Canvas.jiekey) || (keyCode == Canvas.setkey)) && (screenshotThread != null))
    {
     screenshotThread.interrupt();
     screenshotThread = null;
    }
   else
    KeyReleased(keyCode);
  }
 private void initSaveImage()
  {
   // The image is built only once and shared by all canvases. Full-screen mode is switched on just
   // long enough to read the full display size, so a screenshot covers the whole screen.
   if (SaveImage == null)
    {
     SetupForm.loadSettings();
     super.setFullScreenMode(true);
     SaveImage = Image.createImage(super.getWidth(), super.getHeight());
     super.setFullScreenMode(false);
    }
  }

 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.Canvas");
  }

 public static void staticSuperCleaningRoutine()
  {
   SaveImage = null;
   jiekey = 0;
   setkey = 0;
   wait = 0L;
  }
}

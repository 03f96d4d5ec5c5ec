/*
 * Loads, edits and saves the screenshot settings kept in static fields of Canvas and
 * PngScreenshot. loadSettings reads them from a record store and falls back to the application
 * properties; Canvas calls it before its first image is made. The form shows the current values,
 * and its OK command stores them back in the same layout: a 13-byte header followed by the UTF-8
 * path. Every command ends by showing the canvas again.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;

final class SetupForm extends Form implements CommandListener
{
 private TextField pathField;
 private TextField screenshotKeyField;
 private TextField menuKeyField;
 private TextField compressField;
 private TextField delayField;

 private Canvas canvas;
 /**
  * Shared by all forms and starting as true; each HELP command flips it and applies it to the
  * canvas.
  */
 private static boolean fullScreen;

 static
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.b");
   fullScreen = true;
  }

 SetupForm(Canvas canvas)
  {
   super("Установка");
   append(pathField = new TextField("Сохранение:", PngScreenshot.filePrefix, 4096, TextField.ANY));
   append(screenshotKeyField = new TextField("Кнопка скриншота:", String.valueOf(Canvas.jiekey), 20, TextField.NUMERIC));
   append(menuKeyField = new TextField("Кнопка меню:", String.valueOf(Canvas.setkey), 20, TextField.NUMERIC));
   append(delayField = new TextField("Задержка:", String.valueOf(Canvas.wait), 10, TextField.NUMERIC));
   append(compressField = new TextField("Сжатие:", String.valueOf(PngScreenshot.strategy), 1, TextField.NUMERIC));

   addCommand(new Command("Сохранить", Command.OK, 1));
   addCommand(new Command("Отмена", Command.CANCEL, 1));
   addCommand(new Command("Перекл экран", Command.HELP, 1));
   setCommandListener(this);
   this.canvas = canvas;
   // The form shows itself at once, so creating it is enough to open the setup screen.
   MIDhack.d.setCurrent(this);
  }

 public static void loadSettings()
  {
   byte[] rec;
   try
    {
     // Record layout: bytes 0-3 hold the screenshot key, 4-7 the menu key and 8-11 the delay, each
     // big-endian; byte 12 holds the compression value and the rest is the save path in UTF-8.
     RecordStore rms = CalraRel.openRecordStore("agrj_jie", false, "teldetec.microedition.lcdui.b");
     rec = rms.getRecord(1);
     Canvas.jiekey = readInt(rec, 0);
     Canvas.setkey = readInt(rec, 4);
     Canvas.wait = readInt(rec, 8);
     PngScreenshot.strategy = rec[12];
     PngScreenshot.filePrefix = new String(rec, 13, rec.length - 13, "utf-8");
     rms.closeRecordStore();
    }
   catch (Throwable e)
    {
     // no stored settings: fall back to the application properties
     try
      {
       // Any failure above lands here, including a missing store or a record shorter than 13
       // bytes. The values are set one by one, so a missing or non-numeric property leaves the
       // values after it unchanged.
       PngScreenshot.strategy = 1;
       Canvas.jiekey = Integer.parseInt(MIDhack.m.getAppProperty("jiejie"));
       Canvas.setkey = Integer.parseInt(MIDhack.m.getAppProperty("jieset"));
       Canvas.wait = Integer.parseInt(MIDhack.m.getAppProperty("jietime"));
       String midlet = MIDhack.m.getAppProperty("MIDlet-1");
       int comma = midlet.indexOf(',');
       // For a MIDlet-1 of "Game, /i.png, Main" and a jiedir of "dir/", the prefix becomes
       // "dir/GameScreen".
       PngScreenshot.filePrefix = MIDhack.m.getAppProperty("jiedir") + midlet.substring(0, comma) + "Screen";
      } 
     catch (Throwable ignored)
      {}
    }
   CalraRel.out.println(Canvas.jiekey + "  " + Canvas.setkey + "  " + PngScreenshot.filePrefix);
  }

 private static void writeInt(int value, byte buffer[], int offset)
  {
   // Big-endian: -6 is written as FF FF FF FA, and readInt masks each byte before shifting, so it
   // rebuilds -6.
   buffer[offset++] = (byte) (value >> 24); 
   buffer[offset++] = (byte) (value >> 16); 
   buffer[offset++] = (byte) (value >> 8); 
   buffer[offset] =  (byte) value;
  }

 private static int readInt(byte buffer[], int offset) {
  return ((buffer[offset++] & 0xff) << 24)
         | ((buffer[offset++] & 0xff) << 16)
         | ((buffer[offset++] & 0xff) << 8)
         | (buffer[offset] & 0xff);
 }

 // a field that holds no number keeps the value it had
 private static int parseInt(TextField field, int old)
  {
   try
    {
     return Integer.parseInt(field.getString());
    }
   catch (NumberFormatException e)
    {
     return old;
    }
  }

 public final void commandAction(Command c, Displayable d)
  {
   if (CalraRel.previewCommandAction(this, c, d))
    return;
   switch (c.getCommandType())
    {
     case Command.OK:
      // The keys and the path change in memory before the store is opened, so they change even if
      // saving fails. The delay and compression change only after the store is open and the path
      // has been encoded.
      Canvas.jiekey = parseInt(screenshotKeyField, Canvas.jiekey);
      Canvas.setkey = parseInt(menuKeyField, Canvas.setkey);
      PngScreenshot.filePrefix = pathField.getString();
      try
       {
        RecordStore rms = CalraRel.openRecordStore("agrj_jie", true, "teldetec.microedition.lcdui.b");
        byte[] bytes = pathField.getString().getBytes("utf-8");
        byte[] rec = new byte[13 + bytes.length];
        writeInt(Canvas.jiekey, rec, 0);
        writeInt(Canvas.setkey, rec, 4);
        writeInt((int) (Canvas.wait = parseInt(delayField, (int) Canvas.wait)), rec, 8);
        PngScreenshot.strategy = parseInt(compressField, PngScreenshot.strategy);
        // Only the low byte is stored, and it is read back as a signed byte; the one-character
        // field limits the input to a single digit.
        rec[12] = (byte) PngScreenshot.strategy;
        System.arraycopy(bytes, 0, rec, 13, bytes.length);
        if (rms.getNumRecords() > 0)
         rms.setRecord(1, rec, 0, rec.length);
        else
         rms.addRecord(rec, 0, rec.length);
        rms.closeRecordStore();
       }
      catch (Throwable ignored)
       { }
     // OK has no break, so after saving it falls into CANCEL's break and leaves full-screen mode
     // unchanged.
     case Command.CANCEL:
      break;
     case Command.HELP:
      fullScreen = !fullScreen;
      canvas.setFullScreenMode(fullScreen);
    }
   pathField = null;
   screenshotKeyField = null;
   menuKeyField = null;
   compressField = null;
   MIDhack.d.setCurrent(canvas);
  }

 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.b");
   fullScreen = true;
  }

 public static void staticSuperCleaningRoutine()
  {
   fullScreen = false;
  }
}

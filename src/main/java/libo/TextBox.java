/*
 * A text box that shares one clipboard list with every other instance. Each box adds buffer,
 * copy-all and clear commands and receives every command itself. It passes the commands it does
 * not handle to the listener given to setCommandListener. The list's own commands insert the
 * chosen entry at the caret, delete it, edit it in a plain TextBox, or go back. Changes go through
 * MIDlet.appendCutEntry or replaceCutEntry before the list itself is changed.
 */
package libo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import calrarel.CalraRel;

public class TextBox extends javax.microedition.lcdui.TextBox implements CommandListener
{
 public static List list;
 private static Command bufferCommand;
 private static Command backCommand;
 private static Command insertCommand;
 private static Command editCommand;
 private static Command saveCommand;
 private static Command cancelCommand;
 private static Command addToBufferCommand;
 private static Command copyAllCommand;
 private static Command deleteCommand;
 private static Command clearCommand;
 private CommandListener userListener;

 /**
  * The list and the commands are static, so every box shares one buffer. commandAction tells the
  * commands apart by identity.
  */
 static
  {
   CalraRel.classLoaded("libo.TextBox");
   list = new List("Мульти-Буфер", List.IMPLICIT);
   bufferCommand = new Command("Мульти-Буфер", Command.HELP, 1);
   backCommand = new Command("Назад", Command.BACK, 1);
   insertCommand = new Command("Вставить", Command.SCREEN, 1);
   editCommand = new Command("Изменить", Command.CANCEL, 1);
   saveCommand = new Command("Сохранить", Command.SCREEN, 1);
   cancelCommand = new Command("Отмена", Command.CANCEL, 1);
   addToBufferCommand = new Command("Добавить в буфер", Command.CANCEL, 1);
   copyAllCommand = new Command("Копировать всё", Command.CANCEL, 1);
   deleteCommand = new Command("Удалить", Command.CANCEL, 1);
   clearCommand = new Command("Очистить", Command.CANCEL, 1);
   MIDlet.loadCutList(list);
   list.addCommand(insertCommand);
   list.setSelectCommand(insertCommand);
   list.addCommand(deleteCommand);
   list.addCommand(editCommand);
   list.addCommand(backCommand);
  }

 public TextBox(String title, String text, int maxSize, int constraints)
  {
   super(title, text, maxSize, constraints);
   // Registering through super makes this box the real listener. The overridden setCommandListener
   // only stores the caller's listener.
   super.setCommandListener(this);
   super.addCommand(bufferCommand);
   super.addCommand(copyAllCommand);
   super.addCommand(clearCommand);
  }

 public void setCommandListener(CommandListener listener)
  {
   userListener = listener;
  }

 public void commandAction(Command c, Displayable d)
  {
   // The runtime hook returns false, so every command goes on to the checks below.
   if (CalraRel.previewCommandAction(this, c, d))
    return;
   if (c == clearCommand)
    {
     setString("");
     return;
    }
   if (c == bufferCommand)
    {
     list.setCommandListener(this);
     MIDlet.display.setCurrent(list);
     return;
    }
   if (c == insertCommand)
    {
     // With an empty list or no selection, the box is still shown again. Insert failures, such as
     // going past maxSize, are swallowed.
     if ((list.size() > 0) && (list.getSelectedIndex() >= 0))
      {
       try
        {
         insert(list.getString(list.getSelectedIndex()), getCaretPosition());
        }
       catch (Exception ignored)
        { }
      }
     MIDlet.display.setCurrent(this); 
     return;
    }
   if (c == deleteCommand)
    {
     int i;
     // The entry is removed from storage first (replaced with null) and then from the list, which
     // keeps the two in the same order.
     if ((list.size() > 0) && ((i = list.getSelectedIndex()) >= 0))
      {
       MIDlet.replaceCutEntry(list.getString(i), null);
       list.delete(i);
      }
     return;
    }
   if (c == backCommand)
    {
     MIDlet.display.setCurrent(this);
     return;
    }
   if (c == copyAllCommand)
    {
     String str = getString();
     // The text goes to the top of the list only when appendCutEntry returns true.
     if (MIDlet.appendCutEntry(str))
      list.insert(0, str, null);
     return;
    }
   String str;
   if (c == editCommand)
    {
     int i;
     if ((list.size() > 0) && ((i = list.getSelectedIndex()) >= 0))
      {
       str = list.getString(i);
       // The editor allows 4096 characters beyond the entry, so a 10-character entry gets a limit
       // of 4106. It shares this listener, so save, cancel and add come back here.
       javax.microedition.lcdui.TextBox box = new javax.microedition.lcdui.TextBox("Изменить", str, str.length() + 4096, TextField.ANY);
       box.addCommand(saveCommand);
       box.addCommand(cancelCommand);       
       box.addCommand(addToBufferCommand);
       box.setCommandListener(this);
       MIDlet.display.setCurrent(box);
      }
     return;
    }
   if (c == saveCommand)
    {
     // Relies on the list's selection being unchanged since edit opened the editor, which is d.
     // Storage and the list change only when the text differs.
     int i = list.getSelectedIndex();
     String item = ((javax.microedition.lcdui.TextBox)d).getString();
     str = list.getString(i);
     if (!str.equals(item))
      {
       MIDlet.replaceCutEntry(str, item);
       list.set(i, item, null);
      }
     MIDlet.display.setCurrent(list);
     return;
    }
   if (c == addToBufferCommand)
    {
     str = ((javax.microedition.lcdui.TextBox)d).getString();
     if (MIDlet.appendCutEntry(str))
      list.insert(0, str, null);
     MIDlet.display.setCurrent(list);
     return;
    }
   if (c == cancelCommand)
    {
     MIDlet.display.setCurrent(list);
     return;
    }
   // Any command not handled above, such as one added by the caller, goes to the caller's listener
   // when one is set.
   if (userListener != null)
    userListener.commandAction(c, d);
  }

 /**
  * Builds the shared list and commands again in the same way as the static block, refilling the
  * list through MIDlet.loadCutList.
  */
 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("libo.TextBox");
   list = new List("Мульти-Буфер", List.IMPLICIT);
   bufferCommand = new Command("Мульти-Буфер", Command.HELP, 1);
   backCommand = new Command("Назад", Command.BACK, 1);
   insertCommand = new Command("Вставить", Command.SCREEN, 1);
   editCommand = new Command("Изменить", Command.CANCEL, 1);
   saveCommand = new Command("Сохранить", Command.SCREEN, 1);
   cancelCommand = new Command("Отмена", Command.CANCEL, 1);
   addToBufferCommand = new Command("Добавить в буфер", Command.CANCEL, 1);
   copyAllCommand = new Command("Копировать всё", Command.CANCEL, 1);
   deleteCommand = new Command("Удалить", Command.CANCEL, 1);
   clearCommand = new Command("Очистить", Command.CANCEL, 1);
   MIDlet.loadCutList(list);
   list.addCommand(insertCommand);
   list.setSelectCommand(insertCommand);
   list.addCommand(deleteCommand);
   list.addCommand(editCommand);
   list.addCommand(backCommand);
  }

 public static void staticSuperCleaningRoutine()
  { }
}

/*
 * Wraps a TextBox with a shared multi-buffer: a static List of saved strings, persisted through
 * MB's record store, from which text can be inserted at the caret and to which the box's text can
 * be added. TB installs itself as its own command listener and keeps any listener set by the
 * caller, so TB handles its own commands and passes all others on. Screen switches go through
 * MB.display, so an MB instance must exist first.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import calrarel.CalraRel;

public class TB extends TextBox implements CommandListener
{
 /**
  * One list serves all TB instances and is filled from the store when the class loads; new entries
  * go to index 0 to match the order MB stores them in.
  */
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

 static
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.TB");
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
   MB.loadList(list);
   list.addCommand(insertCommand);
   list.setSelectCommand(insertCommand);
   list.addCommand(deleteCommand);
   list.addCommand(editCommand);
   list.addCommand(backCommand);
  }

 public TB(String title, String text, int maxSize, int constraints)
  {
   super(title, text, maxSize, constraints);
   super.setCommandListener(this);
   super.addCommand(bufferCommand);
   super.addCommand(copyAllCommand);
   super.addCommand(clearCommand);
  }

 /**
  * Callers cannot replace TB as the box's listener; their listener receives only the commands that
  * TB does not handle.
  */
 public void setCommandListener(CommandListener l)
  {
   userListener = l;
  }

 public void commandAction(Command c, Displayable d)
  {
   if (CalraRel.previewCommandAction(this, c, d))
    return;
   // Commands are matched by identity because several of them share the CANCEL type.
   if (c == clearCommand)
    {
     setString("");
     return;
    }
   if (c == bufferCommand)
    {
     // The shared list's listener is rebound each time, so the list's commands reach whichever TB
     // opened it last.
     list.setCommandListener(this);
     MB.display.setCurrent(list);
     return;
    }
   if (c == insertCommand)
    {
     if ((list.size() > 0) && (list.getSelectedIndex() >= 0))
      {
       try
        {
         // Failures such as going past the box's maximum size are ignored, and the box is shown
         // again unchanged.
         insert(list.getString(list.getSelectedIndex()), getCaretPosition());
        }
       catch (Exception ignored)
        { }
      }
     MB.display.setCurrent(this); 
     return;
    }
   if (c == deleteCommand)
    {
     int i;
     if ((list.size() > 0) && ((i = list.getSelectedIndex()) >= 0))
      {
       // The store is updated before the list; replaceItem removes the first stored entry equal to
       // the selected text.
       MB.replaceItem(list.getString(i), null);
       list.delete(i);
      }
     return;
    }
   if (c == backCommand)
    {
     MB.display.setCurrent(this);
     return;
    }
   if (c == copyAllCommand)
    {
     String str = getString();
     if (MB.addItem(str))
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
       // The edit box is a plain TextBox with TB as its listener, so its save, cancel and add
       // commands come back here with d set to that box.
       TextBox box = new TextBox("Изменить", str, str.length() + 4096, TextField.ANY);
       box.addCommand(saveCommand);
       box.addCommand(cancelCommand);       
       box.addCommand(addToBufferCommand);
       box.setCommandListener(this);
       MB.display.setCurrent(box);
      }
     return;
    }
   if (c == saveCommand)
    {
     // This relies on the list selection still pointing at the entry being edited; unchanged text
     // skips both the store and the list.
     int i = list.getSelectedIndex();
     String item = ((TextBox)d).getString();
     str = list.getString(i);
     if (!str.equals(item))
      {
       MB.replaceItem(str, item);
       list.set(i, item, null);
      }
     MB.display.setCurrent(list);
     return;
    }
   if (c == addToBufferCommand)
    {
     // Adds the edited text as a new entry and leaves the original entry in place.
     str = ((TextBox)d).getString();
     if (MB.addItem(str))
      list.insert(0, str, null);
     MB.display.setCurrent(list);
     return;
    }
   if (c == cancelCommand)
    {
     MB.display.setCurrent(list);
     return;
    }
   if (userListener != null)
    userListener.commandAction(c, d);
  }

 /**
  * Repeats the static initializer: builds a new list and new commands, then reloads the list from
  * the store.
  */
 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.TB");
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
   MB.loadList(list);
   list.addCommand(insertCommand);
   list.setSelectCommand(insertCommand);
   list.addCommand(deleteCommand);
   list.addCommand(editCommand);
   list.addCommand(backCommand);
  }

 public static void staticSuperCleaningRoutine()
  { }
}

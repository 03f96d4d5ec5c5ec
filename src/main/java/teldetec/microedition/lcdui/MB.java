/*
 * Keeps a persistent list of strings in record 1 of a record store, stored as consecutive writeUTF
 * entries that are read until the stream runs out. loadList fills a List from the record, addItem
 * puts a new string in front of the stored ones, and replaceItem rewrites or drops one entry; each
 * method reads or rebuilds the whole record. The MB constructor publishes the MIDlet instance and
 * its display through static fields that other classes use.
 */
package teldetec.microedition.lcdui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import calrarel.FakeDisplay;
import libo.MIDlet;
import calrarel.CalraRel;

abstract public class MB extends MIDlet implements CommandListener
{
 /**
  * Assigned only by the constructor, so it stays null until an MB subclass has been created.
  */
 static FakeDisplay display;
 public static MB m;

 static
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.MB");
  }

 static void loadList(List list)
  {
   try
    {
     RecordStore rms = CalraRel.openRecordStore("TWFtdW43TW9k", false, "teldetec.microedition.lcdui.MB");
     byte[] rec = rms.getRecord(1);
     String buf;
     if (rec != null)
      {
       DataInputStream in = new DataInputStream(new ByteArrayInputStream(rec));
       // The list is cleared only once a record has been read, so a failed open or read leaves its
       // entries as they were.
       list.deleteAll();
       try
        {
         // Reading stops at the first readUTF failure, which is normally the end of the data; the
         // strings read so far stay in the list.
         for(;;)
          {
           buf = in.readUTF();
           list.append(buf, null);
          }
        }
       catch (Exception eof)
        {
         in.close();
        }
      }
     rms.closeRecordStore();
    }
   catch (Exception ignored)
    { }
  }

 static boolean addItem(String buf)
  {
   if ((buf != null) && (buf.length() > 0))
    {
     try
      {
       RecordStore rms = CalraRel.openRecordStore("TWFtdW43TW9k", true, "teldetec.microedition.lcdui.MB");
       ByteArrayOutputStream bOut = new  ByteArrayOutputStream();
       DataOutputStream out = new DataOutputStream(bOut);
       // The new string is written first and the old entries after it, so the newest item sits at
       // index 0, which is where TB inserts it in its list.
       out.writeUTF(buf);
       if (rms.getNumRecords() > 0)
        {
         byte[] rec = rms.getRecord(1);
         if (rec != null)
          {
           DataInputStream in = new DataInputStream(new ByteArrayInputStream(rec));
           try
            {
             for(;;)
              {
               buf = in.readUTF();
               out.writeUTF(buf);
              }
            }
           catch (Exception eof)
            {
             in.close();
            }
          }
         out.flush();
         out.close();
         byte[] b = bOut.toByteArray();
         rms.setRecord(1, b, 0, b.length);
        }
       else
        {
         out.flush();
         out.close();
         byte[] b = bOut.toByteArray();
         rms.addRecord(b, 0, b.length);
        }
       rms.closeRecordStore();
       // Returns true only when the record was written; null input, empty input and failed writes
       // all return false.
       return true;
      }
     catch (Exception ignored)
      { }
    }
   return false;
  }

 static void replaceItem(String old, String item)
  {
   if ((old != null) && (old.length() > 0))
    {
     try
      {
       RecordStore rms = CalraRel.openRecordStore("TWFtdW43TW9k", false, "teldetec.microedition.lcdui.MB");
       if (rms.getNumRecords() > 0)
        {
         byte[] rec = rms.getRecord(1);
         if (rec == null)
          {
           rms.closeRecordStore();
           return;
          }
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(rec));
         ByteArrayOutputStream bOut = new  ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bOut);
         String buf;
         try
          {
           for(;;)
            {
             buf = in.readUTF();
             // Only the first entry equal to old is affected, because clearing old makes later
             // copies compare unequal so they are kept. A null item drops that entry instead of
             // replacing it.
             if (!buf.equals(old))
              out.writeUTF(buf);
             else
              {
               if (item != null)
                out.writeUTF(item);
               old = null; // the list changes one entry: so does the store
              }
            }
          }
         catch (Exception eof)
          {
           // The record is rewritten inside this handler because the loop only ends with an
           // exception; if nothing matched, the same entries are written back.
           in.close();
           out.close();
           byte[] b = bOut.toByteArray();
           rms.setRecord(1, b, 0, b.length);
          }

        }
       rms.closeRecordStore();
      }
     catch (Exception ignored)
      { }
    }
  }

 protected MB()
  {
   m = this;
   display = FakeDisplay.getDisplay(this);
  }

 public static void staticClinitSuperClone()
  {
   CalraRel.classLoaded("teldetec.microedition.lcdui.MB");
  }

 public static void staticSuperCleaningRoutine()
  {
   m = null;
   display = null;
  }
}

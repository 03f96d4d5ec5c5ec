/*
 * Downloads one HTTP URL into a file on its own thread, resuming an existing file when the server
 * allows ranges. run prepares the file if a name is known, opens the connection with the host's
 * cookie and a Range header, and sets the sizes. With no name it derives one, waits for
 * DownLoadView.editName, then creates the file. It then copies 4 KB blocks, checking between
 * blocks the cancelled, restartRequested and running flags that other threads set.
 */
package libo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

import calrarel.CalraRel;
import calrarel.io.FakeConnector;

public class DownLoad extends Thread {
  /**
   * Folder for downloads whose name is chosen inside run.
   */
  public static String savepath;
  public static String path;
  /**
   * Found false after a block, the thread saves the list and sleeps until interrupted, acting as a
   * pause.
   */
  boolean running;
  boolean cancelled;
  /**
   * Read only on cancel: a new DownLoad then restarts the same info with an empty name.
   */
  boolean restartRequested;
  long speed;

  DownLoadInfo l;

  static {
    CalraRel.classLoaded("libo.DownLoad");
  }

  public DownLoad(String url) {
    l = new DownLoadInfo();
    l.url = url;
    DownLoadView.addLoad(this);
  }

  DownLoad(DownLoadInfo li){
	  l = li;
  }

  /**
   * A live thread stops after its current block; otherwise the view entry is removed at once.
   */
  final void cancel() {
    if( isAlive() ) {
      cancelled = true;
    } else {
      DownLoadView.removeLoad(this);
    }
  }

  private static String concat(String s1, String s2) {
	  if( !s1.endsWith("/")) {
		  s1 = s1 + "/";
	  }
	  if( s2.startsWith("/")) {
		  s2 = s2.substring(1);
	  }
	  return s1 + s2;
  }
  
  /**
   * Does not call MIDlet.saveDownloads, unlike the success path.
   */
  private void fail(String txt) {
    l.message = txt;
    l.finished = true;
    DownLoadView.removeLoad(this);
    DownLoadView.addInfo(l);
  }

  public void run() {
    running = true;
    FileConnection fc = null;
    HttpConnection hc = null;
    OutputStream os = null;
    InputStream is = null;
    if( l.fileName.length() > 0 ) {
        try {
          fc = (FileConnection) FakeConnector.open(concat(l.folder, l.fileName),Connector.READ_WRITE);
          // An existing file is truncated unless resumable, in which case its size becomes the
          // resume offset.
          if( !fc.exists() ) {
        	  fc.create();
        	  l.loadedSize = 0;
          } else
        	  if( !l.resumable ) {
        		  fc.truncate(0);
        		  l.loadedSize = 0;
        	  } else {
        		  l.loadedSize = (int) fc.fileSize();
        	  }
        } catch (Throwable e) {
          if( fc != null ) try { fc.close(); } catch( Throwable e1) {}
          fail("Не удалось чтение и запись файла:"+e.toString());
          return;
        }
      }
    try {
      hc = (HttpConnection) FakeConnector.open(l.url);
      hc.setRequestProperty("Accept", "*/*");
      String host = l.url.substring(l.url.indexOf("//") + 2);
      int i = host.indexOf('/');
      if( i > 0 ) host = host.substring(0, i);
      String cookie = MIDlet.getCookie(host);
      if( cookie != null ) hc.setRequestProperty("Cookie", cookie);
      
      if( l.resumable && l.loadedSize > 0 ) {
    	hc.setRequestProperty("RANGE", "bytes="+l.loadedSize+"-");
      }
      
      // Properties go in first, because querying headers below makes the MIDP connection send the
      // request.
      hc.setRequestMethod("GET");

      if( !l.resumable ) {
    	  l.resumable = hc.getHeaderField("Accept-Ranges") != null;
    	  l.totalSize = (int) hc.getLength();
      } else {
    	  // The server reports only the remaining bytes, so 1000 loaded plus 4000 remaining gives
    	  // totalSize 5000.
    	  l.totalSize = l.loadedSize + (int) hc.getLength();
      }
      
      l.message = hc.getResponseMessage();
      
    } catch (Throwable e) {
      if( fc != null ) try { fc.close(); } catch( Throwable e1) {}
      if( hc != null ) try { hc.close(); } catch( Throwable e1) {}
      fail("Сбой сети"+e.toString());
      return;
    }
    try {
    	// Headers are read by index until both key and value are null.
    	if( l.fileName.length() <= 0 ) {
    		l.loadedSize = 0;
    		try {
	    		for(int i=0;;i++) {
	    			String key = hc.getHeaderFieldKey(i),val = hc.getHeaderField(i);
	    			if( key == null && val == null ) {
	    				// all headers read: fall back to a name taken from the URL, let the user edit it, then open the file
	    				if( l.fileName == null || l.fileName.length() <= 0 ) {
	    					String fname = l.url;
	    					if( fname != null ) {
	    						fname = fname.replace('\\','/');
	    						if( fname.length()>1 && fname.endsWith("/") )
	    							fname = fname.substring(0, fname.length()-1);
	    						int slash = fname.lastIndexOf('/');
	    						if( slash == 6 && fname.startsWith("http://") ) {
	    							fname = fname.substring(7)+".htm";
	    						} else if( slash > 0 && slash < fname.length()-1 )
	    							fname = fname.substring(slash+1);
	    						// "file.zip?x=1" loses its query because a dot comes before the
	    						// '?'; with no '?' the name is kept.
	    						int query = fname.indexOf('?');
	    						if( fname.lastIndexOf('.',query) > 0 ) fname = fname.substring(0, query);
	    						if( fname.length() > 40 )
	    							fname = fname.substring(fname.length()-40, fname.length());
	    						fname = sanitizeFileName(fname);
	    					}
	    					l.fileName = fname;
	    				}
	    				DownLoadView.editName(this);
	    				// Sleeps until another thread interrupts it; fileName is then read again
	    				// and sanitized.
	    				try{ sleep(Long.MAX_VALUE); } catch( Exception e2 ) {}
	    				l.fileName = sanitizeFileName(l.fileName);
	    				l.folder = savepath;
	    				createDirectories(l.folder);
	    				String fname = concat(savepath, l.fileName);
	    				fc = (FileConnection) FakeConnector.open(fname, Connector.WRITE);
	    				// A failing truncate is taken to mean the file is missing, so it is
	    				// created.
	    				try {
	    					fc.truncate(0);
	    				} catch( Throwable e2 ) {
	    					fc.create();
	    				}
	    				break;
	    			}
	    			// 'filename="a.b.zip"' skips the quote and yields a_b_zip; a filename= at
	    			// index 0 is ignored.
	    			if( key != null && key.toLowerCase().equals("content-disposition") ) {
	    				int p = val.indexOf("filename=");
	    				if( p > 0 ) {
	    					p += (val.charAt(p+9)=='"' ? 10 : 9);
	    					l.fileName = sanitizeFileName(val.substring(p, val.endsWith("\"") ? val.length()-1 : val.length()));
	    				}
	    			}
	    		}
    		} catch( Throwable e ) {
                if( fc != null ) try { fc.close(); } catch( Throwable e1) {}
                if( hc != null ) try { hc.close(); } catch( Throwable e1) {}
                fail("Не удалось чтение и запись файла:"+e.toString());
                return;
    		}
    	}
        MIDlet.saveDownloads();
		os = ( l.loadedSize > 0 ? fc.openOutputStream(l.loadedSize) : fc.openOutputStream());
    	byte buf[] = new byte[4096];
    	is = hc.openInputStream();
    	int rs;
    	long stime = System.currentTimeMillis();
    	while((rs = is.read(buf)) > 0) {
    		os.write(buf, 0, rs);
    		os.flush();
    		l.loadedSize += rs;
    		// One ms is added so the divisor is never zero: 4096 bytes after 199 ms gives 20480
    		// bytes per second.
    		stime = System.currentTimeMillis() - stime + 1;
    		speed = (long) rs * 1000L / stime;
    		stime = System.currentTimeMillis();
    		DownLoadView.refresh();
    		if( cancelled ) {
    			cancelled = false;
    			try { is.close(); os.close(); hc.close(); fc.close(); } catch( Throwable e2 ) {}
    			DownLoadView.removeLoad(this);
    			MIDlet.saveDownloads();
    			if( restartRequested ) {
    			    restartRequested = false;
                    // An empty name sends the new thread through header naming again, which resets
                    // loadedSize.
                    l.fileName = "";
                    new DownLoad(l).start();
    			}
    			return;
    		}
    		if( !running ) {
    			MIDlet.saveDownloads();
    			try { sleep(Long.MAX_VALUE); } catch( Exception e2 ) {}
    		}
    	}
		os.close();
		is.close();
		hc.close();
		// Restores the extension that sanitizeFileName turned into '_': "file_zip" becomes
		// "file.zip"; a failed rename keeps the old name.
		int ch = l.fileName.lastIndexOf('_');
		if( ch > 0 && ch < l.fileName.length() ) {
			try {
			String newName = l.fileName.substring(0, ch)+"."+l.fileName.substring(ch+1);
			fc.rename(newName);
			l.fileName = newName;
			} catch( Throwable e1 ) {}
		}
		fc.close();
   	} catch( Throwable e ) {
        if( is != null ) try { is.close(); } catch( Throwable e1) {}
        if( os != null ) try { os.close(); } catch( Throwable e1) {}
        if( fc != null ) try { fc.close(); } catch( Throwable e1) {}
        if( hc != null ) try { hc.close(); } catch( Throwable e1) {}
        fail(e.toString());
        return;
   	}
    l.finished = true;
    DownLoadView.removeLoad(this);
    DownLoadView.addInfo(l);
    MIDlet.saveDownloads();
  }
  
  /**
   * Replaces : ? < > * " | . / and backslash with '_', so "a.b/c" gives "a_b_c"; null or empty
   * input is returned as is.
   */
  private static String sanitizeFileName(String n) {
	  if( n == null || n.length() <= 0 ) return n;
	  char name[] = n.toCharArray();
	  for(int i=name.length-1;i>=0;i--) {
		  char c = name[i];
		  if( c == ':' || c=='?' || c=='<' || c== '>' || c=='*' || c=='"'
			  || c == '|' || c=='.' || c=='/' || c=='\\') name[i] = '_';
	  }
	  return new String(name);
  }
  
  private static void createDirectories(String dir) throws IOException {
	  FileConnection fc = (FileConnection) FakeConnector.open(dir, Connector.READ);
	  if( !fc.isDirectory() ) {
		  fc.close();
		  fc = (FileConnection) FakeConnector.open(dir, Connector.WRITE);
		  try {
			  fc.mkdir();
			  fc.close();
			  return;
		  } catch( Throwable e ) {
			  // the parent is missing: create it first, then retry
			  if( dir.endsWith("/") ) dir = dir.substring(0, dir.length()-1);
			  createDirectories(dir.substring(0, dir.lastIndexOf('/')+1));
			  fc.mkdir();
		  }
	  }
  	  try { fc.close(); } catch( Throwable e ) {}
  }
  
  /**
   * Errors are swallowed after closing the connection.
   */
  static void deleteFile(DownLoadInfo info) {
      FileConnection fc = null;
      try {
      	fc = (FileConnection) FakeConnector.open(concat(info.folder, info.fileName), Connector.WRITE);
      	fc.delete();
      	fc.close();
      } catch( Throwable e) {
      	if( fc != null ) try { fc.close(); } catch( Throwable e1) {}
      }
  }

  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("libo.DownLoad");
  }

  /**
   * savepath must be set again before another unnamed download.
   */
  public static void staticSuperCleaningRoutine() {
    savepath = null;
    path = null;
  }
}

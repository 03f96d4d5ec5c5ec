/*
 * Abstract MIDlet base that keeps the live instance and its display in static fields and restores
 * settings, downloads and cookies from record stores when it is constructed. Each store holds all
 * of its data in record 1 as a run of DataOutputStream values, and each reader stops when a read
 * fails at the end of the bytes. The settings form and the cookie editor share one commandAction,
 * which tells commands apart by their type and then by their priority. Export and import copy
 * every record store of this MIDlet to and from the file at DownLoad.path. The static state is
 * cleared by staticSuperCleaningRoutine and rebuilt by staticClinitSuperClone, which repeats the
 * static initializer.
 */
package libo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import teldetec.microedition.lcdui.MIDhack;

import calrarel.FakeDisplay;
import calrarel.CalraRel;
import calrarel.io.FakeConnector;

public abstract class MIDlet extends MIDhack implements CommandListener {

	/**
	 * Set by the constructor, so it refers to the most recently constructed instance; Panel
	 * reaches the MIDlet through it.
	 */
	public static MIDlet m;

	static FakeDisplay display;

	static {
		CalraRel.classLoaded("libo.MIDlet");
		backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
		cookies = new Hashtable();
	}

	/**
	 * The order matters: m must be set before loadSettings, because its fallback reads the menu
	 * key property through m.getAppProperty.
	 */
	protected MIDlet() {
		m = this;
		display = FakeDisplay.getDisplay(this);
		loadSettings();
	}

	/**
	 * An http URL starts a DownLoad and then always throws. Any other URL goes to platformRequest.
	 * Every throwable is rethrown unchanged and unwrapped.
	 */
	public final boolean qlatformRequest(String url) {
		try {
			// http 链接交给下载器，并以异常告知调用者
			if (url.startsWith("http://")) {
				new DownLoad(url).start();
				throw new Exception();
			}
			return platformRequest(url);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// 不声明受检异常而原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception leave a method that does not declare it. The
		// RuntimeException return type lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}

	/**
	 * Maps a host string to its cookie string. It is only in memory until saveCookies writes it
	 * out.
	 */
	static Hashtable cookies;

	/**
	 * Returns null for a host with no entry.
	 */
	static String getCookie(String host) {
		return (String) cookies.get(host);
	}

	/**
	 * Writes every DownLoadView entry into record 1 as url, fileName, folder and cookie (UTF),
	 * then totalSize and loadedSize (int), then paused, finished and resumable (boolean). Any
	 * exception is swallowed.
	 */
	static void saveDownloads() {
		Enumeration infos = DownLoadView.elements();
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_download_rms", true, "libo.MIDlet");
			// With no entries and an existing record, record 1 is blanked. With no entries and no
			// record, the code falls through and adds an empty record 1.
			if (!infos.hasMoreElements() && rs.getNumRecords() > 0) {
				rs.setRecord(1, new byte[0], 0, 0);
				rs.closeRecordStore();
				return;
			}
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(ba);
			while (infos.hasMoreElements()) {
				DownLoadInfo info = (DownLoadInfo) infos.nextElement();
				os.writeUTF(info.url);
				os.writeUTF(info.fileName);
				os.writeUTF(info.folder);
				os.writeUTF(info.cookie);
				os.writeInt(info.totalSize);
				os.writeInt(info.loadedSize);
				os.writeBoolean(info.paused);
				os.writeBoolean(info.finished);
				os.writeBoolean(info.resumable);
			}
			os.flush();
			os.close();
			byte ap[] = ba.toByteArray();
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, ap, 0, ap.length);
			} else {
				rs.addRecord(ap, 0, ap.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * The store is opened without create, so if it is missing the exception is swallowed and
	 * nothing loads.
	 */
	private static void loadDownloads() {
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_download_rms", false, "libo.MIDlet");
			byte ap[] = rs.getRecord(1);
			// A blank record is skipped. A single entry always needs more than 2 bytes.
			if (ap != null && ap.length > 2) {
				DataInputStream is = new DataInputStream(new ByteArrayInputStream(ap));
				try {
					// Runs until readUTF or a later read fails at the end of the data. A truncated
					// last entry is dropped, and the entries read before it are kept.
					while (true) {
						String url = is.readUTF();
						DownLoadInfo info = new DownLoadInfo();
						info.url = url;
						info.fileName = is.readUTF();
						info.folder = is.readUTF();
						info.cookie = is.readUTF();
						info.totalSize = is.readInt();
						info.loadedSize = is.readInt();
						info.paused = is.readBoolean();
						info.finished = is.readBoolean();
						info.resumable = is.readBoolean();
						// Finished entries are only listed. Unfinished ones are wrapped in a new
						// DownLoad and handed to addLoad.
						if (info.finished) {
							DownLoadView.addInfo(info);
							continue;
						}
						DownLoadView.addLoad(new DownLoad(info));
					}
				} catch (Exception e) {
					is.close();
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Same layout as the downloads store, but each entry is a host UTF followed by its cookie UTF.
	 */
	private static void saveCookies() {
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_cookie_rms", true, "libo.MIDlet");
			if (cookies.isEmpty() && rs.getNumRecords() > 0) {
				rs.setRecord(1, new byte[] {}, 0, 0);
				rs.closeRecordStore();
				return;
			}
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(ba);
			Enumeration hosts = cookies.keys();
			while (hosts.hasMoreElements()) {
				Object host = hosts.nextElement();
				os.writeUTF((String) host);
				os.writeUTF((String) cookies.get(host));
			}
			os.flush();
			os.close();
			byte ap[] = ba.toByteArray();
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, ap, 0, ap.length);
			} else {
				rs.addRecord(ap, 0, ap.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Expects record 1 to hold path UTF, savepath UTF and menu key int, in the order the OK
	 * command writes them.
	 */
	private static void loadSettings() {
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_set_rms", false, "libo.MIDlet");
			try {
				byte ap[] = rs.getRecord(1);
				if (ap != null) {
					DataInputStream is = new DataInputStream(new ByteArrayInputStream(ap));
					DownLoad.path = is.readUTF();
					DownLoad.savepath = is.readUTF();
					Panel.key = is.readInt();
					is.close();
				}
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			// Reached when the store is missing or record 1 is short. The key then comes from the
			// menukey app property, or KEY_NUM0 if that fails to parse. Any path already read is
			// kept.
			try {
				Panel.key = Integer.parseInt(m.getAppProperty("menukey"));
			} catch (Exception ee) {
				Panel.key = Canvas.KEY_NUM0;
			}
		}

		loadDownloads();

		// 加载 Cookie
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_cookie_rms", false, "libo.MIDlet");
			byte ap[] = rs.getRecord(1);
			if (ap != null && ap.length > 2) {
				DataInputStream is = new DataInputStream(new ByteArrayInputStream(ap));
				try {
					while (true) {
						// Java evaluates the arguments left to right, so the first readUTF gives
						// the host and the second gives its cookie.
						cookies.put(is.readUTF(), is.readUTF());
					}
				} catch (Exception ee) {
					is.close();
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}

		// Defaults apply only when neither the store nor anything earlier set these paths.
		if (DownLoad.path == null) {
			DownLoad.path = "file:///E:/File.rms";
		}
		if (DownLoad.savepath == null) {
			DownLoad.savepath = "file:///E:/Download";
		}
	}

	/**
	 * File layout, for each store: name UTF, then for each record its id int, its length int and
	 * its bytes (length 0 with no bytes when empty), then an int 0 as terminator. Record ids start
	 * at 1, so 0 cannot be taken for a record. Example: store "a" with record 1 holding 3 bytes
	 * gives "a", 1, 3, the bytes, 0.
	 */
	private static void exportBackup() {
		DataOutputStream dos;
		FileConnection fconn = null;
		try {
			fconn = (FileConnection) FakeConnector.open(DownLoad.path, Connector.WRITE);
			try {
				// truncate fails when the file does not exist, and the file is then created
				// instead.
				fconn.truncate(0);
			} catch (Exception e1) {
				fconn.create();
			}
		} catch (Throwable e) {
			try {
				if (fconn != null) {
					fconn.close();
				}
			} catch (Exception e3) {
			}
			display.setCurrent(new Alert("fail " + e.toString()));
			return;
		}
		try {
			dos = fconn.openDataOutputStream();
		} catch (Exception e2) {
			try {
				fconn.close();
			} catch (Exception e3) {
			}
			display.setCurrent(new Alert("fail " + e2.toString()));
			return;
		}
		try {
			String[] recordStores = CalraRel.listRecordStores("libo.MIDlet");
			int len = recordStores.length;
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					String rsn = recordStores[i];
					dos.writeUTF(rsn);
					RecordStore rs = CalraRel.openRecordStore(rsn, false, "libo.MIDlet");
					try {
						RecordEnumeration enu = rs.enumerateRecords(null, null, false);
						while (enu.hasNextElement()) {
							int rid = enu.nextRecordId();
							byte[] rd = rs.getRecord(rid);
							dos.writeInt(rid);
							if (rd != null && rd.length > 0) {
								dos.writeInt(rd.length);
								dos.write(rd);
								dos.flush();
							} else {
								dos.writeInt(0);
							}
						}
						dos.writeInt(0);
					} finally {
						rs.closeRecordStore();
					}
				}
			}
		} catch (Throwable e) {
			// The finally block below still closes the stream and file before this return
			// completes.
			display.setCurrent(new Alert("fail " + e.toString()));
			return;
		} finally {
			try {
				dos.flush();
				dos.close();
				fconn.close();
			} catch (Exception e) {
			}
		}
		// Shown only when every store was written without a throwable.
		display.setCurrent(new Alert("ok"));
	}

	/**
	 * Reads the whole file into memory, then recreates each store in the layout exportBackup
	 * writes. The stores are opened with create, so existing records with the same ids are
	 * overwritten.
	 */
	private static void importBackup() {
		FileConnection fconn;
		byte[] bs;
		int len;
		try {
			fconn = (FileConnection) FakeConnector.open(DownLoad.path, Connector.READ);
		} catch (Throwable e) {
			return;
		}
		try {
			InputStream in = fconn.openInputStream();
			// The file size is cast to int. The loop keeps reading until all of those bytes have
			// arrived.
			bs = new byte[len = (int) fconn.fileSize()];
			while (len > 0) {
				len -= in.read(bs, bs.length - len, len);
			}
			in.close();
			fconn.close();
			DataInputStream is = new DataInputStream(new ByteArrayInputStream(bs));
			RecordStore rs;
			int rid, rlen;
			byte[] empty = new byte[0];
			// The store list ends when readUTF fails at the end of the buffer.
			while (true) {
				String rsn;
				try {
					rsn = is.readUTF();
				} catch (Exception e) {
					is.close();
					break;
				}
				rs = CalraRel.openRecordStore(rsn, true, "libo.MIDlet");
				try {
					while ((rid = is.readInt()) > 0) {
						rlen = is.readInt();
						// Pads with empty records until rid exists so setRecord can target it.
						// Example: a new store has next id 1; for rid 3 it adds records 1, 2 and
						// 3, then sets record 3. An entry with length 0 stays as its empty pad.
						while (rs.getNextRecordID() <= rid) {
							rs.addRecord(empty, 0, 0);
						}
						if (rlen > 0) {
							byte[] rd = new byte[rlen];
							is.readFully(rd);
							rs.setRecord(rid, rd, 0, rd.length);
						}
					}
				} finally {
					rs.closeRecordStore();
				}
			}
		} catch (Throwable e) {
			display.setCurrent(new Alert("fail " + e.toString()));
			return;
		}
		display.setCurrent(new Alert("ok"));
	}

	/**
	 * commandAction reads the text fields by index (0 path, 1 savepath, 2 menu key), so their
	 * order here must match. The command types only act as tags: OK saves, BACK returns, HELP
	 * opens cookies, STOP exports, EXIT imports.
	 */
	public static void setSys(Displayable back) {
		backScreen = back;
		Form sys = new Form("\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b");
		sys.setCommandListener(m);
		sys.addCommand(new Command("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", Command.OK, 1));
		sys.addCommand(backCommand);
		sys.addCommand(new Command("\u0423\u043f\u0440\u0430\u0432\u043b. Cookie", Command.HELP, 1));
		sys.addCommand(new Command("\u042d\u043a\u0441\u043f\u043e\u0440\u0442 Backup", Command.STOP, 1));
		sys.addCommand(new Command("\u0418\u043c\u043f\u043e\u0440\u0442 Backup", Command.EXIT, 1));
		sys.append(new TextField("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c Backup", DownLoad.path, 256,
				TextField.ANY));
		sys.append(new TextField("\u041f\u0443\u0442\u044c \u0437\u0430\u043a\u0430\u0447\u0435\u043a",
				DownLoad.savepath, 256, TextField.ANY));
		sys.append(new TextField("\u041a\u043d\u043e\u043f\u043a\u0430 \u041c\u0435\u043d\u044e",
				String.valueOf(Panel.key), 10, TextField.ANY));
		display.setCurrent(sys);
	}

	/**
	 * If the store is missing or record 1 is null, the list is left as it was. Otherwise it is
	 * cleared and refilled in stored order.
	 */
	static void loadCutList(List cut) {
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_cut_rms", false, "libo.MIDlet");
			byte ap[] = rs.getRecord(1);
			if (ap != null) {
				DataInputStream is = new DataInputStream(new ByteArrayInputStream(ap));
				cut.deleteAll();
				try {
					while (true) {
						cut.append(is.readUTF(), null);
					}
				} catch (Exception e) {
					is.close();
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * The new string is written first and the old entries are copied after it, so the newest entry
	 * comes first. Returns false for null or empty input or on any exception.
	 */
	static boolean appendCutEntry(String s) {
		if (s == null || s.length() <= 0) {
			return false;
		}
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_cut_rms", true, "libo.MIDlet");
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(ba);
			os.writeUTF(s);
			if (rs.getNumRecords() > 0) {
				byte ap[] = rs.getRecord(1);
				if (ap != null) {
					DataInputStream is = new DataInputStream(new ByteArrayInputStream(ap));
					try {
						while (true) {
							os.writeUTF(is.readUTF());
						}
					} catch (Exception e) {
						is.close();
					}
				}
				os.flush();
				os.close();
				rs.setRecord(1, ba.toByteArray(), 0, ba.size());
			} else {
				os.flush();
				os.close();
				rs.addRecord(ba.toByteArray(), 0, ba.size());
			}
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Only the first entry equal to old is replaced by str, or removed when str is null. If the
	 * store is missing nothing changes. If nothing matches, the record is rewritten with the same
	 * content.
	 */
	static void replaceCutEntry(String old, String str) {
		if (old == null || old.length() <= 0) {
			return;
		}
		try {
			RecordStore rs = CalraRel.openRecordStore("chen_cut_rms", false, "libo.MIDlet");
			if (rs.getNumRecords() > 0) {
				byte ap[] = rs.getRecord(1);
				if (ap == null) {
					rs.closeRecordStore();
					return;
				}
				DataInputStream is = new DataInputStream(new ByteArrayInputStream(ap));
				ByteArrayOutputStream ba = new ByteArrayOutputStream();
				DataOutputStream os = new DataOutputStream(ba);
				try {
					while (true) {
						String entry = is.readUTF();
						if (!entry.equals(old)) {
							os.writeUTF(entry);
						} else {
							if (str != null) {
								os.writeUTF(str);
							}
							old = null; // the list changes one entry: so does the store
						}
					}
				} catch (Exception e) {
					is.close();
					os.close();
					// The rewrite happens here because the copy loop only ends when a read fails
					// at the end of the data.
					rs.setRecord(1, ba.toByteArray(), 0, ba.size());
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Built anew by each HELP command. The SCREEN and ITEM branches assume it exists.
	 */
	private List cookieList;

	private static Displayable backScreen;
	private static Command backCommand;

	/**
	 * -1 means the editor adds a new host. Any other value is the list index of the host being
	 * edited.
	 */
	private int selectedIndex;

	public void commandAction(Command c, Displayable d) {
		// When this call returns true, the command is left to it and nothing below runs.
		if (CalraRel.previewCommandAction(this, c, d)) {
			return;
		}
		switch (c.getCommandType()) {
		case Command.BACK:
			display.setCurrent(backScreen);
			break;
		// Priorities 18 to 21 come from the cookie list built under HELP: 18 add, 19 delete, 20
		// edit, 21 save.
		case Command.SCREEN: {
			List list = (List) d;
			switch (c.getPriority()) {
			case 18:
				selectedIndex = -1;
				showCookieEditor("", "");
				break;
			// The key is removed before the row. A failure, such as nothing selected, is ignored.
			case 19:
				try {
					cookies.remove(list.getString(list.getSelectedIndex()));
					cookieList.delete(list.getSelectedIndex());
				} catch (Exception e) {
				}
				break;
			case 20:
				try {
					selectedIndex = list.getSelectedIndex();
					showCookieEditor(list.getString(selectedIndex),
							(String) cookies.get(list.getString(selectedIndex)));
				} catch (Exception e) {
				}
				break;
			// Until this runs, cookie edits exist only in memory.
			case 21:
				saveCookies();
				break;
			}
			break;
		}
		case Command.OK: {
			Form sys = (Form) d;
			DownLoad.path = ((TextField) sys.get(0)).getString();
			DownLoad.savepath = ((TextField) sys.get(1)).getString();
			try {
				Panel.key = Integer.parseInt(((TextField) sys.get(2)).getString());
			} catch (NumberFormatException e) {
				// a key that is no number keeps the one there was
			}
			try {
				RecordStore rs = CalraRel.openRecordStore("chen_set_rms", true, "libo.MIDlet");
				ByteArrayOutputStream ba = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(ba);
				// Written in the same order loadSettings reads it back.
				dos.writeUTF(DownLoad.path);
				dos.writeUTF(DownLoad.savepath);
				dos.writeInt(Panel.key);
				dos.close();
				byte ap[] = ba.toByteArray();
				if (rs.getNumRecords() > 0) {
					rs.setRecord(1, ap, 0, ap.length);
				} else {
					rs.addRecord(ap, 0, ap.length);
				}
				rs.closeRecordStore();
			} catch (Exception e) {
			}
			display.setCurrent(backScreen);
			break;
		}
		case Command.HELP: {
			cookieList = new List("\u0423\u043f\u0440\u0430\u0432\u043b. Cookie", List.IMPLICIT);
			cookieList.setCommandListener(this);
			cookieList.addCommand(new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", Command.SCREEN, 18));
			Command replCommand = new Command("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", Command.SCREEN, 20);
			cookieList.addCommand(replCommand);
			// Selecting a row runs the edit command (priority 20).
			cookieList.setSelectCommand(replCommand);
			cookieList.addCommand(new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", Command.SCREEN, 19));
			cookieList.addCommand(new Command("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", Command.SCREEN, 21));
			cookieList.addCommand(backCommand);
			Enumeration keys = cookies.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				cookieList.append((String) key, null);
			}
			cookieList.setCommandListener(this);
			display.setCurrent(cookieList);
			break;
		}
		case Command.STOP:
			exportBackup();
			break;
		case Command.EXIT:
			importBackup();
			break;
		// Priority 22 is the editor's OK. Every other ITEM command, including 23, returns to the
		// list unchanged.
		case Command.ITEM:
			if (c.getPriority() != 22) {
				display.setCurrent(cookieList);
				return;
			}
			Form form = (Form) d;
			String host = ((TextField) form.get(0)).getString();
			String cookie = ((TextField) form.get(1)).getString();
			// When editing, the old host key is removed first, so a renamed host does not leave
			// its old entry in the table.
			if (selectedIndex >= 0) {
				cookies.remove(cookieList.getString(selectedIndex));
				cookieList.set(selectedIndex, host, null);
			} else {
				cookieList.append(host, null);
			}
			cookies.put(host, cookie);
			display.setCurrent(cookieList);
			break;
		}
	}

	private void showCookieEditor(String host, String cookie) {
		Form f = new Form("\u0418\u0437\u043c\u0435\u043d. Cookie");
		f.append(new TextField("Host:", host, 512, TextField.ANY));
		f.append(new TextField("Cookie:", cookie, 512, TextField.ANY));
		f.setCommandListener(this);
		f.addCommand(new Command("\u041e\u041a", Command.ITEM, 22));
		f.addCommand(new Command("\u041e\u0442\u043c\u0435\u043d\u0430", Command.ITEM, 23));
		display.setCurrent(f);
	}

	/**
	 * Repeats the static initializer so the class can be used again after
	 * staticSuperCleaningRoutine.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("libo.MIDlet");
		backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
		cookies = new Hashtable();
	}

	/**
	 * Afterwards cookies is null, so getCookie and every cookie path fail until
	 * staticClinitSuperClone runs again.
	 */
	public static void staticSuperCleaningRoutine() {
		m = null;
		backScreen = null;
		display = null;
		cookies = null;
	}

}

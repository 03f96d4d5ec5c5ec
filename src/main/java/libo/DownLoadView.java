/*
 * Keeps static lists of active downloads and finished download records, and draws and drives a
 * keypad list screen for them inside a Panel. The static add and remove methods keep the lists and
 * the URL-keyed table in step, and repaint when the panel is on screen. The panel must call
 * setSize before paint and passes keys to KeyPressed. KeyPressed moves a cursor over a flat row
 * index, opens a popup menu or a details view, and repaints. Text boxes for a new URL or a save
 * name report back through commandAction.
 */
package libo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

import calrarel.CalraRel;

public class DownLoadView implements CommandListener, ItemCommandListener
{

	private int width;
	private int height;
	/**
	 * Flat row index: 0 is the active header, then the active loads while expanded, then the
	 * completed header, then the completed records while expanded.
	 */
	private int cursor = 0;
	/**
	 * Font height plus 4, set in setSize; paint divides by it, so setSize must run before the
	 * first paint.
	 */
	private int rowHeight;
	private String menuLabel;
	private String headerTitle;
	private static Panel panel;
	private static Vector completedInfos;  // Zakachanaya informatsiya
	private static Vector activeLoads;  // Aktivnie zagruzki
	/**
	 * Holds records of both active loads and finished downloads, keyed by url; a second entry with
	 * the same url replaces the first.
	 */
	private static Hashtable infosByUrl;
	private boolean activeExpanded;
	private boolean completedExpanded;
	/**
	 * -1 means the popup is closed; otherwise it picks a row of menuItems: 0 for a header, 1 for a
	 * running load, 2 for a paused load, 3 for a completed record.
	 */
	private int menuIndex = -1;
	private int submenuIndex = 0;  // Vibor v submenu
	private static Command backCommand;
	static DownLoadView instance;
	private static DownLoad editingLoad;
	private static Displayable editingBack;  // the screen under the Сохранить box
	private int scrollOffset = 0;  // Sdvig prokrutki
	/**
	 * While non-null, paint and KeyPressed work in details mode.
	 */
	private DownLoadInfo detailInfo; // Podrobnaya informatsiya ob zagruzke
	private int detailIndex;
	/**
	 * KeyPressed acts on the column position, so reordering a row changes which action runs;
	 * column 4 exists only in rows 1 to 3.
	 */
	private String menuItems[][] =  {{"Новая", "Удал.Все"},  // Punkti menyu
	 {"Пауза", "Сведения", "Заново", "Удалить", "Новая"},
	 {"Продолжить", "Сведения", "Заново", "Удалить", "Новая"},
	 {"Удал.Файл", "Сведения", "Заново", "Удалить", "Новая"}};

	static
	{
		CalraRel.classLoaded("libo.DownLoadView");
		completedInfos = new Vector();
		activeLoads = new Vector();
		infosByUrl = new Hashtable();
		backCommand = new Command("Назад", Command.EXIT, 1);
		instance = new DownLoadView();
	}
	
	static void addInfo(DownLoadInfo info)
	{
		completedInfos.addElement(info);
		infosByUrl.put(info.url, info);
		refresh();
	}

	private static void removeInfo(DownLoadInfo info)
	{
		completedInfos.removeElement(info);
		infosByUrl.remove(info.url);
		refresh();
	}

	static void addLoad(DownLoad load)
	{
		activeLoads.addElement(load);
		infosByUrl.put(load.l.url, load.l);
		refresh();
	}

	static void removeLoad(DownLoad load)
	{
		activeLoads.removeElement(load);
		infosByUrl.remove(load.l.url);
		refresh();
	}

	static Enumeration elements()
	{
		return infosByUrl.elements();
	}

	/**
	 * Does nothing until a panel is known and shown.
	 */
	static void refresh()
	{
		if(panel != null && panel.isShown())
			panel.repaint();
	}

	/**
	 * Remembers the load and the current screen so commandAction can write the name back and
	 * return there; the current screen becomes the panel if none is set yet.
	 */
	static void editName(DownLoad load)
	{
		editingLoad = load;
		TextBox tb = new TextBox("Сохранить", load.l.fileName, 1024, TextField.ANY);
		tb.setCommandListener(DownLoadView.instance);
		tb.addCommand(new Command("ОК", Command.OK, 0));
		editingBack = MIDlet.display.getCurrent();
		if(panel == null && editingBack instanceof Panel)
			panel = (Panel)editingBack;
		MIDlet.display.setCurrent(tb);
	}

	public void commandAction(Command cmd, Displayable d)
	{
		if(CalraRel.previewCommandAction(this, cmd, d))
			return;
		// The save-name box is recognised by its title; an empty name leaves it on screen because
		// the method returns without switching.
		if(d.getTitle().equals("Сохранить"))
		{
			String name = ((TextBox)d).getString();
			if(name != null && name.length() > 0)
			{
				editingLoad.l.fileName = name;
				editingLoad.interrupt();
				editingLoad = null;
				MIDlet.display.setCurrent(editingBack);
			}
			return;
		}
		if(cmd != backCommand)
		{
			String url = ((TextBox)d).getString();
			if(url != null)
			{
				if(!url.startsWith("http"))
					url = "http://" + url;
				(new DownLoad(url)).start();
			}
		}
		MIDlet.display.setCurrent(panel);
	}

	/**
	 * When MIDlet.appendCutEntry returns true, the field text is also put at the head of
	 * TextBox.list.
	 */
	public void commandAction(Command c, Item item)
	{
		String text = ((TextField)item).getString();
		if(MIDlet.appendCutEntry(text))
			TextBox.list.insert(0, text, null);
	}

	/**
	 * Enters details mode with the highlight on the first of the eight lines.
	 */
	private void showDetails(DownLoadInfo i) 
	{
	
		headerTitle = "Сведения";
		detailInfo = i;
		menuLabel = "Копировать";
		detailIndex=0;
	}

	private void showAddUrlBox()
	{
		// Closes the popup before leaving the screen.
		menuIndex = -1;
		TextBox tb = new TextBox("URL Файла", "", 1024, TextField.ANY);
		tb.setCommandListener(this);
		tb.addCommand(backCommand);
		tb.addCommand(new Command("Скачать", Command.SCREEN, 1));
		MIDlet.display.setCurrent(tb);
	}

	/**
	 * Also resets the header and left softkey labels to their list-mode values.
	 */
	final void setSize(int w, int h)
	{
		width = w;
		height = h;
		rowHeight = Panel.menuFont.getHeight() + 4;
		menuLabel = "Меню";
		headerTitle = "Загрузчик";
	}
	private void drawRow(Graphics g, int y, int bg, String text)
	{
		g.setColor(bg);
		// y is bumped so the text sits one pixel below the top of the fill.
		g.fillRect(1, y++, width - 2, rowHeight - 1);
		g.setColor(0);
		g.drawString(text, 3, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws a details line, highlighted when row equals detailIndex, and returns the y for the
	 * next line. Text narrower than width - 3 fits one row; longer text is drawn char by char,
	 * starting a new background row whenever the next char would pass the right edge.
	 */
	private int drawWrappedRow(Graphics g, int y, int row, String text) 
	{
		int bg = detailIndex == row ? 0x33acff : 0xcfcfff;
		if(Panel.menuFont.stringWidth(text) < width - 3)
		{
			g.setColor(bg);
			g.fillRect(1, y, width - 2, rowHeight - 1);
			g.setColor(0);
			g.drawString(text, 3, y + 1, Graphics.TOP | Graphics.LEFT);
			return y + rowHeight;
		}
		int x = 3, i = 0;
		while(i < text.length())
		{
			g.setColor(bg);
			g.fillRect(1, y, width - 2, rowHeight - 1);
			g.setColor(0);
			while(i < text.length())
			{
				char c = text.charAt(i);
				int w = Panel.menuFont.charWidth(c);
				if(x + w > width)
				{
					// Continuation rows advance rowHeight - 1, so wrapped rows overlap by one
					// pixel.
					y += rowHeight - 1;
					x = 3;
					break;
				}
				g.drawChar(c, x, y + 1, Graphics.TOP | Graphics.LEFT);
				x += w;
				i++;
			}
		}
		return y + rowHeight;
	}

	protected void paint(Graphics g)
	{
		// Two rows are reserved for the header and softkey bars; for example height 320 and
		// rowHeight 20 give 14.
		int maxRows = height / rowHeight - 2;
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.setFont(Panel.menuFont);

		// In list mode, once the cursor reaches maxRows the content shifts up. With maxRows 14, 20
		// rows and cursor 15, only 5 rows remain, so the offset is (14 - 20) * 20 = -120, pinning
		// the last row at the bottom; otherwise the cursor row is put at the top.
		if(detailInfo == null && cursor >= maxRows)
		{
			if(getzhs() - cursor < maxRows)
				scrollOffset = (maxRows-getzhs()) * rowHeight;
			else
				scrollOffset = -cursor * rowHeight;
		}
		else
			scrollOffset = 0;
		// Bottom limit in translated coordinates, so rows stop above the softkey bar.
		int maxY = height - rowHeight - scrollOffset;
		g.translate(0, scrollOffset);
		// The label lets the active-load loop leave the whole drawing block.
		listing:
		{
			int y = 1 + rowHeight;
			if(detailInfo != null)
			{
				y = drawWrappedRow(g, y, 0, "Имя: " + detailInfo.fileName);
				y = drawWrappedRow(g, y, 1, "URL: " + detailInfo.url);
				y = drawWrappedRow(g, y, 2, "Путь: " + detailInfo.folder);
				y = drawWrappedRow(g, y, 3, "Размер: " + (detailInfo.totalSize > 0 ? String.valueOf(detailInfo.totalSize) : "Неизвестно"));
				y = drawWrappedRow(g, y, 4, "Загружено: " + String.valueOf(detailInfo.loadedSize));
				y = drawWrappedRow(g, y, 5, "Докачка: " + (detailInfo.resumable ? "" : "Не ") + "Поддерж");
				y = drawWrappedRow(g, y, 6, "Статус: " + detailInfo.message);
				drawWrappedRow(g, y, 7, "Выполнено: " + detailInfo.finished);
			}
			else
			{
				drawRow(g, y, cursor == 0 ? 0x33acff : 0xcfcfff, "Скачиваются" + "(" + activeLoads.size() + ")");
				if(activeExpanded)
				{
					// Each load advances rowY by one pixel, then rowHeight - 1, plus an extra
					// rowHeight when selected, so an unselected load takes one row and the
					// selected one takes two.
					int rowY = y + rowHeight;
					for(int i = 0; i < activeLoads.size(); i++)
					{
						DownLoad load = (DownLoad)activeLoads.elementAt(i);
						boolean selected = cursor == i + 1;
						DownLoadInfo info = load.l;
						// Progress bar width; half filled when the total size is unknown
						int barWidth;
						// For example width 240, 500 of 2000 bytes gives 238 * 500 / 2000 = 59
						// pixels; the long cast keeps the product from overflowing int.
						if(info.loadedSize == 0)
							barWidth = 0;
						else if(info.totalSize <= 0)
							barWidth = width / 2 - 1;
						else
							barWidth = (int)((long)(width - 2) * info.loadedSize / info.totalSize);
						String name = info.fileName == null ? "Неизвестно" : info.fileName;
						long speed = load.speed;
						String speedText;
						// Below 1024 the value is shown as is, below 5242880 in units of 1024,
						// else 1048576, cut to two decimals: 3000 gives 2.9296875, cut at the dot
						// index 1 + 3 to "2.92 к/с".
						if(speed < 1024L)
							speedText = speed + " б";
						else if(speed < 5242880L)
						{
							String s = String.valueOf(speed / 1024.0);
							speedText = s.substring(0, Math.min(s.indexOf(".") + 3, s.length())).concat(" к");
						}
						else
						{
							String s = String.valueOf(speed / 1048576.0);
							speedText = s.substring(0, Math.min(s.indexOf(".") + 3, s.length())).concat(" M");
						}
						speedText = speedText + "/с";
						// The selected load takes two lines
						if(!selected)
						{
							g.setColor(0xaaaaaa);
							g.fillRect(1, rowY, width - 2, rowHeight - 1);
							g.setColor(0xeeddaa);
							g.fillRect(1, rowY++, barWidth, rowHeight - 1);
						}
						else
						{
							g.setColor(0x33acff);
							g.fillRect(1, rowY, width - 2, (rowHeight << 1) - 1);
							g.setColor(0xaaaadd);
							g.fillRect(1, rowY++, barWidth, (rowHeight << 1) - 1);
						}
						g.setColor(0);
						g.drawString(speedText, width - 1, rowY, Graphics.TOP | Graphics.RIGHT);
						int speedWidth = Panel.menuFont.stringWidth(speedText);
						// A long name is right-aligned against the speed text, so its start is
						// pushed off the left edge.
						if(speedWidth + Panel.menuFont.stringWidth(name) < width - 4)
							g.drawString(name, 2, rowY, Graphics.TOP | Graphics.LEFT);
						else
							g.drawString(name, width - 2 - speedWidth, rowY, Graphics.TOP | Graphics.RIGHT);
						if(selected)
						{
							rowY += rowHeight;
							g.drawString(info.loadedSize + "/" + info.totalSize, width / 2, rowY, Graphics.TOP | Graphics.HCENTER);
						}
						rowY += rowHeight - 1;
						if(rowY > maxY)
							break listing;
					}
					// Set back one row so the step below lands just after the last load.
					y = rowY - rowHeight;
				}
				y += rowHeight;
				drawRow(g, y, cursor == (activeExpanded ? activeLoads.size() + 1 : 1) ? 0x33acff : 0xcfcfff,
					"Скачанные" + "(" +completedInfos.size() + ")");
				if(completedExpanded)
				{
					for(int i = 0; i < completedInfos.size(); i++)
					{
						DownLoadInfo info = (DownLoadInfo)completedInfos.elementAt(i);
						y += rowHeight;
						// The first record sits one row after the completed header, whose index
						// depends on whether the active section is expanded.
						g.setColor(cursor ==
							(activeExpanded ? activeLoads.size() + 2 : 2) + i ? 0x33acff : 0xa09fa0);
						g.fillRect(1, y, width - 2, rowHeight - 1);
						g.setColor(0);
						g.drawString(info.fileName != null ? info.fileName : "Неизвестно", 2, y + 1, Graphics.TOP | Graphics.LEFT);
						g.drawString(String.valueOf(info.totalSize), width - 1, y + 1, Graphics.TOP | Graphics.RIGHT);
						if(y > maxY)
							break;
					}
				}
			}
		}
		// Undoes the scroll so the popup and bars stay at fixed screen positions.
		g.translate(0, -scrollOffset);
		if(menuIndex >= 0)
		{
			// The popup is as wide as "Сведения" plus 4 and sits just above the softkey bar; the
			// chosen item is drawn inverted.
			int mw = Panel.menuFont.stringWidth("Сведения") + 4;
			int count = menuItems[menuIndex].length;
			int mh = (rowHeight - 2) * count + 3;
			int my = height - rowHeight - mh - 1;
			g.setColor(0xffffff);
			g.drawRect(0, my, mw, mh);
			g.setColor(0xd0dfff);
			g.fillRect(1, my + 1, mw - 1, mh - 1);
			g.setColor(0);
			for(int i = 0; i < count; i++)
				g.drawString(menuItems[menuIndex][i], 2, my + 2 + (rowHeight - 2) * i, Graphics.TOP | Graphics.LEFT);
			g.setColor(0);
			g.fillRect(1, my + 1 + (rowHeight - 2) * submenuIndex, mw - 1, rowHeight - 1);
			g.setColor(0xd0dfff);
			g.drawString(menuItems[menuIndex][submenuIndex], 2, my + 2 + (rowHeight - 2) * submenuIndex, Graphics.TOP | Graphics.LEFT);
		}
		int grad = 0;
		// Each line adds the same step to all three colour channels; with rowHeight 20, h is 9 and
		// the rowHeight + 1 lines reach 189 per channel.
		int h = 170 / rowHeight + 1;
		int step = h | h << 8 | h << 16;
		for(int y = rowHeight; y >= 0; y--)
		{
			g.setColor(grad += step);
			g.drawLine(0, y, width, y);
		}
		grad = 0;
		int baseline = height - rowHeight;
		for(int y = baseline; y <= height; y++)
		{
			g.setColor(grad += step);
			g.drawLine(0, y, width, y);
		}
		g.setColor(0xd0dfff);
		g.drawString(headerTitle, width >> 1, 2, Graphics.TOP | Graphics.HCENTER);
		g.drawString(menuLabel, 2, baseline + 2, Graphics.TOP | Graphics.LEFT);
		g.drawString("Назад", width - 2, baseline + 2, Graphics.TOP | Graphics.RIGHT);
	}

	/**
	 * Counts visible rows: the two headers plus the items of each expanded section.
	 */
	public int getzhs()
	{
		return 2 + (activeExpanded ? activeLoads.size() : 0) + (completedExpanded ? completedInfos.size() : 0);
	}

	/**
	 * Stores the panel so refresh can repaint it later.
	 */
	protected void KeyPressed(int keyCode, Panel p)
	{
		panel = p;
		if(detailInfo == null)
		{
			if(menuIndex < 0)
				switch(keyCode)
				{

				case -1: 
					cursor--;
					if(cursor < 0)
						cursor = getzhs() - 1;
					break;

				case -2: // Doun
					cursor++;
					if(cursor > getzhs() - 1)
						cursor = 0;
					break;

				// Jumps four rows, clamping at the ends instead of wrapping.
				case -3: 
					cursor -= 4;
					if(cursor < 0)
						cursor = 0;
					break;

				case -4: 
					cursor += 4;
					if(cursor > getzhs() - 1)
						cursor = getzhs() - 1;
					break;


				// Headers toggle their section; other rows open details. With 3 active loads
				// expanded, cursor 4 is the completed header and cursor 5 the first record.
				case -5:
					if(cursor == 0)
						activeExpanded = !activeExpanded;
					else if(cursor == (activeExpanded ? activeLoads.size() + 1 : 1))
						completedExpanded = !completedExpanded;
					else if(activeExpanded && cursor <= activeLoads.size())
						showDetails(selectedLoad().l);
					else
						showDetails(selectedInfo());
					break;


				//SHOW MENU
				case -6: 
					if(cursor == 0 || cursor == (activeExpanded ? activeLoads.size() + 1 : 1))
						menuIndex = 0;
					else if(activeExpanded && cursor <= activeLoads.size())
						menuIndex = selectedLoad().running ? 1 : 2;
					else
						menuIndex = 3;
					submenuIndex = 0;
					menuLabel = "Выбор";
					break;

				// Выход
				case -7: 
					// Only clears the panel flag; the panel acts on it.
					panel.downloadOpen = false;
					break;
				}
			else
			{
				switch(keyCode)
				{
			// Menu
				case -7:
					menuLabel = "Меню";
					menuIndex = -1;
					break;

				case -2: // Doun
					submenuIndex++;
					if(submenuIndex >= menuItems[menuIndex].length)
						submenuIndex = 0;
					break;
				
				case -1: 
					submenuIndex--;
					if(submenuIndex < 0)
						submenuIndex = menuItems[menuIndex].length - 1;
					break;
				

				case -5: // Vibor
				case -6: 
					DownLoad load;
					menuLabel = "Меню";
					// Picks the action by column; column 0 and column 1 differ by row, while
					// columns 2 to 4 have one action for every row that has them.
					switch(submenuIndex)
					{

					case 4: 
						showAddUrlBox();
						break;

					case 0: 
						switch(menuIndex)
						{
						case 0: 
							showAddUrlBox();
							break;

						case 1: 
							load = selectedLoad();
							load.running = false;
							break;

						case 2: 
							load = selectedLoad();
							// Starts the thread when it is not alive; otherwise sets running and
							// interrupts it.
							if(!load.isAlive())
								load.start();
							else
							{
								load.running = true;
								load.interrupt();
							}
							break;

						case 3: 
							DownLoad.deleteFile(selectedInfo());
							break;
						}
						break;

					case 1: 
						if(menuIndex == 0)
						{
							// Cursor 0 cancels every active load, otherwise every record is
							// removed; removeInfo shrinks the vector, so walking from the end
							// keeps the indexes valid.
							if(cursor == 0)
								for(int i = activeLoads.size() - 1; i >= 0; i--)
									((DownLoad)activeLoads.elementAt(i)).cancel();
							else
								for(int i = completedInfos.size() - 1; i >= 0; i--)
									removeInfo((DownLoadInfo)completedInfos.elementAt(i));
							MIDlet.saveDownloads();
						}
						else if(menuIndex == 3)
							showDetails(selectedInfo());
						else
							showDetails(selectedLoad().l);
						break;

					case 2: 
						// A completed record is restarted by deleting its file, dropping the
						// record and starting a new download of the same url.
						if(menuIndex == 3)
						{
							DownLoadInfo info = selectedInfo();
							DownLoad.deleteFile(info);
							removeInfo(info);
							(new DownLoad(info.url)).start();
						}
						else
						{
							load = selectedLoad();
							load.cancelled = true;
							load.restartRequested = true;
						}
						break;

					case 3:
						if(menuIndex == 3)
						{
							removeInfo(selectedInfo());
							MIDlet.saveDownloads();
						}
						else
						{
							load = selectedLoad();
							load.cancel();
						}	
						break;
				}
				// The popup closes after every action.
				menuIndex = -1;
				break;
			}
			}
		}
		else
			switch(keyCode)
			{
			
			case -1: 
				detailIndex--;
				if(detailIndex < 0)
					detailIndex = 7;
				break;
			
			case -2: 
				detailIndex++;
				if(detailIndex > 7)
					detailIndex = 0;
				break;
			
			case -6: 
				String text;
				switch(detailIndex)
				{

				case 7: 
					text = "Выполнено: " + detailInfo.finished;
					break;

				case 6: 
					text = detailInfo.message;
					break;

				case 5: 
					text = (detailInfo.resumable ? "" : "Не ") + "Поддерж";
					break;

				case 4: 
					text = String.valueOf(detailInfo.loadedSize);
					break;

				case 3: 
					text = detailInfo.totalSize > 0 ? String.valueOf(detailInfo.totalSize) : "Неизвестно";
					break;

				case 2: 
					text = detailInfo.folder;
					break;

				case 1: 
					text = detailInfo.url;
					break;

				case 0: 
					text = detailInfo.fileName;
					break;

				default:
					text = "";
					break;
				}
				if(MIDlet.appendCutEntry(text))
					TextBox.list.insert(0, text, null);
				break;
			
			case -7: // Выход
				menuLabel = "Меню";
				detailInfo = null;
				break;
			
			}
		panel.repaint();
	}

	/**
	 * Cursor 1 to n maps to load 0 to n-1, so this is valid only while the active section is
	 * expanded and the cursor is on a load.
	 */
	private DownLoad selectedLoad()
	{
		return (DownLoad)activeLoads.elementAt(cursor - 1);
	}

	/**
	 * Skips the two headers and any visible loads; with 3 loads expanded, cursor 6 gives record 1.
	 */
	private DownLoadInfo selectedInfo() 
	{
		return (DownLoadInfo)completedInfos.elementAt(cursor - 2 -
			(activeExpanded ? activeLoads.size() : 0));
	}


/**
 * Repeats the static initializer, leaving empty lists and a new instance.
 */
public static void staticClinitSuperClone(){

	
	CalraRel.classLoaded("libo.DownLoadView");
	DownLoadView.completedInfos = new Vector();
	DownLoadView.activeLoads = new Vector();
	DownLoadView.infosByUrl = new Hashtable();
	DownLoadView.backCommand = new Command("Назад", Command.EXIT, 1);
	DownLoadView.instance = new DownLoadView();
	

}public static void staticSuperCleaningRoutine(){

	
	// Clears every static reference, so the class is unusable until staticClinitSuperClone runs.
	DownLoadView.panel = null;
	DownLoadView.completedInfos = null;
	DownLoadView.activeLoads = null;
	DownLoadView.infosByUrl = null;
	DownLoadView.backCommand = null;
	DownLoadView.instance = null;
	DownLoadView.editingLoad = null;
	DownLoadView.editingBack = null;
	

}
}

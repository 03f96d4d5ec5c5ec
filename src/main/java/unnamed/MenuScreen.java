/*
 * Shows an editable form on top of FocusableList, one MenuItem per row. Each typed add method lays
 * out its caption with createItem and caches the row height through measureItem. Left and right
 * keys, and pointer input, change sliders and choices in place. activateItem opens a TextEditor
 * for text rows or a CommandMenu for choice rows; this screen listens to both and writes the
 * result into the focused item. The soft keys report confirm or cancel to the owning listener, or
 * go back when there is none. Values are read back by id, and a missing id yields a default.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class MenuScreen extends FocusableList implements ItemListener
{
	private Vector items = new Vector();
	private TextEditor editor;
	private CommandList choiceList;
	private Font valueFont;
	private Font labelFont;
	private Font[] fonts;
	private ItemListener listener;
	/**
	 * padding insets text, fields and slider slots horizontally; rowGap adds vertical space under
	 * label, checkbox, text and choice rows.
	 */
	private int padding = 3;
	private int rowGap = 3;

	public MenuScreen(String title, String name, String hint, ItemListener listener)
	{
		super(Localizer.localize(title));
		this.listener = listener;
		fonts = GraphicsContext.fonts;
		valueFont = fonts[1];
		labelFont = fonts[0];
		visibleRows = 1;
		addSoftKey(name, name, hint, true);
	}

	/**
	 * For events other than type 3, left and right on an enabled slider or choice row change its
	 * value and consume the key. Otherwise, event type 1 soft keys confirm or cancel, and anything
	 * left passes to the superclass.
	 */
	protected final void handleKey(int keyCode, int action, int eventType)
	{
		if(3 != eventType)
		{
			MenuItem item;
			boolean handled;
			if(!(item = (MenuItem)this.items.elementAt(this.focusedIndex)).disabled)
			{
				if(4 == item.type)
				{
					int level = item.level;
					if(NAV_LEFT == action)
					{
						--level;
						// The level is clamped to 0..10; pressing left at 0 keeps it at 0.
						item.level = Math.max(0, Math.min(level, 10));
						this.requestRepaint();
						handled = true;
					}
					else if(NAV_RIGHT != action)
					{
						handled = false;
					}
					else
					{
						++level;
						item.level = Math.max(0, Math.min(level, 10));
						this.requestRepaint();
						handled = true;
					}
				}
				else if(3 == item.type)
				{
					if(NAV_LEFT == action)
					{
						// Adding the length before the modulo keeps the index non-negative: with 3
						// choices at index 0, (0 - 1 + 3) % 3 = 2.
						item.choiceIndex = (item.choiceIndex - 1 + item.choices.length) % item.choices.length;
						this.requestRepaint();
						handled = true;
					}
					else if(NAV_RIGHT != action)
					{
						handled = false;
					}
					else
					{
						item.choiceIndex = (item.choiceIndex + 1) % item.choices.length;
						this.requestRepaint();
						handled = true;
					}
				}
				else
				{
					handled = false;
				}
			}
			else
			{
				handled = false;
			}

			if(handled)
			{
				return;
			}
		}

		if(1 == eventType)
		{
			switch(keyCode)
			{
			// The left soft key confirms (true); the right soft, clear and close keys cancel
			// (false).
			case LEFT_SOFT:
				if(this.listener == null)
				{
					this.goBack();
				}
				else
				{
					this.listener.onItemAction(this, true);
				}
				return;
			case RIGHT_SOFT:
			case CLEAR_KEY:
			case CLOSE_KEY:
				if(this.listener == null)
				{
					this.goBack();
				}
				else
				{
					this.listener.onItemAction(this, false);
				}
				return;
			}
		}

		super.handleKey(keyCode, action, eventType);
	}

	/**
	 * Touches count only on the focused row, so a slider must be focused before a tap moves it.
	 */
	protected final void onSliderTouch(int index, int x)
	{
		if(index != this.focusedIndex)
			return;

		MenuItem item;
		if((item = (MenuItem)this.items.elementAt(index)).disabled)
			return;

		if(4 == item.type)
		{
			this.setSliderValue(item, x);
		}
	}

	/**
	 * A drag is handled like a press, so the slider level follows the pointer.
	 */
	protected final void onPointerDrag(int pointerX, int pointerY, int x, int y)
	{
		this.onPointerDown(pointerX, pointerY, x, y);
	}

	protected final void onPointerDown(int pointerX, int pointerY, int x, int y)
	{
		int itemIndex = this.findItemAt(x, y);
		if(itemIndex < 0)
			return;

		MenuItem item;
		if((item = (MenuItem)this.items.elementAt(itemIndex)).disabled)
			return;

		if(4 == item.type)
		{
			this.setSliderValue(item, x);
		}
	}

	/**
	 * Splits the screen width, less both paddings, into 11 slots for levels 0..10. For example,
	 * width 176 and padding 3 give (176 - 6) / 11 = 15; x = 100 then maps to (100 - 3) / 15 = 6.
	 * Points past the last slot clamp to 10.
	 */
	private void setSliderValue(MenuItem item, int x)
	{
		int slotWidth = (ScreenManager.getWidth() - 2 * this.padding) / 11;
		item.level = Math.max(0, Math.min((x - this.padding) / slotWidth, 10));
		this.requestRepaint();
	}

	/**
	 * With the listener cleared, later soft keys only go back.
	 */
	public final void release()
	{
		this.clearItems();
		this.listener = null;
	}

	/**
	 * Wraps the label and value into a TextLayout as wide as the screen minus the margin and both
	 * paddings. Checkbox rows lose a further label height plus padding for the box. An item with
	 * neither label nor value has no layout, and measureItem then counts its caption height as 0.
	 */
	private MenuItem createItem(int id, byte type, String label, String value)
	{
		MenuItem item;
		(item = new MenuItem()).id = id;
		item.type = type;
		if(label != null || value != null)
		{
			int width = ScreenManager.getWidth() - Metrics.margin - (this.padding << 1);
			if(2 == type)
			{
				width -= this.getLabelHeight() + this.padding;
			}

			TextLayout layout = new TextLayout(-1, this.fonts, width);
			if(label != null)
			{
				layout.append(label, (byte)1, (byte)1);
				layout.setBold(true);
			}

			if(value != null)
			{
				layout.append(value, (byte)1, (byte)0);
			}

			item.layout = layout.build();
		}

		return item;
	}

	public final void clearItems()
	{
		// Focus is reset first so it never points past the emptied list.
		this.setFocus(0);
		this.items.removeAllElements();
	}

	public static void init()
	{
	}

	/**
	 * Choices come from splitting choicesString on '|', and each part is localized. The start
	 * index wraps, so 5 with 3 choices becomes 2.
	 */
	public final void addChoice(int id, String label, String choicesString, int selectedIndex)
	{
		MenuItem item;
		(item = this.createItem(id, (byte)3, null, Localizer.localize(label == null ? " " : label))).choices = StringSplitter.split(choicesString, '|');
		for(int index = 0; index < item.choices.length; ++index)
			item.choices[index] = Localizer.localize(item.choices[index]);

		item.choiceIndex = selectedIndex % item.choices.length;
		this.addItem(item);
	}

	/**
	 * A level row always has id 67, and getLevel finds it by that id. The value is divided by 10,
	 * so 75 becomes 7, and getVolume later reports 70.
	 */
	public final void addLevel(String label, int level)
	{
		MenuItem item;
		(item = this.createItem(67, (byte)4, null, Localizer.localize(label == null ? " " : label))).level = level / 10;
		this.addItem(item);
	}

	public final void addCheckbox(int id, String label, boolean checked)
	{
		MenuItem item;
		(item = this.createItem(id, (byte)2, null, Localizer.localize(label == null ? " " : label))).checked = checked;
		this.addItem(item);
	}

	public final void addLabel(String label, String text)
	{
		this.addItem(this.createItem(-1, (byte)0, Localizer.localize(label), text));
	}

	public final void addNote(String note)
	{
		this.addLabel(null, note);
	}

	/**
	 * Text is normalized and then cut to maxLength. Flag 131072 disables the row so it can't be
	 * edited, and flag 65536 makes paintItem mask the value.
	 */
	public final void addTextInput(int id, String label, String text, int maxLength, int flags)
	{
		MenuItem item = this.createItem(id, (byte)1, null, Localizer.localize(label == null ? " " : label));
		String truncated;
		item.text = (truncated = StringUtil.normalize(text)).length() > maxLength ? truncated.substring(0, maxLength) : truncated;
		item.flags = flags;
		item.maxLength = maxLength;
		if(131072 == flags)
			item.disabled = true;

		this.addItem(item);
	}

	public final void addImage(Image image)
	{
		MenuItem item;
		(item = this.createItem(-1, (byte)5, null, null)).image = image;
		this.addItem(item);
	}

	/**
	 * Returns the first item with the id, or null. The getters below turn the resulting
	 * NullPointerException into their default value.
	 */
	private MenuItem findItem(int id)
	{
		for(int index = 0; index < this.items.size(); ++index)
			if(((MenuItem)this.items.elementAt(index)).id == id)
				return (MenuItem)this.items.elementAt(index);

		return null;
	}

	public final boolean hasDefaultItem()
	{
		if(null != this.findItem(2))
			return true;
		else
			return false;
	}

	/**
	 * Requires an item with id 1012. Its caption layout is rebuilt from text alone, and its cached
	 * height is recomputed because the wrapped text may take more lines.
	 */
	public final void setJidText(String text)
	{
		MenuItem jidItem;
		byte type = (jidItem = this.findItem(1012)).type;
		if(text != null)
		{
			int width = ScreenManager.getWidth() - Metrics.margin - (this.padding << 1);
			if(2 == type)
				width -= this.getLabelHeight() + this.padding;

			TextLayout layout = new TextLayout(-1, this.fonts, width);
			if(text != null)
				layout.append(text, (byte)1, (byte)0);

			jidItem.layout = layout.build();
		}

		jidItem.height = this.measureItem(jidItem);
		this.requestRepaint();
	}

	private int getLevel()
	{
		try
		{
			return this.findItem(67).level;
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	public final int getVolume()
	{
		return this.getLevel() * 10;
	}

	public final String getText(int id)
	{
		try
		{
			return this.findItem(id).text;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public final int getChoice(int id)
	{
		try
		{
			return this.findItem(id).choiceIndex;
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	public final boolean isChecked(int id)
	{
		try
		{
			return this.findItem(id).checked;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	private int getLabelHeight()
	{
		return this.fonts[0].getHeight();
	}

	/**
	 * Height is the first layout height plus an extra that depends on type. Every type except
	 * label and image is then raised to at least Metrics.minHeight, and 2 is added. For example, a
	 * text row with a 14px caption, a 12px font and rowGap 3 gives 14 + 12 + 3 = 29, then max(29,
	 * minHeight) + 2.
	 */
	private int measureItem(MenuItem item)
	{
		int height = item.layout == null ? 0 : item.layout.heights[0];

		switch(item.type)
		{
		case 0:
		case 2:
			height += this.rowGap;
			break;
		case 1:
		case 3:
			height += this.labelFont.getHeight() + this.rowGap;
			break;
		case 4:
			height += Math.max(Metrics.minHeight, 3 * this.getLabelHeight());
			break;
		case 5:
			height += item.image.getHeight() + 2;
		}

		if(item.type != 0 && 5 != item.type)
		{
			height = Math.max(height, Metrics.minHeight);
		}

		return height + 2;
	}

	private void addItem(MenuItem item)
	{
		item.height = this.measureItem(item);
		this.items.addElement(item);
		this.requestRepaint();
	}

	protected final int itemCount()
	{
		return this.items.size();
	}

	protected final int getItemHeight(int index)
	{
		return ((MenuItem)this.items.elementAt(index)).height;
	}

	protected final boolean canFocusItem(int index)
	{
		// Label rows (type 0) can never take focus or be selected.
		if(index >= 0 && this.items.size() > index)
		{
			if(((MenuItem)this.items.elementAt(index)).type == 0)
			{
				return false;
			}

			return true;
		}
		else
		{
			return false;
		}
	}

	protected final boolean canSelectItem(int index)
	{
		if(index >= 0 && this.items.size() > index)
		{
			if(((MenuItem)this.items.elementAt(index)).type == 0)
			{
				return false;
			}

			return super.canSelectItem(index);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Disabled rows ignore activation. For a choice row the temporary CommandList uses each
	 * choice's index as its id, so onCommand receives the new index directly.
	 */
	protected final void activateItem()
	{
		MenuItem item;
		if((item = (MenuItem)this.items.elementAt(this.focusedIndex)).disabled)
			return;

		switch (item.type)
		{
		case 1:
			this.editor = new TextEditor(item.layout.getText(), item.maxLength, item.flags);
			this.editor.setListener(this);
			this.editor.setInitialText(item.text);
			this.editor.show();
			break;
		case 2:
			item.checked = !item.checked;
			this.requestRepaint();
			break;
		case 3:
		{
			this.choiceList = new CommandList();
			for(int i = 0; i < item.choices.length; ++i)
				this.choiceList.add(item.choices[i], null, i);

			this.choiceList.setSelectedId(item.choiceIndex);
			this.choiceList.listener = this;
			new CommandMenu(this.choiceList).show();
		}
		}
	}

	public final void onEditorClosed(TextEditor closedEditor, boolean accepted)
	{
		// Only an accepted close of the editor this screen opened writes back, and the text goes
		// to whichever item is focused at that moment.
		if(this.editor == closedEditor)
			if(accepted)
			{
				((MenuItem)this.items.elementAt(this.focusedIndex)).text = this.editor.getText();
				this.editor = null;
				this.requestRepaint();
				this.dismiss();
			}
	}

	public final void onItemAction(MenuScreen menuScreen, boolean action)
	{
	}

	public final void onCommand(CommandMenu commandMenu, CommandList commandList, int choice)
	{
		((MenuItem)this.items.elementAt(this.focusedIndex)).choiceIndex = choice;
		this.requestRepaint();
		commandMenu.goBack();
	}

	/**
	 * Draws in layers: the checkbox box or slider bars first, then the caption layout, then the
	 * framed value field for text and choice rows, and finally any image below the caption.
	 */
	protected final void paintItem(GraphicsContext g, int index, int y, int width, int height, int skip, int to)
	{
		MenuItem item = (MenuItem)this.items.elementAt(index);
		int innerHeight = height - this.rowGap;
		int x = 2 + this.padding;
		int innerWidth = width - 2 * this.padding;
		if(2 == item.type)
		{
			// checkbox square, filled when checked
			int labelHeight = this.getLabelHeight();
			boolean checked = item.checked;
			int boxY = y;
			int boxX = x;
			// The box side is the label height minus 4, rounded down to even: 15 gives 11, which
			// becomes 10.
			int boxSize = this.getLabelHeight() - 4 & ~1;
			boxX += 2;
			boxY += 2;
			g.setStyle((byte)48);
			g.fillRect(boxX + 1, boxY + 1, boxSize - 2, boxSize - 2);
			g.setStyle((byte)47);
			g.drawRect(boxX, boxY, boxSize, boxSize);
			if(checked)
			{
				g.setStyle((byte)47);
				boxX += 3;
				boxY += 3;
				boxSize -= 5;
				g.fillRect(boxX, boxY, boxSize, boxSize);
			}

			x += labelHeight + this.padding;
		}

		if(4 == item.type)
		{
			// eleven rising bars, highlighted up to the current level
			int barWidth = innerWidth / 11;
			g.setStyle((byte)46);
			int barSpace = innerHeight - this.valueFont.getHeight();
			for(int bar = 0; bar < 11; ++bar)
			{
				// Bar heights grow linearly to about the space above the value font, with a
				// minimum of 1; with barSpace 22, bar 5 is 5 * 22 / 11 = 10.
				int barHeight = Math.max(1, bar * barSpace / 11);
				g.fillRect(bar * barWidth, y + innerHeight - barHeight - 1, barWidth, barHeight);
			}

			g.setStyle((byte)45);
			// Bars 0 through level are redrawn in the highlight style, so even level 0 lights the
			// first bar.
			for(int bar = 0; bar < item.level + 1; ++bar)
			{
				int barHeight = Math.max(1, bar * barSpace / 11);
				g.fillRect(bar * barWidth, y + innerHeight - barHeight - 1, barWidth, barHeight);
			}
		}

		int textTop = 0;
		if(item.layout != null)
		{
			item.layout.paint(this.fonts, g, x, y, 0, innerHeight);
			textTop += item.layout.heights[0];
		}

		if(1 == item.type || 3 == item.type)
		{
			// The field fills the space under the caption, less 3 pixels at the bottom.
			innerHeight -= 3;
			int fieldHeight = innerHeight - textTop;
			g.setStyle((byte)48);
			g.fillRect(x + 1, y + textTop, innerWidth - 1, fieldHeight);
			g.setStyle((byte)47);
			g.drawRect(x, y + textTop, innerWidth, fieldHeight);
			String value = 3 == item.type ? item.choices[item.choiceIndex] : item.text;
			x += this.padding;
			innerWidth -= 2 * this.padding;
			if(!StringUtil.isBlank(value))
			{
				if(65536 == item.flags)
					value = "******";

				g.setStyle(item.disabled ? (byte)46 : (byte)45);
				g.setFont(this.labelFont);
				int textWidth = innerWidth;
				if(3 == item.type)
					textWidth -= this.getLabelHeight() - this.padding;

				g.drawString(value, x, y + textTop, textWidth, this.labelFont.getHeight());
			}

			if(3 == item.type)
			{
				// drop-down arrow drawn as shrinking horizontal lines
				g.setStyle((byte)46);
				this.getLabelHeight();
				int arrowX = x + innerWidth - this.getLabelHeight();
				g.setStyle((byte)47);
				int lineLength;
				// The top line is the label height minus 4, forced odd: 15 gives 11. Each
				// following line is 2 shorter and shifted one pixel right and down, giving lines
				// of 11, 9, 7, 5, 3 and 1 that form a downward triangle.
				int arrowHeight = ((lineLength = this.getLabelHeight() - 4 | 1) + 1) / 2;
				int arrowY = y + textTop + (fieldHeight / 2 - arrowHeight / 3);
				arrowX += 2;
				while(lineLength > 0)
				{
					g.drawLine(arrowX, arrowY, arrowX + lineLength, arrowY);
					lineLength -= 2;
					arrowX++;
					arrowY++;
				}
			}
		}

		if(5 == item.type)
		{
			g.drawImage(item.image, x, y + textTop, innerWidth, item.image.getHeight());
		}
	}

	static
	{
		CalraRel.classLoaded("ci");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ci");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

/*
 * Lays out a vertical list whose items, heights and painting come from the subclass, between a
 * title bar at the top and a soft-key bar at the bottom, with an optional reserved strip above the
 * soft keys. Raw key codes and pointer events are turned into the shared key constants and routed
 * through handleKey, which moves focus, scrolls, activates the focused item or closes the screen.
 * setFocus and setScrollOffset keep scrollOffset inside the content. draw repaints everything from
 * focusedIndex, scrollOffset and the status or title.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;
import libo.Panel;

// a screen of items painted by the subclass, on the suite's patched canvas (libo.Panel on teldetec's Canvas):
// a title, soft keys, a focused item, keys and pointer, scrolling
public abstract class FocusableList extends Panel
{
	// the phone's keys as the screens see them
	static final int LEFT_SOFT = 1048576;
	static final int RIGHT_SOFT = 1048577;
	static final int CLEAR_KEY = 1048578;
	static final int CLOSE_KEY = 1048579;
	static final int NAV_RIGHT = 1048585;
	static final int NAV_LEFT = 1048586;
	static final int NAV_UP = 1048587;
	static final int NAV_DOWN = 1048588;
	static final int NAV_FIRE = 1048589;

	// items kept in sight above and below the focused one when scrolling
	protected int visibleRows;
	/**
	 * Focused item. setFocus clamps it to the items, so it is 0 when the list is empty.
	 */
	protected int focusedIndex;
	protected Font[] itemStyle = GraphicsContext.fonts;
	private String title;
	String status;
	private String[] softKeys = new String[3];
	/**
	 * Pixels of content scrolled out above the view, kept between 0 and the content height minus
	 * the view height.
	 */
	private int scrollOffset;
	private int pointerX;
	private int pointerY;
	private int pressY;
	private boolean dragged;
	boolean dirty;

	static
	{
		CalraRel.classLoaded("FocusableList");
	}

	public FocusableList(String title)
	{
		this.title = title;
		ScreenManager.width = getWidth();
	}

	protected abstract int itemCount();

	protected abstract int getItemHeight(int index);

	protected abstract void paintItem(GraphicsContext g, int index, int y, int width, int height, int skip, int to);

	// labels (language keys) of the left, middle and right soft keys
	public final void addSoftKey(String menu, String ok, String back, boolean direct)
	{
		softKeys[0] = menu == null ? null : Localizer.localize(menu);
		softKeys[1] = ok == null || ok.equals(menu) ? null : Localizer.localize(ok);
		softKeys[2] = back == null ? null : Localizer.localize(back);
	}

	// a status text over the title; null shows the title again
	public void setTitle(String text)
	{
		status = text;
		repaint();
	}

	public final void show()
	{
		ScreenManager.show(this, this);
	}

	public final void showOn(Object parent)
	{
		ScreenManager.show(this, parent);
	}

	public final void goBack()
	{
		ScreenManager.close(this);
	}

	// closes what covers this screen, or this screen when it is on top
	public final void dismiss()
	{
		if(ScreenManager.currentScreen() == this && ScreenManager.display.getCurrent() == this)
			goBack();
		else
			show();
	}

	public void refresh()
	{
		requestRepaint();
		repaint();
	}

	public final void requestRepaint()
	{
		dirty = true;
	}

	public final int getSelection()
	{
		return focusedIndex;
	}

	public final void setFocus(int index)
	{
		focusedIndex = Math.max(0, Math.min(index, itemCount() - 1));
		int top = itemTop(focusedIndex);
		int height = focusedIndex < itemCount() ? getItemHeight(focusedIndex) : 0;
		// These are the tops of the item visibleRows before the focused one and of the item
		// visibleRows after it, so that margin of rows stays in view.
		int above = itemTop(Math.max(0, focusedIndex - visibleRows));
		int below = itemTop(Math.min(itemCount(), focusedIndex + 1 + visibleRows));
		int view = viewHeight();
		// Example: items 20 high, visibleRows 1, view 100, offset 0, focusing item 5: below =
		// itemTop(7) = 140 > 100, so the offset becomes 40 and items 2 to 6 show. An item taller
		// than the view is aligned by its own top.
		if(above < scrollOffset)
			setScrollOffset(height > view ? top : above);
		else if(below > scrollOffset + view)
			setScrollOffset(height > view ? top : below - view);
		requestRepaint();
	}

	public final int getScrollOffset()
	{
		return scrollOffset;
	}

	public final void setScrollOffset(int offset)
	{
		// When the content fits the view, the upper bound is negative and the max makes the offset
		// 0.
		scrollOffset = Math.max(0, Math.min(offset, itemTop(itemCount()) - viewHeight()));
		requestRepaint();
	}

	protected boolean canFocusItem(int index)
	{
		return index >= 0 && index < itemCount();
	}

	protected boolean canSelectItem(int index)
	{
		return index >= 0 && index < itemCount();
	}

	// items drawn as focused: the focused one
	protected boolean isSameSelection(int index)
	{
		return index == focusedIndex;
	}

	// FIRE on the focused item
	protected void activateItem()
	{
		notifyListener();
	}

	public void notifyListener()
	{
	}

	// a tap on an item
	protected void onSliderTouch(int index, int x)
	{
		activateItem();
	}

	protected void onPointerDown(int pointerX, int pointerY, int x, int y)
	{
	}

	protected void onPointerDrag(int pointerX, int pointerY, int x, int y)
	{
		// Scrolls by the movement since the last event: a finger moving up 10 pixels raises the
		// offset by 10.
		setScrollOffset(scrollOffset + this.pointerY - y);
		this.pointerY = y;
	}

	private int titleHeight()
	{
		return GraphicsContext.fonts[1].getHeight() + 2;
	}

	final int softHeight()
	{
		return GraphicsContext.fonts[0].getHeight() + 2;
	}

	// the height kept above the soft keys, under the items (the chat's input)
	protected int inputHeight()
	{
		return 0;
	}

	private int viewHeight()
	{
		return getHeight() - titleHeight() - softHeight() - inputHeight();
	}

	private int itemTop(int index)
	{
		int top = 0;
		for(int i = 0; i < index; ++i)
			top += getItemHeight(i);
		return top;
	}

	public final int findItemAt(int x, int y)
	{
		// A y outside the band between the title and the reserved strip, or below the last item,
		// gives -1.
		int top = titleHeight() - scrollOffset;
		if(y < titleHeight() || y >= titleHeight() + viewHeight())
			return -1;
		for(int i = 0; i < itemCount(); ++i)
		{
			top += getItemHeight(i);
			if(y < top)
				return i;
		}
		return -1;
	}

	protected void handleKey(int keyCode, int action, int type)
	{
		// UP sends type 3, which is ignored; DOWN sends 1 and keyRepeated sends 2. So up and down
		// also act on repeats, while FIRE and the close keys act on type 1 only.
		if(3 == type)
			return;
		switch(action)
		{
		case NAV_UP:
		case NAV_DOWN:
			int step = NAV_UP == action ? -1 : 1;
			// Focus moves to the nearest focusable item in that direction; when there is none, the
			// view scrolls by one plain-font line instead.
			for(int i = focusedIndex + step; i >= 0 && i < itemCount(); i += step)
				if(canFocusItem(i))
				{
					setFocus(i);
					return;
				}
			setScrollOffset(scrollOffset + step * GraphicsContext.fonts[0].getHeight());
			return;
		case NAV_FIRE:
			if(1 == type && canSelectItem(focusedIndex))
				activateItem();
			return;
		case RIGHT_SOFT:
		case CLOSE_KEY:
			if(1 == type)
				goBack();
			return;
		}
	}

	private void key(int raw, int type)
	{
		// Codes -6, -7 and -8 become the left soft, right soft and clear constants. Any other code
		// keeps its value and, when its game action is up, down, left, right or fire, gets the
		// matching NAV action.
		int keyCode = -6 == raw ? LEFT_SOFT : -7 == raw ? RIGHT_SOFT : -8 == raw ? CLEAR_KEY : raw;
		int action = keyCode;
		if(keyCode == raw)
		{
			int gameAction = 0;
			try
			{
				gameAction = getGameAction(raw);
			}
			catch(IllegalArgumentException e)
			{
			}
			switch(gameAction)
			{
			case UP:
				action = NAV_UP;
				break;
			case DOWN:
				action = NAV_DOWN;
				break;
			case LEFT:
				action = NAV_LEFT;
				break;
			case RIGHT:
				action = NAV_RIGHT;
				break;
			case FIRE:
				action = NAV_FIRE;
				break;
			}
		}
		handleKey(keyCode, action, type);
		repaint();
	}

	protected void DOWN(int keyCode)
	{
		key(keyCode, 1);
	}

	protected void UP(int keyCode)
	{
		key(keyCode, 3);
	}

	protected void keyRepeated(int keyCode)
	{
		key(keyCode, 2);
	}

	protected void pointerPressed(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		pressY = y;
		dragged = false;
		int softTop = getHeight() - softHeight();
		// A press in the soft-key bar acts as a key press chosen by thirds: on a 240-wide screen,
		// x below 80 is the left soft key, 160 and up the right soft key, and the rest FIRE.
		if(y >= softTop)
		{
			int code = x < getWidth() / 3 ? LEFT_SOFT : x >= getWidth() * 2 / 3 ? RIGHT_SOFT : NAV_FIRE;
			handleKey(code, code, 1);
			repaint();
			return;
		}
		int index = findItemAt(x, y);
		if(canFocusItem(index))
			setFocus(index);
		onPointerDown(x, y, x, y);
		repaint();
	}

	protected void pointerDragged(int x, int y)
	{
		// Moving more than 3 pixels from the press on either axis marks the gesture as a drag
		// until the next press.
		dragged = dragged || Math.abs(y - pressY) > 3 || Math.abs(x - pointerX) > 3;
		onPointerDrag(pointerX, pointerY, x, y);
		repaint();
	}

	protected void pointerReleased(int x, int y)
	{
		int index = findItemAt(x, y);
		// Only a release over the focused item with no drag activates it. Because the press
		// already focused the item under it, a still tap on a focusable, selectable item activates
		// that item.
		if(!dragged && index >= 0 && index == focusedIndex && canSelectItem(index))
			onSliderTouch(index, x);
		repaint();
	}

	protected void draw(Graphics g)
	{
		dirty = false;
		GraphicsContext gc = new GraphicsContext(g);
		int width = getWidth();
		int height = getHeight();
		int top = titleHeight();
		int bottom = top + viewHeight();
		int itemWidth = width - Metrics.margin;
		gc.setStyle((byte)0);
		g.fillRect(0, 0, width, height);
		// Items start at the bottom of the title bar, shifted up by scrollOffset. Items wholly
		// above the view are skipped, and the loop stops once it passes the view's bottom.
		int y = top - scrollOffset;
		for(int i = 0; i < itemCount() && y < bottom; ++i)
		{
			int itemHeight = getItemHeight(i);
			if(y + itemHeight > top)
			{
				g.setClip(0, top, itemWidth, bottom - top);
				if(isSameSelection(i))
				{
					gc.setStyle((byte)4);
					g.fillRect(0, y, itemWidth, itemHeight);
				}
				paintItem(gc, i, y, itemWidth, itemHeight, 0, itemHeight);
			}
			y += itemHeight;
		}
		g.setClip(0, 0, width, height);
		// The scroll bar shows only when the content is taller than the view. For example, view
		// 100, total 400 and offset 200 put the thumb 50 pixels down and make it 25 long.
		int total = itemTop(itemCount());
		if(total > bottom - top)
		{
			gc.setStyle((byte)5);
			g.fillRect(itemWidth + 1, top + (bottom - top) * scrollOffset / total, Metrics.margin - 1, Math.max(2, (bottom - top) * (bottom - top) / total));
		}
		gc.setStyle((byte)2);
		g.fillRect(0, 0, width, top);
		gc.setStyle((byte)3);
		gc.setFont(GraphicsContext.fonts[1]);
		String caption = status != null ? status : title;
		if(caption != null)
			gc.drawString(caption, 2, 1, width - 4, top);
		gc.setStyle((byte)6);
		// From here on, bottom is the top of the soft-key bar. The reserved strip above it is left
		// for the subclass, as ChatWindow paints its input there after this.
		bottom = height - softHeight();
		g.fillRect(0, bottom, width, height - bottom);
		gc.setStyle((byte)1);
		gc.setFont(GraphicsContext.fonts[0]);
		Font font = GraphicsContext.fonts[0];
		if(softKeys[0] != null)
			g.drawString(softKeys[0], 2, bottom + 1, Graphics.TOP | Graphics.LEFT);
		if(softKeys[1] != null)
			g.drawString(softKeys[1], width / 2, bottom + 1, Graphics.TOP | Graphics.HCENTER);
		if(softKeys[2] != null)
			g.drawString(softKeys[2], width - 2 - font.stringWidth(softKeys[2]), bottom + 1, Graphics.TOP | Graphics.LEFT);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("FocusableList");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

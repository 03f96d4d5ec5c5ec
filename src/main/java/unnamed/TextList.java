/*
 * List of built text items with an integer id each, tracking a focused index and offering soft-key
 * commands through an optional listener.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public class TextList extends FocusableList {
	public Vector items = new Vector();
	/**
	 * -1 means right soft or close dismisses the list instead of invoking the listener.
	 */
	private int pendingCommand = -1;
	/**
	 * Sent to the listener by notifyListener; -1 disables it.
	 */
	public int commandId = -1;

	static {
		CalraRel.classLoaded("ef");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ef");
	}

	public static void staticSuperCleaningRoutine() {
	}

	/**
	 * True when item idx has the same id as the focused item; focus past the end or a focused id
	 * of -1 gives false.
	 */
	protected final boolean isSameSelection(int idx) {
		int selected = focusedIndex;
		int id = selected >= items.size() ? -1 : getItem(selected).id;

		if (-1 == id)
			return false;
		return getItem(idx).id == id;
	}

	public final TextLayout createItem(int id) {
		// Width is screen width minus the margin and 3 more pixels.
		int itemWidth = ScreenManager.getWidth()
				- Metrics.margin - 3;
		return new TextLayout(id, itemStyle, itemWidth);
	}

	public final void addItem(TextLayout item) {
		items.addElement(item.build());
	}

	public final LayoutResult getItem(int idx) {
		return (LayoutResult) items.elementAt(idx);
	}

	public final int getItemId(int idx) {
		if ((items.size() <= idx) || (idx < 0))
			return -1;
		return getItem(idx).id;
	}

	public final int itemCount() {
		return items.size();
	}

	/**
	 * Returns 1 when idx is past the end; a negative idx is not guarded.
	 */
	public final int getItemHeight(int idx) {
		if (idx >= items.size()) {
			return 1;
		}
		return getItem(idx).heights[0];
	}

	public final void removeFirstItem() {
		if (items.size() > 0) {
			// Height is taken before removal: offset 30 with a 12-pixel first item becomes 18,
			// never below 0.
			int scrollOffset = Math.max(0, getScrollOffset()
					- getItem(0).heights[0]);
			items.removeElementAt(0);
			// Shifts focus back one so it stays on the same item.
			setFocus(Math.max(0, focusedIndex - 1));
			setScrollOffset(scrollOffset);
		}
	}

	protected final void paintItem(GraphicsContext g, int idx, int y,
			int width, int height, int skip, int to) {
		getItem(idx).paint(itemStyle, g, 1, y, skip, to);
	}

	/**
	 * Null when focus is past the last item.
	 */
	public final String getSelectedText() {
		LayoutResult item = focusedIndex < items.size() ? getItem(focusedIndex)
				: null;
		if (item == null) {
			return null;
		}
		return item.getText();
	}

	public final int getSelectedId() {
		return getItemId(focusedIndex);
	}

	public void reset() {
		items.removeAllElements();
		setFocus(0);
		requestRepaint();
	}

	/**
	 * The single item gets id -1, so getSelectedId then returns -1.
	 */
	public final void setSingleText(String text) {
		reset();
		TextLayout line = createItem(-1);
		line.append(text, (byte) 1, (byte) 0);
		addItem(line);
	}

	public final void setCommand(int command, int id) {
		pendingCommand = command;
		commandId = id;
	}

	public TextList(String title) {
		super(title);
		addSoftKey("F1", null, "v", false);
	}

	/**
	 * With no listener, soft-key commands and notifyListener do nothing unless a subclass
	 * overrides this.
	 */
	protected CommandList getListener() {
		return null;
	}

	public void notifyListener() {
		CommandList listener = getListener();
		if ((commandId != -1) && (listener != null)) {
			listener.invoke(null, commandId);
		}
	}

	/**
	 * Switches on action, not keyCode; left soft needs a listener to open a menu.
	 */
	public void handleKey(int keyCode, int action, int type) {
		if (type == 1) {
			switch (action) {
			case LEFT_SOFT: {
				CommandList listener = getListener();
				if (listener != null) {
					CommandMenu menu = new CommandMenu(listener);
					menu.show();
				}
				return;
			}
			case RIGHT_SOFT:
			case CLOSE_KEY:
				if (pendingCommand == -1)
					dismiss();
				else {
					CommandList listener = getListener();
					if (listener != null)
						listener.invoke(null, pendingCommand);
				}
				return;
			}
		}
		super.handleKey(keyCode, action, type);
	}
}

package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

public class TextList extends FocusableList {
	public Vector items = new Vector();
	private int pendingCommand = -1;
	public int commandId = -1;

	static {
		CalraRel.classLoaded("ef");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("ef");
	}

	public static void staticSuperCleaningRoutine() {
	}

	protected final boolean isSameSelection(int idx) {
		int selected = focusedIndex;
		int id = selected >= items.size() ? -1 : getItem(selected).id;

		if (-1 == id)
			return false;
		return getItem(idx).id == id;
	}

	public final TextLayout createItem(int id) {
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

	public final int getItemHeight(int idx) {
		if (idx >= items.size()) {
			return 1;
		}
		return getItem(idx).heights[0];
	}

	public final void removeFirstItem() {
		if (items.size() > 0) {
			int scrollOffset = Math.max((0), getScrollOffset()
					- getItem(0).heights[0]);
			items.removeElementAt(0);
			setFocus(Math.max((0), focusedIndex - 1));
			setScrollOffset(scrollOffset);
		}
	}

	protected final void paintItem(GraphicsContext g, int idx, int x, int y,
			int width, int viewX, int viewY) {
		getItem(idx).paint(itemStyle, g, (1), x, viewX, viewY);
	}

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

	protected CommandList getListener() {
		return null;
	}

	public void notifyListener() {
		CommandList listener = getListener();
		if ((commandId != -1) && (listener != null)) {
			listener.invoke((CommandMenu) null, commandId);
		}
	}

	public void handleKey(int type, int keyCode, int mods) {
		if (mods == (1)) {
			TextList self = this;

			switch (keyCode) {
			case 1048576: {
				CommandList listener = getListener();
				if (listener != null) {
					CommandMenu menu = new CommandMenu(listener);
					menu.show();
				}
				return;
			}
			case 1048577:
			case 1048579:
				if (self.pendingCommand == -1)
					self.dismiss();
				else {
					CommandList listener = self.getListener();
					if (listener != null)
						listener
								.invoke((CommandMenu) null, self.pendingCommand);
				}
				return;
			}
		}
		super.handleKey(type, keyCode, mods);
	}
}

/*
 * A two-line text entry box for a chat window that turns phone keypad or QWERTY key presses into
 * text, with multi-tap cycling, automatic sentence capitals and a symbol picker. setActive loads
 * the key map and setBounds sizes the box. processKey or onKey then route each key through typing,
 * deletion, cursor movement and the send command. Every edit rewraps the whole text, after which
 * setCursor turns the character cursor into a line and column and scrolls to keep it visible. Fire
 * sends the text through the window's chat, clears it and hides the box.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class PredictiveTextInput implements ItemListener {

    /**
     * Index of the first of the two visible wrapped lines. setCursor keeps the cursor line at
     * scrollLine or scrollLine + 1.
     */
    private int scrollLine;
    private int height;
    private int top;
    private int width;
    private StringBuffer text = new StringBuffer();
    private LayoutResult layout = new LayoutResult(-1);
    private boolean active;
    private boolean qwerty;
    private boolean altMode;
    private String mappedKeys;
    private String[] keyValues;
    private int altKey;
    /**
     * These defaults hold until a map file loads. They are the same fallbacks that setActive
     * passes to parseInt.
     */
    private int shiftKey = 1048582;
    private int hideKey;
    private int symbolKey = 42;
    private int deleteKey = 1048577;
    private boolean shiftHeld;
    /**
     * Holds 0 or 1. It indexes caseLabels, and 1 uppercases phone-map characters.
     */
    private byte caseMode;
    /**
     * Counts characters typed since the case mode was last set. updateCaseMode drops capitals once
     * this reaches 1.
     */
    private int typedCount;
    private static String[] caseLabels;
    /**
     * Key of the last typed character, or -1 when no multi-tap is pending. Together with tapIndex
     * and lastKeyTime it decides whether a press cycles the previous character.
     */
    private int lastKey = -1;
    private int tapIndex;
    private long lastKeyTime;
    /**
     * Insertion point in text, from 0 to text.length(). setCursor derives cursorLine and
     * cursorColumn from it.
     */
    private int cursor;
    private int cursorLine;
    private int cursorColumn;

    static {
        CalraRel.classLoaded("aj");
        caseLabels = new String[]{"abc", "Abc"};
    }

    // Returns the n-th alternative of a mapped key, or the key itself when it is not mapped.
    private char mapChar(char ch, int n) {
        int indexOf;
        if ((indexOf = this.mappedKeys.indexOf(ch)) >= 0) {
            // Position p in mappedKeys pairs with map entry p + 5, because setActive joined the
            // keys from index 5 on. This pairing holds while every key is one character, and n
            // must stay below that value's length.
            ch = this.keyValues[indexOf + 5].charAt(n);
        }
        return ch;
    }

    public final void setActive(boolean active) {
        this.active = active;
        final boolean wasQwerty = this.qwerty;
        this.qwerty = 1 == AccountStore.getIntSetting(109);
        // The map is reloaded only on activation, and only when the keyboard-type setting changed
        // or no map is loaded yet. Any exception while loading leaves the box inactive.
        if (this.active && (this.qwerty != wasQwerty || this.mappedKeys == null)) {
            try {
                final KeyValueFile map;
                (map = new KeyValueFile()).load(this.qwerty ? "/qwerty-map.txt" : "/phone-map.txt");
                final String[] values = map.values;
                final String[] keys = map.keys;
                final StringBuffer sb = new StringBuffer();
                // The first five entries configure special keys, the rest are character mappings.
                for (int i = 5; i < keys.length; ++i) {
                    sb.append(keys[i]);
                }
                this.mappedKeys = sb.toString();
                this.keyValues = map.values;
                // A QWERTY map sets all five special keys from its first values. A phone map
                // overrides only the delete and symbol keys and keeps the alt, shift and hide keys
                // as they were.
                if (this.qwerty) {
                    this.altKey = StringSplitter.parseInt(values[0], 0);
                    this.shiftKey = StringSplitter.parseInt(values[1], 1048582);
                    this.deleteKey = StringSplitter.parseInt(values[2], 8);
                    this.symbolKey = StringSplitter.parseInt(values[3], 0);
                    this.hideKey = StringSplitter.parseInt(values[4], 12);
                }
                else {
                    this.deleteKey = StringSplitter.parseInt(values[2], 1048577);
                    this.symbolKey = StringSplitter.parseInt(values[3], 42);
                }
                CalraRel.out.println("in " + this.mappedKeys);
                return;
            }
            catch (Exception ex) {
                this.active = false;
                return;
            }
        }
        return;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getHeight() {
        if (this.active) {
            return this.height;
        }
        return 0;
    }

    public static int computeHeight() {
        // Room for two text lines plus two pixels; for example, a 14-pixel font gives 30.
        return (GraphicsContext.fonts[0].getHeight() << 1) + 2;
    }

    public final void setBounds(final int top, final int width) {
        this.top = top;
        this.width = width;
        this.height = computeHeight();
    }

    private String lineText(final int line) {
        if (line >= this.layout.lineCount()) {
            return "";
        }
        final LayoutResult current = this.layout;
        final int entry;
        // The entry after the line's marker must be a type-0 text run. The next three entries give
        // its string index, start offset and length, and any other shape yields "".
        if ((entry = current.findEntry(line, 1) + 1) + 3 >= current.entries.length || 0 != current.entries[entry]) {
            return "";
        }
        return current.getString(current.entries[entry + 1]).substring(current.entries[entry + 2], current.entries[entry + 2] + current.entries[entry + 3]);
    }

    public final void paint(final Graphics graphics) {
        if (!this.active) {
            return;
        }
        final Font font = GraphicsContext.fonts[0];
        graphics.setStrokeStyle(0);
        graphics.setFont(font);
        // The case-label tab is four '#' widths wide and sits just above the box at the right
        // edge. Its corner radius is 30% of the font height but at least 4: 4 for a 12-pixel font,
        // 6 for a 20-pixel font.
        final int labelWidth = font.charWidth('#') << 2;
        graphics.setColor(16777215);
        graphics.setClip(this.width - labelWidth, this.top - font.getHeight(), labelWidth, font.getHeight());
        final int max = Math.max(4, 30 * font.getHeight() / 100);
        graphics.fillRoundRect(this.width - labelWidth, this.top - font.getHeight(), labelWidth + max, font.getHeight() + max, max, max);
        graphics.setColor(0);
        graphics.drawRoundRect(this.width - labelWidth, this.top - font.getHeight(), labelWidth + max, font.getHeight() + max, max, max);
        graphics.setColor(4210752);
        graphics.drawString(PredictiveTextInput.caseLabels[this.caseMode], this.width - labelWidth + max, this.top - font.getHeight(), 20);
        // The box itself is a white fill with a black frame and two grey rules under the text
        // lines.
        graphics.setClip(0, this.top, this.width, this.height);
        graphics.setColor(16777215);
        graphics.fillRect(0, this.top, this.width, this.height);
        graphics.setColor(0);
        graphics.drawRect(0, this.top, this.width, this.height);
        graphics.setColor(13684944);
        graphics.drawLine(3, this.top + font.getHeight() + 1, this.width - 6, this.top + font.getHeight() + 1);
        graphics.drawLine(3, this.top + (font.getHeight() << 1) + 1, this.width - 6, this.top + (font.getHeight() << 1) + 1);
        graphics.setColor(0);
        graphics.setColor(0);
        for (int i = 0; i < 2; ++i) {
            final String line = this.lineText(this.scrollLine + i);
            int x = 5;
            final int y = this.top + font.getHeight() * i;
            final int length = line.length();
            // caretIndex is the index of the character the caret follows. cursorColumn 0 gives -1,
            // which draws the caret before the first character at x = 5; lines other than the
            // cursor line give -2, which draws no caret.
            final int caretIndex = (this.scrollLine + i == this.cursorLine ? this.cursorColumn : -1) - 1;
            int caretX = 5;
            for (int j = 0; j < length; ++j) {
                final char ch = line.charAt(j);
                final int charWidth = font.charWidth(ch);
                graphics.drawChar(ch, x, y + 1, 20);
                x += charWidth;
                if (j == caretIndex) {
                    caretX = x;
                    graphics.setColor(0);
                }
            }
            // When caretIndex reaches past the drawn characters, the caret goes one space width
            // beyond the end of the line.
            if (length <= caretIndex) {
                caretX = x + font.charWidth(' ');
            }
            if (-1 <= caretIndex) {
                graphics.setColor(255);
                graphics.fillRect(caretX + 1, y + 2, 2, font.getHeight() - 2);
                graphics.setColor(0);
            }
        }
    }

    private void setCursor(final int cursor) {
        this.cursor = cursor;
        this.cursorLine = 0;
        this.cursorColumn = 0;
        int remaining = this.cursor;
        int i = 0;
        while (i < this.layout.lineCount()) {
            int length = this.lineText(i).length();
            if (this.layout.endsWithBreak(i)) {
                ++length;
            }
            if (remaining < length + 1) {
                this.cursorColumn = remaining;
                if (remaining == length && this.layout.endsWithBreak(i)) {
                    ++this.cursorLine;
                    this.cursorColumn = 0;
                    break;
                }
                break;
            }
            else {
                remaining -= length;
                ++this.cursorLine;
                ++i;
            }
        }
        // Clamps scrollLine to at least cursorLine - 1, at most cursorLine, and at most lineCount
        // - 2. For example, scrollLine 0 with cursorLine 5 and 8 lines becomes 4.
        this.scrollLine = Math.max(this.scrollLine, Math.max(this.cursorLine - 2 + 1, 0));
        this.scrollLine = Math.min(this.scrollLine, Math.min(this.cursorLine, Math.max(0, this.layout.lineCount() - 2)));
    }

    public final void itemSelected(final Metrics item) {
        if (item instanceof SymbolItem) {
            // Inserts the chosen symbol, padded with spaces, at the cursor and moves the cursor
            // past it. At the end of the text, setCursor first snaps the cursor to the text
            // length.
            final String inserted = " " + ((SymbolItem) item).getText() + " ";
            this.resetMultiTap();
            if (this.cursor < this.text.length()) {
                this.text.insert(this.cursor, inserted);
            }
            else {
                this.setCursor(this.text.length());
                this.text.append(inserted);
            }
            this.relayout();
            this.setCursor(this.cursor + inserted.length());
        }
    }

    private void resetMultiTap() {
        this.lastKeyTime = 0L;
        this.lastKey = -1;
        this.tapIndex = 0;
    }

    private void relayout() {
        // Wraps at the box width less 10 pixels. Every edit rebuilds the whole layout this way.
        final TextLayout layouter = new TextLayout(-1, GraphicsContext.fonts, this.width - 10);
        layouter.append(this.text.toString(), (byte)0, (byte)0);
        this.layout = layouter.build();
    }

    private char currentChar() {
        char ch = (char)this.lastKey;
        // QWERTY maps through the key map only in alt mode and uppercases while shift is held. A
        // phone keypad always maps and uppercases in case mode 1.
        if (this.qwerty) {
            if (this.altMode) {
                ch = this.mapChar(ch, this.tapIndex);
            }
            if (this.shiftHeld) {
                ch = StringUtil.toUpperCase(ch);
            }
        }
        else {
            ch = this.mapChar(ch, this.tapIndex);
            if (1 == this.caseMode) {
                ch = StringUtil.toUpperCase(ch);
            }
        }
        return ch;
    }

    private void setCaseMode(final byte caseMode) {
        this.caseMode = caseMode;
        this.typedCount = 0;
    }

    // Capitalizes at the start of the text and after a sentence end; otherwise drops back to lower case after one letter.
    private void updateCaseMode() {
        if (0 == this.text.length()) {
            this.setCaseMode((byte)1);
            return;
        }
        // A sentence start needs a space just before the cursor and '.', '!' or '?' before that;
        // for example, "Hi. " with the cursor at 4.
        if (1 < this.cursor && this.cursor <= this.text.length() && -1 != " ".indexOf(this.text.charAt(this.cursor - 1)) && -1 != ".!?".indexOf(this.text.charAt(this.cursor - 2))) {
            this.setCaseMode((byte)1);
            return;
        }
        // setCaseMode resets typedCount. Because typeChar calls this before counting, case mode 1
        // lasts for exactly one typed character unless a sentence start sets it again.
        if (1 == this.typedCount) {
            this.setCaseMode((byte)0);
        }
    }

    private boolean moveCursor(final int command) {
        // Moving left past the start wraps to the end, and moving right past the end wraps to 0.
        // Both cancel a pending multi-tap, and any other command returns false.
        if (FocusableList.NAV_LEFT == command) {
            this.setCursor(this.cursor - 1);
            if (-1 == this.cursor) {
                this.setCursor(this.text.length());
            }
            this.resetMultiTap();
            return true;
        }
        if (FocusableList.NAV_RIGHT == command) {
            this.setCursor(this.cursor + 1);
            if (this.text.length() < this.cursor) {
                this.setCursor(0);
            }
            this.resetMultiTap();
            return true;
        }
        return false;
    }

    private boolean handleKey(final ChatWindow window, int keyCode, final int action) {
        final long currentTimeMillis = System.currentTimeMillis();
        // A key is new when no typing time is recorded or more than 600 ms have passed since the
        // last typed character. If it is not new, a non-character key only ends the multi-tap
        // instead of moving the cursor.
        final boolean newKey = 0L == this.lastKeyTime || this.lastKeyTime + 600L < currentTimeMillis;
        int command = 0;
        if (10 == keyCode) {
            command = FocusableList.NAV_FIRE;
        }
        if (this.handleCommand(window, keyCode, command, action)) {
            return true;
        }
        // Shift is held while action is 1 and released by any action other than 1 or 2. Every
        // later branch reacts only to action 1.
        if (this.shiftKey == keyCode && 2 != action) {
            this.shiftHeld = (1 == action);
        }
        if (1 != action) {
            return false;
        }
        if (this.altKey == keyCode) {
            this.altMode = !this.altMode;
        }
        else if (this.hideKey == keyCode) {
            this.setActive(false);
        }
        else if (this.deleteKey == keyCode) {
            if (0 < this.text.length() && this.cursor > 0) {
                this.setCursor(this.cursor - 1);
                this.text.deleteCharAt(this.cursor);
                this.relayout();
            }
            this.updateCaseMode();
        }
        else {
            if (this.symbolKey != keyCode) {
                // Codes 32 to 255 and 61441 are typed as characters, and typing them restarts the
                // multi-tap timer.
                if ((32 <= keyCode && keyCode < 256) || 61441 == keyCode || 10 == keyCode) {
                    this.lastKeyTime = currentTimeMillis;
                    this.typeChar((char)keyCode, newKey);
                    return true;
                }
                this.lastKeyTime = 0L;
                if (!newKey) {
                    this.updateCaseMode();
                    return true;
                }
                return this.moveCursor(command);
            }
            else {
                SymbolPicker.open(this);
            }
        }
        this.lastKeyTime = 0L;
        return true;
    }

    // Repeated presses of the same key within the timeout cycle through the key's characters.
    private void typeChar(final char key, final boolean newKey) {
        if (this.lastKey == key && !newKey && this.cursor > 0) {
            int index;
            // QWERTY without alt mode, and any key missing from the map, has a single choice, so a
            // repeat inserts a new character. If a key's value had four characters, tapIndex would
            // cycle 0, 1, 2, 3, 0.
            final int choices = (this.qwerty && !this.altMode) || (index = this.mappedKeys.indexOf(key)) < 0 ? 1 : this.keyValues[index + 5].length();
            if (1 < choices) {
                this.tapIndex = (this.tapIndex + 1) % choices;
                // Replaces the character before the cursor in place, so the cursor, case mode and
                // typedCount stay unchanged.
                this.text.setCharAt(this.cursor - 1, this.currentChar());
                this.relayout();
                return;
            }
        }
        // The case mode is decided before this character is counted, so the character right after
        // a capital trigger comes out uppercase.
        this.updateCaseMode();
        ++this.typedCount;
        this.lastKey = key;
        this.tapIndex = 0;
        final char ch = this.currentChar();
        // At the end of the text, setCursor first snaps the cursor to the length so that the
        // increment below lands after the appended character.
        if (this.cursor < this.text.length()) {
            this.text.insert(this.cursor, ch);
        }
        else {
            this.setCursor(this.text.length());
            this.text.append(ch);
        }
        this.relayout();
        this.setCursor(this.cursor + 1);
    }

    private boolean handleCommand(final ChatWindow window, final int keyCode, final int command, final int action) {
        // Only action 1 acts here. Codes 1048580 and 1048581 go to the window's soft-key handler.
        // Fire sends the text unless it ends with ",  ", then clears the text, refreshes the
        // window and hides the box.
        if (1 == action) {
            final String message = this.text.toString();
            switch (keyCode) {
                case 1048580:
                case 1048581: {
                    window.handleSoftKey();
                    return true;
                }
                default: {
                    if (FocusableList.NAV_FIRE != command) {
                        break;
                    }
                    if (!message.endsWith(",  ")) {
                        window.getChat().sendMessage(message, true);
                    }
                    this.setText("");
                    window.refresh();
                    this.setActive(false);
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean processKey(final ChatWindow window, final int keyCode, final int command, final int action) {
        // Returns false while inactive so the window can handle the key. Code 35 toggles the case
        // mode on action 1 and is consumed on every action. Digits 48 to 57 are typed through the
        // key map.
        if (!this.active) {
            return false;
        }
        if (35 == keyCode) {
            if (1 == action) {
                this.setCaseMode((byte)((this.caseMode + 1) % 2));
                window.refresh();
            }
            return true;
        }
        if (1 == action || 2 == action) {
            int key = keyCode;
            final long currentTimeMillis = System.currentTimeMillis();
            final boolean newKey = 0L == this.lastKeyTime || this.lastKeyTime + 600L < currentTimeMillis;
            boolean handled;
            if (48 <= keyCode && keyCode <= 57) {
                this.lastKeyTime = currentTimeMillis;
                this.typeChar((char)keyCode, newKey);
                handled = true;
            }
            else {
                this.lastKeyTime = 0L;
                if (this.symbolKey == keyCode) {
                    SymbolPicker.open(this);
                    handled = true;
                }
                else {
                    if (this.deleteKey == keyCode) {
                        // The map's delete key is treated the same as the list's clear key.
                        key = FocusableList.CLEAR_KEY;
                    }
                    if (FocusableList.CLEAR_KEY == key) {
                        this.resetMultiTap();
                        if (0 < this.text.length() && this.cursor > 0) {
                            this.setCursor(this.cursor - 1);
                            this.text.deleteCharAt(this.cursor);
                            this.relayout();
                        }
                        this.updateCaseMode();
                        handled = true;
                    }
                    else if (FocusableList.NAV_FIRE == command) {
                        handled = false;
                    }
                    else if (!newKey) {
                        this.updateCaseMode();
                        handled = true;
                    }
                    else {
                        handled = this.moveCursor(command);
                    }
                }
            }
            if (handled) {
                window.refresh();
                return true;
            }
        }
        // Keys not handled above still reach handleCommand, so the soft keys and fire work on
        // every action path.
        return this.handleCommand(window, keyCode, command, action);
    }

    final boolean onKey(final ChatWindow window, final int keyCode, final int action) {
        final boolean handled;
        // The window is refreshed only when the key was handled.
        if (handled = this.handleKey(window, keyCode, action)) {
            window.refresh();
        }
        return handled;
    }

    public final void setText(final String s) {
        // Sanitizes the text, recomputes the case mode, rewraps and puts the cursor at the end. As
        // a result, setText("") starts in capital mode.
        this.text = new StringBuffer(StringUtil.sanitize(s));
        this.updateCaseMode();
        this.relayout();
        this.setCursor(this.text.length());
    }

    /**
     * Of the listener methods, only itemSelected does anything in this class.
     */
    public final void onCommand(final CommandMenu commandMenu, final CommandList commandList, final int command) {
    }

    public final void onItemAction(final MenuScreen menuScreen, final boolean action) {
    }

    public final void onEditorClosed(final TextEditor editor, final boolean accepted) {
    }

    public static void staticClinitSuperClone() {
        // Repeats the steps of the static initializer.
        CalraRel.classLoaded("aj");
        caseLabels = new String[]{"abc", "Abc"};
    }

    public static void staticSuperCleaningRoutine() {}
}

/*
 * Opens a menu of fixed smiley strings for a text input. Each menu command id is the symbol's
 * index, so onCommand dismisses the menu and passes symbols[command], wrapped in a SymbolItem, to
 * the input that open stored.
 */
package unnamed;

import calrarel.CalraRel;

// a menu of smileys; the one chosen goes to the text input
public final class SymbolPicker implements ItemListener
{
	private static String[] symbols;
	private PredictiveTextInput input;
	private CommandList list = new CommandList();

	static
	{
		CalraRel.classLoaded("SymbolPicker");
		symbols = new String[]{":-)", ":-(", ";-)", ":-D", ":-P", ":-O", ":-*", "8-)", ":'(", ":-|"};
	}

	public static void open(PredictiveTextInput input)
	{
		SymbolPicker picker = new SymbolPicker();
		picker.input = input;
		// The index i is the command id that onCommand later reads back to pick the symbol.
		for(int i = 0; i < symbols.length; ++i)
			picker.list.addRaw(symbols[i], i);
		// The listener must be set before show, or choices would not reach this picker.
		picker.list.listener = picker;
		new CommandMenu(picker.list).show();
	}

	public final void onCommand(CommandMenu commandMenu, CommandList commandList, int command)
	{
		// With no menu given, nothing is dismissed and the symbol still reaches the input.
		if(commandMenu != null)
			commandMenu.dismiss();
		input.itemSelected(new SymbolItem(symbols[command]));
	}

	public final void onItemAction(MenuScreen menuScreen, boolean action)
	{
	}

	public final void onEditorClosed(TextEditor editor, boolean accepted)
	{
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("SymbolPicker");
		symbols = new String[]{":-)", ":-(", ";-)", ":-D", ":-P", ":-O", ":-*", "8-)", ":'(", ":-|"};
	}

	public static void staticSuperCleaningRoutine()
	{
		symbols = null;
	}
}

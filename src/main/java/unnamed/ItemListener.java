/*
 * Callbacks for a chosen command, an item action and a closed editor.
 */
package unnamed;

public interface ItemListener
{
	void onCommand(CommandMenu commandMenu, CommandList commandList, int command);

	void onItemAction(MenuScreen menuScreen, boolean action);

	void onEditorClosed(TextEditor editor, boolean accepted);
}

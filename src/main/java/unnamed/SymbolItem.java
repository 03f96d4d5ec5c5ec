/*
 * Wraps the text of one chosen symbol, so SymbolPicker can hand it to the input through
 * itemSelected.
 */
package unnamed;

import calrarel.CalraRel;

// one symbol of the symbol picker
public final class SymbolItem extends Metrics
{
	private String text;

	static
	{
		CalraRel.classLoaded("SymbolItem");
	}

	public SymbolItem(String text)
	{
		this.text = text;
	}

	public final String getText()
	{
		return text;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("SymbolItem");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

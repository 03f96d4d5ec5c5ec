package unnamed;

import calrarel.CalraRel;

// the text box for one field of a form: its label as title, a max length, flags (65536 password)
public final class TextEditor extends FormBase
{
	/**
	 * Kept apart from the title so that setText(null) can put it back after a status text has
	 * replaced it.
	 */
	private String label;

	static
	{
		CalraRel.classLoaded("TextEditor");
	}

	public TextEditor(String label, int maxLength, int flags)
	{
		super(label, maxLength, flags);
		this.label = label;
	}

	public final void setListener(ItemListener listener)
	{
		this.listener = listener;
	}

	public final void setInitialText(String text)
	{
		setString(text);
	}

	public final String getText()
	{
		return getString();
	}

	// a status text in the title; null shows the label again
	public final void setText(String status)
	{
		setTitle(status == null ? label : status);
	}

	/**
	 * Repeats the load report that the static block makes.
	 */
	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("TextEditor");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}

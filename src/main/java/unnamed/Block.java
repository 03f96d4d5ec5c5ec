/*
 * Abstract base for blocks that expose a tag byte and a rank and read themselves from a DataInput
 * at a base offset.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

import calrarel.CalraRel;

public abstract class Block {
	static {
		CalraRel.classLoaded("dz");
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("dz");
	}

	public static void staticSuperCleaningRoutine() {
	}
	public abstract byte getTag();

	public abstract int getRank();

	/**
	 * Orders by rank, then by tag; o must be a Block or the cast fails. Example: ranks 2 and 2
	 * with tags 5 and 3 give 2.
	 */
	public final int compareTo(Object o) {
		int diff;
		if ((diff = getRank() - ((Block) o).getRank()) == 0)
			return getTag() - ((Block) o).getTag();
		return diff;
	}

	public abstract int read(DataInput in, int baseOffset) throws IOException;
}

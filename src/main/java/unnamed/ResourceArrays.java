package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import calrarel.CalraRel;

public final class ResourceArrays  
{
    static {
        CalraRel.classLoaded("et");
    }

    /**
     * Reads a big-endian int count, then that many big-endian ints; bytes 00 00 00 02, 00 00 00
     * 05, 00 00 00 07 give {5, 7}. Any exception, such as a negative count or data ending early,
     * returns null, never a partial array.
     */
    public static int[] readIntArray(String name) {
        InputStream stream = null;
        int[] ints;
        try {
        stream = 
      CalraRel.getResourceAsStream( new Object().getClass(), name, "et" );  
        DataInputStream intStream = new DataInputStream(stream);
        int size = intStream.readInt();
        ints = new int[size];
        for(int i = 0;     i < size; i++)
        	ints[i] = intStream.readInt();
        intStream.close();
        } catch(Exception e) {
        ints = null;
        }
        // Also runs on the failure path; if stream was never assigned, the resulting exception is
        // swallowed here.
        try { stream.close(); }catch(Exception e) {};
        return ints;
    }

    /**
     * Same layout as readIntArray but with two-byte shorts, so a count of 3 consumes 4 + 6 bytes.
     */
    public static short[] readShortArray(String name) {
        InputStream stream = null;
        short[] shorts;
        try {
        stream = 
      CalraRel.getResourceAsStream( new Object().getClass(), name, "et" );
        DataInputStream shortStream = new DataInputStream(stream);
        int size = shortStream.readInt();
        shorts = new short[size];
        for(int i = 0;     i < size; i++)
        	shorts[i] = shortStream.readShort();
        shortStream.close();
    } catch(Exception e) {
        shorts = null;
        }
        try { stream.close(); }catch(Exception e) {};
        return shorts;
    }

    public static byte[] readByteArray(String name) {
        InputStream stream = null;
        byte[] bytes;
        try {
        stream = 
      CalraRel.getResourceAsStream( new Object().getClass(), name, "et" );  
        DataInputStream byteStream = new DataInputStream(stream);
        int size = byteStream.readInt();
        bytes = new byte[size];
        // readFully throws EOFException if fewer than size bytes remain, which yields null.
        byteStream.readFully(bytes,0,size);
        byteStream.close();
        } catch(Exception e) {
        bytes = null;
        }
        try { stream.close(); }catch(Exception e) {};
        return bytes;
    }

	/**
	 * Repeats the static initializer's call so callers can trigger it explicitly.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("et");
	}

         public static void staticSuperCleaningRoutine() {
	}	
}

/*
 * Holds the x and y divisions, colors and padding of a nine-patch chunk, with helpers that check
 * the chunk type and read int arrays from a buffer.
 */
package app.sticker.tag;

import android.graphics.Rect;

import java.nio.ByteBuffer;

public class NinePatchChunk {
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public final Rect padding = new Rect();

    /**
     * Rejects zero and any odd value.
     */
    public static void validateChunkType(int chunkType) {
        if ((chunkType == 0) || ((chunkType & 1) != 0)) {
            throw new RuntimeException("invalid nine-patch: " + chunkType);
        }
    }

    /**
     * Fills the whole array starting at the buffer's current position, moving it four bytes per
     * int.
     */
    public static void readInts(int[] ints, ByteBuffer buffer) {
        int size = ints.length;
        for (int i = 0; i < size; ++i) {
            ints[i] = buffer.getInt();
        }
    }
}

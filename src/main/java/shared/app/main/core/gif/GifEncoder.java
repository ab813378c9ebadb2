package shared.app.main.core.gif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes an endlessly looping animated GIF, one frame every 250 ms (the video screen's frame step).
 * Frames are mapped to a fixed 6x7x6 colour cube and LZW-compressed. The first frame is added and
 * prepared before start(), which writes the header, the global colour table and that frame; each later
 * frame is written block by block with its own colour table; finish() ends the file.
 */
public class GifEncoder {
    public int width;
    public int height;
    /**
     * GIF delays are in hundredths of a second, so 25 gives 250 ms.
     */
    public int delay = 25;
    public OutputStream out;
    public Bitmap image;
    public byte[] indexedPixels;
    public boolean firstFrame = true;
    /**
     * 256 RGB entries of 3 bytes each. The cube fills 6 × 7 × 6 = 252, and the last four entries
     * stay zero.
     */
    public final byte[] colorTab = new byte[768];

    public GifEncoder() {
        for (int r = 0; r < 6; r++) {
            for (int g = 0; g < 7; g++) {
                for (int b = 0; b < 6; b++) {
                    // Index example: r=5, g=6, b=5 gives 5×42 + 36 + 5 = 251, the last used entry.
                    // Multiplying by 3 gives its byte offset.
                    int index = (r * 42 + g * 6 + b) * 3;
                    // This spreads the levels 0 to 5 over 0 to 255; for example, r=3 gives 153.
                    colorTab[index] = (byte) (r * 255 / 5);
                    colorTab[index + 1] = (byte) (g * 255 / 6);
                    colorTab[index + 2] = (byte) (b * 255 / 5);
                }
            }
        }
    }

    public void addFrame(Bitmap bitmap) {
        // width and height must be set before the first frame, or every frame is scaled to a wrong
        // size.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        image = bitmap;
    }

    /** Maps the added frame's pixels to colour-table indexes. */
    public void prepareFrame() {
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        indexedPixels = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Rounds to the nearest level. A channel value of 200 gives (1000 + 127) / 255 = 4.
            int r = (((c >> 16) & 0xff) * 5 + 127) / 255;
            int g = (((c >> 8) & 0xff) * 6 + 127) / 255;
            int b = ((c & 0xff) * 5 + 127) / 255;
            indexedPixels[i] = (byte) (r * 42 + g * 6 + b);
        }
    }

    public void start(String path) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(path));
        writeString("GIF89a");
        writeShort(width);
        writeShort(height);
        // 0x80 flags a global table, 0x70 sets 8-bit colour resolution, and 7 gives 2^(7+1) = 256
        // entries, matching colorTab.
        out.write(0x80 | 0x70 | 7);
        out.write(0);
        out.write(0);
        writeColorTable();
        // The NETSCAPE2.0 application extension with a loop count of 0 makes the animation repeat
        // forever.
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(0);
        out.write(0);
        // The first frame is written only if prepareFrame ran before start.
        if (indexedPixels != null) {
            writeControlBlock();
            writeDescriptor();
            writePixelData();
        }
    }

    /**
     * Graphic control extension: no disposal or transparency, then the delay and the block
     * terminator.
     */
    public void writeControlBlock() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);
    }

    /** The image descriptor; frames after the first bring their own colour table. */
    public void writeDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // Later frames set the local-table flag with 256 entries, so a 768-byte table must follow
        // before the pixel data.
        out.write(firstFrame ? 0 : 0x80 | 7);
    }

    public void writeColorTable() throws IOException {
        out.write(colorTab, 0, colorTab.length);
    }

    /** The frame's indexes, LZW-compressed (8-bit minimum code size) in sub-blocks of up to 255 bytes. */
    public void writePixelData() throws IOException {
        // With a minimum code size of 8, the clear code is 256, the end code is 257, the first
        // free code is 258, and codes start at 9 bits.
        out.write(8);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        HashMap<Integer, Integer> codes = new HashMap<>();
        int[] state = new int[2];
        int codeSize = 9;
        int nextCode = 258;
        // indexedPixels must not be empty; reading index 0 throws otherwise.
        int prefix = indexedPixels[0] & 0xff;
        writeCode(data, state, 256, codeSize);
        for (int i = 1; i < indexedPixels.length; i++) {
            int pixel = indexedPixels[i] & 0xff;
            // The key packs the prefix code (under 4096) above the 8-bit pixel, so it fits in 20
            // bits.
            Integer code = codes.get((prefix << 8) | pixel);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(data, state, prefix, codeSize);
            // The code width grows once nextCode passes the current maximum, for example from 9 to
            // 10 bits at 512, and is capped at 12.
            if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
            // Once all 4096 codes are used, a clear code is sent and the table restarts at 258
            // with 9 bits.
            if (nextCode < 4096) {
                codes.put((prefix << 8) | pixel, nextCode++);
            } else {
                writeCode(data, state, 256, codeSize);
                codes.clear();
                nextCode = 258;
                codeSize = 9;
            }
            prefix = pixel;
        }
        writeCode(data, state, prefix, codeSize);
        if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
            codeSize++;
        }
        writeCode(data, state, 257, codeSize);
        // Flushes the last partial byte. Its unused high bits are zero.
        if (state[1] > 0) {
            data.write(state[0] & 0xff);
        }
        byte[] bytes = data.toByteArray();
        // Length-prefixed sub-blocks of at most 255 bytes; 600 bytes go out as 255, 255 and 90.
        for (int offset = 0; offset < bytes.length; offset += 255) {
            int length = Math.min(255, bytes.length - offset);
            out.write(length);
            out.write(bytes, offset, length);
        }
        // A zero-length sub-block ends the frame's image data.
        out.write(0);
        firstFrame = false;
    }

    /** Appends a code, low bits first; state holds the pending bits and their count. */
    public static void writeCode(ByteArrayOutputStream data, int[] state, int code, int codeSize) {
        // Bits are packed low first. The pending bits never exceed 7 + 12, so they fit in an int.
        state[0] |= code << state[1];
        state[1] += codeSize;
        while (state[1] >= 8) {
            data.write(state[0] & 0xff);
            state[0] >>>= 8;
            state[1] -= 8;
        }
    }

    public void finish() throws IOException {
        // 0x3b is the GIF trailer. No frame may be written after it.
        out.write(0x3b);
        out.flush();
        out.close();
    }

    public void writeShort(int value) throws IOException {
        // Little-endian order: 300 is written as 0x2c, 0x01.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    public void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Only the low 8 bits of each char are kept, so the text must be ASCII.
            out.write((byte) s.charAt(i));
        }
    }
}

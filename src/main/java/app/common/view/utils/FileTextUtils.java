package app.common.view.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a whole text file into a string.
 */
public final class FileTextUtils {

    private FileTextUtils() {
    }

    /**
     * A null charset name means the platform default, the charset String.getBytes() wrote the file
     * with. Returns null when the file cannot be read.
     */
    public static String readText(File file, String charsetName) {
        // The stream is closed on every path, the failing ones included.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded once after all bytes are read, so multi-byte characters split across reads
            // stay whole.
            return charsetName == null ? out.toString() : new String(out.toByteArray(), Charset.forName(charsetName));
        } catch (Exception e) {
            // Any failure, an unknown charset name included, gives null instead of throwing.
            return null;
        }
    }
}

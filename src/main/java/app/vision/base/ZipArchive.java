package app.vision.base;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a zip archive from a stream in two passes, as ResourceExtractor does: parseEntries indexes
 * the entries by their folder inside the archive, extractEntries writes the indexed entries under a
 * target directory. Entry names containing "../" are skipped, as in AppPrefsUtils.unzipFile.
 */
public class ZipArchive {

    /**
     * Only the name is kept. Content is read again from a second stream during extraction.
     */
    public static class Entry {
        public final String name;

        public Entry(String name) {
            this.name = name;
        }
    }

    /** The key is the entry's parent folder inside the archive ("" for the root). */
    public static Map<String, ArrayList<Entry>> parseEntries(InputStream stream) throws IOException {
        // Reads the stream to its end but does not close it. extractEntries needs a fresh stream
        // of the same archive.
        Map<String, ArrayList<Entry>> entries = new HashMap<>();
        ZipInputStream zip = new ZipInputStream(stream);
        ZipEntry zipEntry;
        while ((zipEntry = zip.getNextEntry()) != null) {
            // Backslashes become slashes first, so such names group by folder and are caught by
            // the "../" check.
            String name = zipEntry.getName().replace("\\", "/");
            // Skipped names are left out of the index, so extractEntries never writes them.
            if (name.contains("../")) {
                continue;
            }
            // "a/b/c.png" keys under "a/b", and "c.png" keys under "".
            String folder = parentOf(name);
            ArrayList<Entry> list = entries.get(folder);
            if (list == null) {
                list = new ArrayList<>();
                entries.put(folder, list);
            }
            list.add(new Entry(name));
        }
        return entries;
    }

    /**
     * Writes only names the index holds, so the stream must be the same archive that parseEntries
     * read.
     */
    public static void extractEntries(InputStream stream, File targetDir, Map<String, ArrayList<Entry>> entries) throws IOException {
        ZipInputStream zip = new ZipInputStream(stream);
        byte[] buffer = new byte[8192];
        ZipEntry zipEntry;
        while ((zipEntry = zip.getNextEntry()) != null) {
            String name = zipEntry.getName().replace("\\", "/");
            if (!isIndexed(entries, name)) {
                continue;
            }
            File target = new File(targetDir, name);
            if (zipEntry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file at target is overwritten.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            try {
                int len;
                // zip.read stops at the end of the current entry, not the end of the archive.
                while ((len = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        }
    }

    private static boolean isIndexed(Map<String, ArrayList<Entry>> entries, String name) {
        // Linear search, but only within the entry's own folder list.
        ArrayList<Entry> list = entries.get(parentOf(name));
        if (list == null) {
            return false;
        }
        for (Entry entry : list) {
            if (entry.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static String parentOf(String name) {
        // The trailing slash is dropped first, so a folder entry keys under its parent: "a/b/"
        // gives "a".
        String trimmed = name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
        int slash = trimmed.lastIndexOf('/');
        return slash < 0 ? "" : trimmed.substring(0, slash);
    }
}

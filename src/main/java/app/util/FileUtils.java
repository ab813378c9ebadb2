package app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * File helpers of the download, sticker and save screens. A listing holds the entries directly in
 * a folder; a missing folder lists as empty, so the screens start their downloads.
 */
public class FileUtils
{
    public static ArrayList<File> listEntries(File dir)
    {
        ArrayList<File> list = new ArrayList<>();
        // A null folder, a missing one, or a plain file all give null from listFiles, so each of
        // them gives an empty list.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null)
        {
            // Entries keep the order listFiles returns, which is not fixed; use listSortedFiles
            // when order matters.
            Collections.addAll(list, files);
        }
        return list;
    }

    public static ArrayList<File> listEntries(String dirPath)
    {
        return listEntries(dirPath == null ? null : new File(dirPath));
    }

    // Some screens keep the result as a list of paths and only count it, others as files.
    public static ArrayList listFiles(String dirPath)
    {
        return listEntries(dirPath);
    }

    public static ArrayList<File> getFiles(String dirPath)
    {
        return listEntries(dirPath);
    }

    public static ArrayList<File> getFiles(File dir)
    {
        return listEntries(dir);
    }

    /** The absolute paths of the entries of dir. */
    public static ArrayList<String> getFileList(File dir)
    {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : listEntries(dir))
        {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static ArrayList<File> listSortedFiles(String dirPath, Comparator<File> comparator)
    {
        ArrayList<File> list = listEntries(dirPath);
        // Sorts the new list in place. A null comparator sorts by File's natural order, which is
        // the path.
        Collections.sort(list, comparator);
        return list;
    }

    public static ArrayList<File> getSortedFiles(String dirPath, Comparator<File> comparator)
    {
        return listSortedFiles(dirPath, comparator);
    }

    /** The file at path; null for a blank path. */
    public static File getFileByPath(String path)
    {
        // A path of only spaces counts as blank. Any other path is used untrimmed, surrounding
        // spaces included.
        return path == null || path.trim().length() == 0 ? null : new File(path);
    }

    /** Size in bytes of the file at path; 0 when there is none. */
    public static long getFileLength(String path)
    {
        // File.length also gives 0 for a missing file, so a missing file looks the same as an
        // empty one.
        return path == null ? 0 : new File(path).length();
    }

    public static boolean createOrExistsDir(File dir)
    {
        // True only when dir ends up a folder. An existing plain file of that name gives false and
        // is left in place.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(File file)
    {
        if (file == null)
        {
            return false;
        }
        if (file.exists())
        {
            // An existing folder of that name gives false.
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile()))
        {
            return false;
        }
        try
        {
            return file.createNewFile();
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Replaces file by a new empty one, creating its folder when missing. */
    public static boolean createFileByDeleteOldFile(File file)
    {
        if (file == null)
        {
            return false;
        }
        // When the old file cannot be deleted this returns false, and the old file stays as it
        // was.
        if (file.exists() && !file.delete())
        {
            return false;
        }
        return createOrExistsFile(file);
    }

    public static boolean exists(String path)
    {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path)
    {
        return exists(path);
    }

    public static boolean isFileExists(String path)
    {
        return exists(path);
    }

    /** A path that is not blank and names an existing file. */
    public static boolean isValidPath(String path)
    {
        return path != null && path.trim().length() > 0 && new File(path).exists();
    }

    /** The path as java.io.File writes it (repeated and trailing separators removed). */
    public static String normalizePath(String path)
    {
        // A null path gives an empty string, not null.
        return path == null ? "" : new File(path).getPath();
    }

    public static boolean createDirs(String dirPath)
    {
        return dirPath != null && createOrExistsDir(new File(dirPath));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(String path)
    {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(String path)
    {
        return delete(path);
    }

    public static boolean deleteFile(File file)
    {
        return delete(file);
    }

    /**
     * file must not be null; the String overloads filter null out first. Nothing to delete counts
     * as success.
     */
    public static boolean delete(File file)
    {
        if (!file.exists())
        {
            return true;
        }
        // listFiles is null for a plain file, so a file goes straight to its own delete. A folder
        // is emptied first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                // Child results are ignored. Any child left behind makes the folder's own delete
                // fail, so the return value still shows it.
                delete(child);
            }
        }
        return file.delete();
    }

    /** Writes the stream to destPath, replacing the file, and closes the stream. */
    public static void copyStream(String destPath, InputStream input) throws IOException
    {
        File dest = new File(destPath);
        // Lets a path in a new subfolder work. The result is not checked; a failure surfaces when
        // FileOutputStream throws.
        createOrExistsDir(dest.getParentFile());
        // Opening the file truncates any existing content.
        OutputStream output = new BufferedOutputStream(new FileOutputStream(dest));
        try
        {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, count);
            }
        }
        finally
        {
            // Both streams are closed even after a failed read or write. The caller's input stream
            // is closed too and cannot be reused.
            output.close();
            input.close();
        }
    }

    /** Writes the stream to destPath like copyStream, answering false instead of throwing. */
    public static boolean writeFileFromStream(String destPath, InputStream input)
    {
        try
        {
            copyStream(destPath, input);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath)
    {
        try
        {
            // A missing or unreadable source throws here and gives false.
            return writeFileFromStream(destPath, new FileInputStream(srcPath));
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Writes text to path in UTF-8, replacing the file. */
    public static boolean writeString(String path, String text)
    {
        try
        {
            File file = new File(path);
            createOrExistsDir(file.getParentFile());
            // UTF-8 is named so the bytes do not depend on the device's default charset. Opening
            // truncates the file.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try
            {
                writer.write(text);
            }
            finally
            {
                writer.close();
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}

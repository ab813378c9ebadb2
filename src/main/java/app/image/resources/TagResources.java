/*
 * Describes the downloadable tag images: tagUrls and tagFileNames are parallel 22-entry arrays
 * read with one shared position, and only positions 11 to 21 name real files. getTagPath gives the
 * storage path of a tag under the app's files directory. isTagDownloaded checks a path recorded in
 * default shared preferences against the disk. deleteTagFiles removes the trees listed in
 * tagRootDirs.
 */
package app.image.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import java.io.File;

public class TagResources {

    public static final String tagDirectory = AppHelpers.appendTwoStrings(new StringBuilder().append(File.separator).append("PhotoEditor"), File.separator, "Tags_new");

    /**
     * Read with the same position as tagFileNames, so the two arrays must keep the same length and
     * order; entry 11 pairs with "tag7.9.png" and entry 21 with "tag20.9.png".
     */
    public static final String[] tagUrls = {"",
                                            "",
                                            "" ,
                                            "",
                                            "",
                                            "" ,
                                            "" ,
                                            "",
                                            "" ,
                                            "",
                                            "",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag7.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag9.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag10.9.png",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag11.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag12.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag13.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag14.9.png",
                                                "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag15.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag16.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag19.9.png",
                                            "https://cdn.example/photo_editor/resource/s20_camera/Tags/tag20.9.png"};


    public static final String[] tagFileNames = {"","","" ,"",
            "",
            "" ,
            "" ,
            "",
            "" ,
            "",
            "",
            "tag7.9.png",
            "tag9.9.png",
            "tag10.9.png",
            "tag11.9.png",
            "tag12.9.png",
            "tag13.9.png",
            "tag14.9.png",
            "tag15.9.png",
            "tag16.9.png",
            "tag19.9.png",
                                                "tag20.9.png"};


    /**
     * Built from "Tags", not the "Tags_new" of tagDirectory, so deleteTagFiles removes a different
     * tree from the one getTagPath points into.
     */
    public static final String tagRootDirs[] = {AppHelpers.appendTwoStrings(new StringBuilder().append(File.separator).append("PhotoEditor"), File.separator, "Tags")};
    /**
     * Positions below 11 throw, and anything above 21 fails with an array index error. Position 11
     * gives the files directory, then tagDirectory, a separator and "tag7.9.png".
     */
    public static String getTagPath(Context context, int position) {
        if(position < 11) {
            throw new RuntimeException("position error!");
        }
        return context.getFilesDir() + tagDirectory + File.separator + tagFileNames[position];
    }

    /**
     * Positions below 11 always count as downloaded. For the rest, the file name is the preference
     * key and its value is a stored path. A missing key, or a path whose file no longer exists,
     * gives false.
     */
    public static boolean isTagDownloaded(Context context, int position) {
        if(position < 11) {
            return true;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String path = preferences.getString(tagFileNames[position], null);
        if (path == null)
            return false;

        File file = new File(path);
        return file.exists();
    }
    /**
     * Each root is resolved against the files directory and deleted recursively; any exception is
     * swallowed, so callers get no sign of failure.
     */
    public static void deleteTagFiles(Context context) {
        try {
            String[] resDirs = new String[tagRootDirs.length];
            for (int i = 0; i < resDirs.length; i++) {
                resDirs[i] = context.getFilesDir() + tagRootDirs[i];
            }

            for (String resDir : resDirs) {
                if (resDir != null) {
                    AppPrefsUtils.deleteRecursively(new File(resDir));
                }
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Derives storage paths and readiness checks for three downloadable background packs kept under
 * the app's internal files directory. Index i in bgDownloadUrls matches index i in bgFolderNames:
 * 0 is the one pack, 1 the three pack and 2 the four pack. A pack counts as ready only when its
 * folder exists and a non-null value is stored under its folder name as a preference key.
 * BgDownloadCallback writes that kind of mark after a successful unzip.
 */
package app.clipboard.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

import app.strings.AppHelpers;

public class BgResourcePaths {

    /**
     * The suffix starts with a separator so getBgRootPath can append it directly to the files
     * directory path.
     */
    public static final String bgRootSuffix = AppHelpers.appendTwoStrings(
            new StringBuilder().append(File.separator).append("PhotoEditor"),
            File.separator, "Background");

    public static String getBgFourPath(Context context) {
        // The four pack sits at index 2 and the three pack at index 1, following the order of both
        // arrays.
        return getBgRootPath(context) + File.separator + bgFolderNames[2];
    }

    public static String getBgOnePath(Context context) {
        return getBgRootPath(context) + File.separator + bgFolderNames[0];
    }

    public static String getBgThreePath(Context context) {
        return getBgRootPath(context) + File.separator + bgFolderNames[1];
    }

    public static String getBgRootPath(Context context) {
        // Concatenating the File with a String uses the File's path text.
        return context.getFilesDir() + bgRootSuffix;
    }

    public static final String[] bgDownloadUrls = new String[]{
            "https://resources.example/photo_editor/resource/s20_camera/BgTypeOne.zip",
            "https://resources.example/photo_editor/resource/s20_camera/BgTypeThree.zip",
            "https://resources.example/photo_editor/resource/s20_camera/BgTypeFour.zip"
    };

    // Folder names double as the preference keys that mark a finished download
    public static final String[] bgFolderNames = {
            "bg_type_one_new",
            "bg_type_three_new",
            "bg_type_four_new"
    };

    public static boolean isBgFourReady(Context context) {
        String downloadMark = PreferenceManager.getDefaultSharedPreferences(context).getString(bgFolderNames[2], null);
        File folder = new File(getBgFourPath(context));
        // Both checks are needed: if extraction throws, the folder may exist but the key has been
        // cleared, so the pack is not counted as ready.
        return folder.exists() && downloadMark != null;
    }

    public static boolean isBgOneReady(Context context) {
        String downloadMark = PreferenceManager.getDefaultSharedPreferences(context).getString(bgFolderNames[0], null);
        File folder = new File(getBgOnePath(context));
        return folder.exists() && downloadMark != null;
    }

    public static boolean isBgThreeReady(Context context) {
        String downloadMark = PreferenceManager.getDefaultSharedPreferences(context).getString(bgFolderNames[1], null);
        File folder = new File(getBgThreePath(context));
        return folder.exists() && downloadMark != null;
    }
}

/*
 * Builds local storage paths, preference keys and download checks for five makeup decor
 * categories: Blush, Contacts, EyeBrow, EyeLash and EyeShadow. Everything sits under the app's
 * internal files directory. URL arrays and name arrays line up by position. Each path getter joins
 * getBaseDir, the category folder and the name at that position. getDecorName turns a category and
 * position into a key. The is...Downloaded methods read that key from default SharedPreferences as
 * a stored file path and check that the file exists, while low positions skip the lookup and
 * report true.
 */
package app.beauty.decor;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

import app.strings.AppHelpers;

/**
 * 美妆道具路径管理类
 */
public class BeautyDecorPaths {
    /**
     * getBaseDir joins this straight onto the files directory without adding a separator, so the
     * leading File.separator in the builder supplies that boundary, followed by PhotoEditor,
     * another separator and BeautyDecors, all assembled through AppHelpers.
     */
    public static final String rootDir = AppHelpers.appendTwoStrings(
            new StringBuilder().append(File.separator).append("PhotoEditor"),
            File.separator, "BeautyDecors");
    /**
     * Remote Contacts images by position, lined up with contactsNames: positions 0 to 7 are empty,
     * and 8 onward run gif_07 through gif_16, then gif_19 through gif_22, so gif_17 and gif_18
     * have no entry.
     */
    public static final String[] contactsUrls = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_07.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_08.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_09.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_10.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_11.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_12.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_13.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_14.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_15.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_16.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_19.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_20.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_21.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Contacts/gif_22.png"
    };

    /**
     * Remote EyeLash images by position: index 6 holds gif_07 and each later index adds one,
     * matching blushNames, which getEyeLashPath uses for the local name; the list ends at gif_18,
     * index 17.
     */
    public static final String[] eyeLashUrls = {
            "",
            "",
            "",
            "",
            "",
            "",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_07.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_08.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_09.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_10.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_11.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_12.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_13.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_14.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_15.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_16.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_17.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeLash/gif_18.png",
    };
    /**
     * Same position layout as blushNames, running to gif_22 at index 21, so both arrays have 22
     * entries.
     */
    public static final String[] eyeShadowUrls = {
            "",
            "",
            "",
            "",
            "",
            "",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_07.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_08.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_09.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_10.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_11.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_12.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_13.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_14.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_15.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_16.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_17.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_18.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_19.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_20.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_21.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeShadow/gif_22.png"
    };

    /**
     * Same layout as eyeLashUrls, ending at gif_18 on index 17.
     */
    public static final String[] eyeBrowUrls = {
            "",
            "",
            "",
            "",
            "",
            "",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_07.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_08.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_09.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_10.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_11.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_12.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_13.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_14.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_15.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_16.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_17.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/EyeBrow/gif_18.png"
    };

    /**
     * Same layout, but shorter, ending at gif_14 on index 13.
     */
    public static final String[] blushUrls = {
            "",
            "",
            "",
            "",
            "",
            "",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_07.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_08.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_09.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_10.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_11.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_12.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_13.png",
            "https://assets.example/photo_editor/resource/s20_camera/BeautyDecors/Blush/gif_14.png",
    };

    /**
     * Local file names shared by the Blush, EyeBrow, EyeLash and EyeShadow paths and keys; indices
     * 0 to 5 are empty, and index i from 6 to 21 holds gif_(i+1), so 9 gives gif_10.png.
     */
    public static final String[] blushNames = {
            "",
            "",
            "",
            "",
            "",
            "",
            "gif_07.png",
            "gif_08.png",
            "gif_09.png",
            "gif_10.png",
            "gif_11.png",
            "gif_12.png",
            "gif_13.png",
            "gif_14.png",
            "gif_15.png",
            "gif_16.png",
            "gif_17.png",
            "gif_18.png",
            "gif_19.png",
            "gif_20.png",
            "gif_21.png",
            "gif_22.png"
    };
    /**
     * Full sequence where index i holds gif_(i+1), from gif_01 at 0 to gif_22 at 21.
     */
    public static final String[] gifNames = {
            "gif_01.png",
            "gif_02.png",
            "gif_03.png",
            "gif_04.png",
            "gif_05.png",
            "gif_06.png",
            "gif_07.png",
            "gif_08.png",
            "gif_09.png",
            "gif_10.png",
            "gif_11.png",
            "gif_12.png",
            "gif_13.png",
            "gif_14.png",
            "gif_15.png",
            "gif_16.png",
            "gif_17.png",
            "gif_18.png",
            "gif_19.png",
            "gif_20.png",
            "gif_21.png",
            "gif_22.png"
    };
    /**
     * Eight names: gif_01 to gif_06 followed directly by gif_17 and gif_18.
     */
    public static final String[] reducedNames = {
            "gif_01.png",
            "gif_02.png",
            "gif_03.png",
            "gif_04.png",
            "gif_05.png",
            "gif_06.png",
            "gif_17.png",
            "gif_18.png"
    };

    /**
     * Lined up with contactsUrls, with eight empty leading entries instead of six, so index 8
     * holds gif_07.png and every name sits two places later than in blushNames.
     */
    public static final String[] contactsNames = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "gif_07.png",
            "gif_08.png",
            "gif_09.png",
            "gif_10.png",
            "gif_11.png",
            "gif_12.png",
            "gif_13.png",
            "gif_14.png",
            "gif_15.png",
            "gif_16.png",
            "gif_19.png",
            "gif_20.png",
            "gif_21.png",
            "gif_22.png"
    };

    public static String getBaseDir(Context con) {
        // getFilesDir returns a File whose string form has no trailing separator, so the result is
        // that directory directly followed by rootDir.
        return con.getFilesDir() + rootDir;
    }

    /**
     * Positions below 6 throw a RuntimeException, and positions past 21 fail with an index
     * exception from blushNames; position 7 gives the base directory, then Blush, then gif_08.png,
     * joined with separators.
     */
    public static String getBlushPath(Context con, int position) {
        if (position >= 6) {
            return getBaseDir(con) + File.separator + "Blush" + File.separator + blushNames[position];
        } else {
            throw new RuntimeException("position error!");
        }
    }

    /**
     * Position 8 gives the Contacts folder plus gif_07.png, because contactsNames is offset by two
     * more entries than blushNames.
     */
    public static String getContactsPath(Context con, int position) {
        if (position >= 6) {
            return getBaseDir(con) + File.separator + "Contacts" + File.separator + contactsNames[position];
        } else {
            throw new RuntimeException("position error!");
        }
    }

    /**
     * The file name comes from blushNames, so position 10 resolves to the EyeBrow folder plus
     * gif_11.png.
     */
    public static String getEyeBrowPath(Context con, int position) {
        if (position >= 6) {
            return getBaseDir(con) + File.separator + "EyeBrow" + File.separator + blushNames[position];
        } else {
            throw new RuntimeException("position error!");
        }
    }

    /**
     * Takes the name from blushNames as well; position 6 gives the EyeLash folder plus gif_07.png.
     */
    public static String getEyeLashPath(Context con, int position) {
        if (position >= 6) {
            return getBaseDir(con) + File.separator + "EyeLash" + File.separator + blushNames[position];
        } else {
            throw new RuntimeException("position error!");
        }
    }

    /**
     * Also indexed into blushNames; position 21 gives the EyeShadow folder plus gif_22.png.
     */
    public static String getEyeShadowPath(Context con, int position) {
        if (position >= 6) {
            return getBaseDir(con) + File.separator + "EyeShadow" + File.separator + blushNames[position];
        } else {
            throw new RuntimeException("position error!");
        }
    }

    /**
     * The key is the type name and an underscore, followed by the file name at the position.
     * Contacts reads contactsNames, and the other four types read blushNames, so ("Blush", 6)
     * gives Blush_gif_07.png. An unrecognised type returns null, and a position outside 0 to 21
     * throws an index exception.
     */
    public static String getDecorName(String type, int position) {
        if ("EyeLash".equals(type)) {
            return AppHelpers.newBuilderFrom("EyeLash_").append(blushNames[position]).toString();
        } else if ("EyeShadow".equals(type)) {
            return AppHelpers.newBuilderFrom("EyeShadow_").append(blushNames[position]).toString();
        } else if ("Contacts".equals(type)) {
            return AppHelpers.newBuilderFrom("Contacts_").append(contactsNames[position]).toString();
        } else if ("EyeBrow".equals(type)) {
            return AppHelpers.newBuilderFrom("EyeBrow_").append(blushNames[position]).toString();
        } else if ("Blush".equals(type)) {
            return AppHelpers.newBuilderFrom("Blush_").append(blushNames[position]).toString();
        }
        return null;
    }

    public static boolean isBlushDownloaded(Context con, int position) {
        // Positions below 6 report true without touching preferences or the file system.
        if (position < 6) {
            return true;
        }

        String decorName = getDecorName("Blush", position);
        // The stored value is treated as a file path, so the result is true only while that file
        // still exists; a deleted file counts as not downloaded, and an absent key gives false.
        String ret = PreferenceManager.getDefaultSharedPreferences(con).getString(decorName, null);
        if (ret != null) {
            return new File(ret).exists();
        } else {
            return false;
        }
    }

    public static boolean isContactsDownloaded(Context con, int position) {
        // The cutoff is 8 here, matching the eight leading entries of contactsNames; position 8
        // checks the key Contacts_gif_07.png.
        if (position < 8) {
            return true;
        }

        String decorName = getDecorName("Contacts", position);
        String ret = PreferenceManager.getDefaultSharedPreferences(con).getString(decorName, null);
        if (ret != null) {
            return new File(ret).exists();
        } else {
            return false;
        }
    }

    public static boolean isEyeBrowDownloaded(Context con, int position) {
        if (position < 6) {
            return true;
        }

        // Same lookup under an EyeBrow_ key; position 12 checks EyeBrow_gif_13.png.
        String decorName = getDecorName("EyeBrow", position);
        String ret = PreferenceManager.getDefaultSharedPreferences(con).getString(decorName, null);
        if (ret != null) {
            return new File(ret).exists();
        } else {
            return false;
        }
    }

    public static boolean isEyeLashDownloaded(Context con, int position) {
        if (position < 6) {
            return true;
        }

        // Same lookup under an EyeLash_ key; position 6 checks EyeLash_gif_07.png.
        String decorName = getDecorName("EyeLash", position);
        String ret = PreferenceManager.getDefaultSharedPreferences(con).getString(decorName, null);
        if (ret != null) {
            return new File(ret).exists();
        } else {
            return false;
        }
    }

    public static boolean isEyeShadowDownloaded(Context con, int position) {
        if (position < 6) {
            return true;
        }

        // Same lookup under an EyeShadow_ key; position 20 checks EyeShadow_gif_21.png.
        String decorName = getDecorName("EyeShadow", position);
        String ret = PreferenceManager.getDefaultSharedPreferences(con).getString(decorName, null);
        if (ret != null) {
            return new File(ret).exists();
        } else {
            return false;
        }
    }

}

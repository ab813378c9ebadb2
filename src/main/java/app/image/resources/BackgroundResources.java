/*
 * Maps the three downloadable background packs to a download URL, a preference key and a folder
 * name, all under the app's private files directory. A hasType check needs both the pack's folder
 * on disk and a non-null preference written by a successful download, so either one alone counts
 * as missing. deleteAll works from folderNames instead.
 */
package app.image.resources;

import android.content.Context;
import android.preference.PreferenceManager;

import app.ui.listeners.AppPrefsUtils;

import java.io.File;

public class BackgroundResources {
	public static final String folderName = File.separator + "PhotoEditor"
			+ File.separator + "Background";

	public static final String[] downloadUrls = {
			"https://files.example/photo_editor/resource/s20_camera/BgTypeOne.zip",
			"https://files.example/photo_editor/resource/s20_camera/BgTypeThree.zip",
			"https://files.example/photo_editor/resource/s20_camera/BgTypeFour.zip"
	};

	public static final String[] prefKeys = {
			"bg_type_one_new", "bg_type_three_new", "bg_type_four_new"
	};

	public static final String[] folderNames = {
			"bg_type_one", "bg_type_three", "bg_type_four"
	};

	/**
	 * Example result: <filesDir>/PhotoEditor/Background, built with File.separator.
	 */
	public static String getRootDir(Context context) {
		return context.getFilesDir() + folderName;
	}

	/**
	 * The folder name comes from prefKeys, giving <root>/bg_type_one_new, not the folderNames
	 * entry.
	 */
	public static String getTypeOnePath(Context context) {
		return getRootDir(context) + File.separator + prefKeys[0];
	}

	public static String getTypeThreePath(Context context) {
		return getRootDir(context) + File.separator + prefKeys[1];
	}

	public static String getTypeFourPath(Context context) {
		return getRootDir(context) + File.separator + prefKeys[2];
	}

	public static boolean hasTypeOne(Context context) {
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(prefKeys[0], null);

		String path = getTypeOnePath(context);

		// A key cleared by an error or a user cancel makes this false even if extracted files
		// remain on disk.
		return new File(path).exists() && pref != null;
	}

	public static boolean hasTypeThree(Context context) {
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(prefKeys[1], null);

		String path = getTypeThreePath(context);

		return new File(path).exists() && pref != null;
	}

	public static boolean hasTypeFour(Context context) {
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(prefKeys[2], null);

		String path = getTypeFourPath(context);

		return new File(path).exists() && pref != null;
	}

	/**
	 * Builds one path per folderNames entry and deletes each one recursively. Any exception stops
	 * the remaining deletions and is swallowed. Preferences are not touched, so a pack's key can
	 * stay set after its files are gone.
	 */
	public static void deleteAll(Context context) {
		try {
			String[] resourcePaths = new String[folderNames.length];

			for (int i = 0; i < resourcePaths.length; i++) {
				resourcePaths[i] = getRootDir(context) + File.separator
						+ folderNames[i];
			}

			for (String resPath : resourcePaths) {
				if (resPath != null) {
					AppPrefsUtils.deleteRecursively(new File(resPath));
				}
			}

		} catch (Exception e) {

		}

	}

}

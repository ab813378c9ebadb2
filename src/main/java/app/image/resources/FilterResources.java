/*
 * Lists the two downloadable filter packs with their URLs and preference keys. It also gives each
 * pack's folder under <filesDir>/PhotoEditor/Filter and reports whether the pack is ready, meaning
 * its folder exists and its key holds a non-null value.
 */
package app.image.resources;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public class FilterResources {

	public static final String[] downloadUrls = {
			"https://files.example/photo_editor/resource/s20_camera/ArtFilters.zip",
			"https://files.example/photo_editor/resource/s20_camera/HaloFilters.zip"
	};

	public static final String[] prefKeys = {
			"filter_art", "filter_halo"
	};

	public static final String folderName = File.separator + "PhotoEditor"
			+ File.separator + "Filter";

	public static String getArtPath(Context context) {
		return context.getFilesDir() + folderName + File.separator + prefKeys[0];
	}

	public static boolean isArtReady(Context context) {
		// Reads the literal key, which equals prefKeys[0], so renaming one requires renaming the
		// other.
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("filter_art", null);

		String path = getArtPath(context);

		return new File(path).exists() && pref != null;
	}

	public static String getHaloPath(Context context) {
		return context.getFilesDir() + folderName + File.separator
				+ prefKeys[1];
	}

	public static boolean isHaloReady(Context context) {
		// The same literal pairing applies here, with prefKeys[1].
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("filter_halo", null);

		String path = getHaloPath(context);

		return new File(path).exists() && pref != null;
	}

}

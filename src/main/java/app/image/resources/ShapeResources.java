/*
 * Lists the shape pack URLs and preference keys, and checks whether the frame pack is ready under
 * <filesDir>/PhotoEditor/Shape/shape_frame. Ready requires both the folder on disk and a non-null
 * stored value for the frame key.
 */
package app.image.resources;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public class ShapeResources {

	public static final String[] downloadUrls = {
			"https://files.example/photo_editor/resource/s20_camera/ShapeFrame.zip",
			"https://files.example/photo_editor/resource/s20_camera/ShapeTexture.zip"
	};

	public static final String[] prefKeys = {
			"shape_frame", "shape_texture"
	};

	public static final String folderName = File.separator + "PhotoEditor"
			+ File.separator + "Shape";

	public static String getFramePath(Context context) {
		return context.getFilesDir() + folderName + File.separator
				+ prefKeys[0];
	}

	public static boolean isFrameReady(Context context) {
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(prefKeys[0], null);

		return new File(getFramePath(context)).exists() && pref != null;
	}

}

package app.ui.listeners;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

/**
 * Where the camera saves its photos: the folder named by the "preference_save_location" setting
 * (written by the settings screen's folder picker), taken under DCIM unless it is a full path.
 * Unset, it is "Camera", the same DCIM/Camera the save tasks use when no activity is attached.
 */
public class CameraSession {
    public final Context context;

    public CameraSession(Context context) {
        this.context = context;
    }

    public String getSaveLocation() {
        // The default "Camera" resolves to DCIM/Camera below.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_save_location", "Camera");
    }

    public File getSaveDirectory() {
        String location = getSaveLocation();
        // Only a leading "/" means a full path. Anything else, including "A/B", goes under the
        // public DCIM folder.
        if (location.startsWith("/")) {
            return new File(location);
        }
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), location);
    }

    // The folder's own name: MediaUtils.copyInternalFileToImages files the copy under DCIM/<album>.
    public String getAlbumName() {
        // Only the last path segment, so "A/B" gives "B".
        return getSaveDirectory().getName();
    }

    // A file of that name in the save folder, which is created when missing.
    public File getOutputFile(String fileName) throws IOException {
        File dir = getSaveDirectory();
        // mkdirs also creates missing parents. The method throws only when the folder is missing
        // and cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getAbsolutePath());
        }
        // The file itself is not created, and an existing file of that name is returned as it is.
        return new File(dir, fileName);
    }

    public File getImageFile(String fileName) throws IOException {
        return getOutputFile(fileName);
    }
}

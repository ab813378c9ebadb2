package app.lib.common.storage;

import android.os.Build;

/**
 * Storage checks of the camera. Scoped storage starts with Android 10 (API 29), the level at which
 * CameraController and PhotoSaveTask switch to their scoped output paths.
 */
public class StorageCompat {

    public static boolean useScopedStorage() {
        // Q is API 29. Devices at 29 or later use the scoped paths.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

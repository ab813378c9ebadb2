package app.ui.listeners;

import android.widget.Toast;

import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

import java.util.List;

import app.toast.ToastUtils;

// Callback for storage permission requests; guides the user to settings when the first list is not empty
public class StoragePermissionCallback implements PermissionUtils.PermissionResultListener {
    public final CameraSelfie15HomePageActivity activity;

    public StoragePermissionCallback(CameraSelfie15HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsDenied(List<String> deniedForever, List<String> denied) {
        // Only the first list triggers guidance; a non-empty second list with an empty first one
        // does nothing here.
        if (!deniedForever.isEmpty()) {
            try {
                AppPrefsUtils.showStoragePermissionDeniedDialog();
            } catch (Exception e) {
                // If the dialog throws, a toast carries the same instruction, and a failure of the
                // toast is swallowed so the callback never throws.
                try {
                    // Fallback: show a toast with instructions
                    ToastUtils.makeText(this.activity, "Go to Settings>Apps>Camera>Permissions to allow storage permission", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Granted permissions need no follow-up in this callback.
     */
    @Override
    public void onPermissionsGranted(List<String> granted) {
        // Intentionally empty
    }
}

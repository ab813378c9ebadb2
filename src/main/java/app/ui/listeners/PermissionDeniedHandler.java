/*
 * Permission result listener for the home page that acts only when some permission is denied for
 * good. It then shows a dialog, and if that call throws, it falls back to a toast pointing to the
 * app's permission settings.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

import app.toast.ToastUtils;

import java.util.List;

public class PermissionDeniedHandler implements PermissionUtils.PermissionResultListener {
    public final CameraSelfie15HomePageActivity activity;

    public PermissionDeniedHandler(CameraSelfie15HomePageActivity act) {
        this.activity = act;
    }

    @Override
    public void onPermissionsDenied(List<String> foreverDenied, List<String> denied) {
        // Permissions that are denied but can still be asked for are ignored.
        if (!foreverDenied.isEmpty()) {
            try {
                AppPrefsUtils.showCameraPermissionDeniedDialog();
            } catch (Exception e) {
                // If the toast also fails, the error is swallowed.
                try {
                    ToastUtils.makeText(this.activity, "Go to Settings>Apps>Camera>Permissions to allow camera permission", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A grant needs no action here.
     */
    @Override
    public void onPermissionsGranted(List<String> permissions) {
    }
}

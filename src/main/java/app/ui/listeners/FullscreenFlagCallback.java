/*
 * Applies full-screen mode to the activity that PermissionUtils creates for a request, by adding
 * the flag to that activity's window when its creation callback fires; the home page activity
 * passed in is only stored.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.WindowManager;

import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

/**
 * Theme callback that adds the FULLSCREEN flag to the permission request activity
 * (1024 = WindowManager.LayoutParams.FLAG_FULLSCREEN).
 */
public class FullscreenFlagCallback implements PermissionUtils.ThemeCallback {

    public final CameraSelfie15HomePageActivity activity;

    public FullscreenFlagCallback(CameraSelfie15HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreate(Activity target) {
        target.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

package app.ui.listeners;

import android.app.Activity;
import android.view.WindowManager;

import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

// Callback used by the permission flow to put the given activity into fullscreen mode
public class FullscreenPermissionListener implements PermissionUtils.ThemeCallback {
    public final CameraSelfie15HomePageActivity activity;

    // Constructor to capture the parent activity
    public FullscreenPermissionListener(CameraSelfie15HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreate(Activity readyActivity) {
        // Hide the status bar by flagging fullscreen
        readyActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

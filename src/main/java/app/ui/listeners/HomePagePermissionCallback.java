/*
 * Permission theme callback that, in onActivityCreate, adds window flag 1024 to the window of the
 * activity it is given; the stored home-page activity is not touched.
 */
package app.ui.listeners;

import android.app.Activity;

import com.common.code.util.PermissionUtils;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

public class HomePagePermissionCallback implements PermissionUtils.ThemeCallback {

    public final CameraSelfie15HomePageActivity activity;

    public HomePagePermissionCallback(CameraSelfie15HomePageActivity act) {
        this.activity = act;
    }

    @Override
    public void onActivityCreate(Activity activityx) {
        activityx.getWindow().addFlags(1024);
    }
}

package app.ui.listeners;

import androidx.annotation.NonNull;

import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

import support.util.PermissionCallbackImpl;

// Handles permission requests by always letting the request proceed
public class PermissionRequestHandler implements PermissionUtils.c_2 {

    public final CameraSelfie15HomePageActivity activity;

    public PermissionRequestHandler(CameraSelfie15HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull UtilsTransActivity utilsActivity,
                  @NonNull PermissionUtils.c_2.a_2 permissionRequest) {
        ((PermissionCallbackImpl) permissionRequest).a(true);
    }
}

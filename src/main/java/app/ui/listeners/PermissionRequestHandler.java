/*
 * Rationale step for the permission flow that shows the user nothing and tells the pending request
 * to go ahead straight away.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;


// Handles permission requests by always letting the request proceed
public class PermissionRequestHandler implements PermissionUtils.OnRationaleListener {

    public final CameraSelfie15HomePageActivity activity;

    public PermissionRequestHandler(CameraSelfie15HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rationale(@NonNull UtilsTransActivity utilsActivity,
                  @NonNull PermissionUtils.OnRationaleListener.ShouldRequest permissionRequest) {
        // The utilsActivity argument is unused; again(true) is called on every rationale callback.
        permissionRequest.again(true);
    }
}

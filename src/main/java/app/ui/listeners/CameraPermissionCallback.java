/*
 * Answers a permission rationale request by calling again(true) on the supplied request handle
 * straight away, with no dialog or check of its own; the stored activity plays no part in the
 * decision.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

/**
 * Rationale listener that always asks for the permission again.
 */
public class CameraPermissionCallback implements PermissionUtils.OnRationaleListener {

    public final CameraSelfie15HomePageActivity activity;

    public CameraPermissionCallback(CameraSelfie15HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rationale(@NonNull UtilsTransActivity transActivity,
                          @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}

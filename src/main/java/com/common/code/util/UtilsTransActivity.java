package com.common.code.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * The transparent activity that asks the system for the permissions of PermissionUtils' current
 * request and reports the answer back to it.
 */
public class UtilsTransActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PermissionUtils request = PermissionUtils.current;
        // Closes straight away if no request is pending, for example when the activity is
        // recreated after the result was already delivered.
        if (request == null) {
            finish();
            return;
        }
        if (request.themeCallback != null) {
            request.themeCallback.onActivityCreate(this);
        }
        final String[] missing = request.missingPermissions();
        boolean explain = false;
        for (String permission : missing) {
            // A rationale is offered if any one of the missing permissions needs it.
            if (shouldShowRequestPermissionRationale(permission)) {
                explain = true;
            }
        }
        if (explain && request.rationaleListener != null) {
            request.rationaleListener.rationale(this, new PermissionUtils.OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        requestPermissions(missing, REQUEST_CODE);
                    } else {
                        // Declining still reports a result, rechecked from the current grant
                        // state, so the listener always hears back.
                        request.onRequestResult(UtilsTransActivity.this);
                        finish();
                    }
                }
            });
        } else {
            requestPermissions(missing, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever request is current receives the answer; requestCode is not checked.
        PermissionUtils request = PermissionUtils.current;
        if (request != null) {
            request.onRequestResult(this);
        }
        finish();
    }
}

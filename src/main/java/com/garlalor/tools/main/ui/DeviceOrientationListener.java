/*
 * Listens to device orientation and, when the phone has turned more than 60 degrees away from the
 * stored angle, snaps the angle to a multiple of 90. It then writes that angle into the activity's
 * LayoutAdjuster, rotates the buttons and saves it under "camera_orientation".
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;

import app.ui.listeners.LayoutAdjuster;

/**
 * 屏幕方向切换监听器
 */
public class DeviceOrientationListener extends OrientationEventListener {
    public final MainSelfie15Activity activity;

    public DeviceOrientationListener(MainSelfie15Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int devOrientation) {
        LayoutAdjuster adjuster = this.activity.layoutAdjuster;
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat,
        // so that reading is ignored.
        if (devOrientation != -1) {
            int diff = Math.abs(devOrientation - adjuster.orientationOffset);
            // The angle difference is folded across 360, so offset 0 and reading 350 differ by 10
            // and nothing changes; reading 300 differs by 60, still ignored; reading 290 differs
            // by 70 and rounds to 270.
            if ((diff > 180 ? 360 - diff : diff) > 60) {
                // snap to the nearest multiple of 90 degrees
                int rounded = (devOrientation + 45) / 90 * 90 % 360;
                if (rounded != adjuster.orientationOffset) {
                    adjuster.orientationOffset = rounded;
                    adjuster.rotateButtons();
                    try {
                        // Saving the angle is best effort; any failure is swallowed after the
                        // in-memory offset and buttons have already been updated.
                        PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit()
                                .putInt("camera_orientation", adjuster.orientationOffset).apply();
                    } catch (Exception e) {}
                }
            }
        }
    }
}

/*
 * Sets up the crop rectangle and hands it, with the back and front bitmaps, to the activity's
 * background and foreground views. When backImage reports no bitmap rect, the code uses a rect of
 * the full screen width and the screen height minus dp2px(234), and sets useCropRect to true;
 * otherwise useCropRect is false.
 */
package app.ids;

import android.graphics.RectF;

import app.ui.listeners.AppPrefsUtils;

import app.util.DensityUtils;

import com.garromex.SpiralSelfie15Activity;

public class InitRectRunnable implements Runnable{
    public final SpiralSelfie15Activity.SegmentTask task;

    public InitRectRunnable(SpiralSelfie15Activity.SegmentTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.cropRect = task.activity.backImage.getBitmapRect();
        if (task.activity.cropRect == null) {
            task.activity.useCropRect = true;
            task.activity.cropRect = new RectF(0, 0, AppPrefsUtils.getScreenWidth(), AppPrefsUtils.getScreenHeight() - DensityUtils.dp2px(234.0F));
        } else {
            task.activity.useCropRect = false;
        }

        // Both views receive the same bounds before their bitmaps, and then refreshState runs on
        // each.
        task.activity.backgroundView.setBounds(task.activity.cropRect);
        task.activity.backgroundView.setScaledBitmap(task.activity.backBitmap);
        task.activity.backgroundView.refreshState();
        task.activity.foregroundView.setBounds(task.activity.cropRect);
        task.activity.foregroundView.setScaledBitmap(task.activity.frontBitmap);
        task.activity.foregroundView.refreshState();
    }
}

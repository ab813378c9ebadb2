/*
 * Gives each of the four adjusting overlays the bitmap's on-screen height, computed as pixel
 * height times photoView's current scale, together with photoView's horizontal offset from
 * getDx(). Scale and offset are read when run is called, so the result depends on photoView's
 * state at that moment.
 */
package app.adjust.leg;

import android.graphics.Bitmap;

import com.bramerel.adjustbody.AbdominalMusclesView;
import com.bramerel.adjustbody.AdjustLegView;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PlumpBreastView;
import com.bramerel.adjustbody.SlimerWaistView;

/** Sizes the adjusting views to the displayed bitmap height and offset. */
public class WarpRunnable implements Runnable {
    /**
     * The load task that posted this runnable; used only to reach its activity.
     */
    public final AdjustSelfie15LegActivity.LoadBitmapTask owner;
    public final Bitmap bitmap;

    public WarpRunnable(AdjustSelfie15LegActivity.LoadBitmapTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        AdjustLegView adjustLegView = owner.activity.adjustLegView;
        // Example: a bitmap 2000 pixels tall at scale 0.5 gives a length of 1000, passed with the
        // current dx.
        adjustLegView.setLengthAndOffset(
                bitmap.getHeight() * owner.activity.photoView.getScale(),
                owner.activity.photoView.getDx());
        SlimerWaistView slimerWaistView = owner.activity.slimerWaistView;
        slimerWaistView.setWaist(
                bitmap.getHeight() * owner.activity.photoView.getScale(),
                owner.activity.photoView.getDx());
        PlumpBreastView plumpBreastView = owner.activity.plumpBreastView;
        plumpBreastView.configure(
                bitmap.getHeight() * owner.activity.photoView.getScale(),
                owner.activity.photoView.getDx());
        AbdominalMusclesView muscleView = owner.activity.muscleView;
        muscleView.setHeightAndOffset(
                bitmap.getHeight() * owner.activity.photoView.getScale(),
                owner.activity.photoView.getDx());
    }
}

/*
 * Sets ColorMatrixFragment's bitmap as the exposure view's layer, with bounds covering the full
 * bitmap, and is skipped while that bitmap is null.
 */
package app.exposure.tasks;

import android.graphics.RectF;

import com.example.blendexposure.ColorMatrixFragment;

public class ColorMatrixRedrawTask implements Runnable {

    public final ColorMatrixFragment fragment;

    public ColorMatrixRedrawTask(ColorMatrixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmap != null) {
            fragment.exposureView.setLayer(fragment.bitmap, new RectF(0.0f, 0.0f, fragment.bitmap.getWidth(), fragment.bitmap.getHeight()));
        }
    }
}

/*
 * Pushes BackgroundFragment's bitmapCopy into the exposure view as a layer whose bounds run from
 * (0,0) to the bitmap's width and height, and does nothing while bitmapCopy is null.
 */
package app.exposure.tasks;

import android.graphics.RectF;

import com.example.blendexposure.BackgroundFragment;

/**
 * Redraws the background preview from the fragment's bitmap copy.
 */
public class BackgroundRedrawTask implements Runnable {

    public final BackgroundFragment fragment;

    public BackgroundRedrawTask(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmapCopy != null) {
            fragment.exposureView.setLayer(fragment.bitmapCopy, new RectF(0.0f, 0.0f, fragment.bitmapCopy.getWidth(), fragment.bitmapCopy.getHeight()));
        }
    }
}

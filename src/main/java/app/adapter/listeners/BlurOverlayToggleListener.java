/*
 * Each tap flips the BlurView between its original and processed display, redraws it, and flips
 * the adapter's useAltIcons so the list rebinds.
 */
package app.adapter.listeners;

import android.view.View;

import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;
import com.calvofen.splash.colorsplash.adapter.BlurItemAdapter;
import com.calvofen.splash.colorsplash.view.BlurView;

public class BlurOverlayToggleListener implements View.OnClickListener {
    public final BlurItemAdapter adapter;

    public BlurOverlayToggleListener(BlurItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null primeListener makes the tap do nothing. When it is set, it must be a
        // BlurPhotoActivity.BlurToggleListener, or the cast throws ClassCastException.
        if (adapter.primeListener != null) {
            BlurPhotoActivity.BlurToggleListener listener = (BlurPhotoActivity.BlurToggleListener) adapter.primeListener;
            BlurView view = listener.activity.blurView;

            if (view.showOriginal) {
                view.showOriginal = false;
            } else {
                view.showOriginal = true;
            }
            view.redrawBlur();
            view.invalidate();

            // This is flipped on every click together with showOriginal, so the two stay in step
            // only if they start in step.
            adapter.useAltIcons = !adapter.useAltIcons;
            adapter.notifyDataSetChanged();
        }
    }
}

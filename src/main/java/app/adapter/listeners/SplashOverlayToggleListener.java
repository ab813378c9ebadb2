/*
 * Each tap flips the SplashView between its original and processed display, redraws it, and flips
 * the adapter's useAltIcons so the list rebinds.
 */
package app.adapter.listeners;

import android.view.View;

import com.calvofen.splash.colorsplash.activity.SplashActivity;
import com.calvofen.splash.colorsplash.adapter.SplashItemAdapter;
import com.calvofen.splash.colorsplash.view.SplashView;

public class SplashOverlayToggleListener implements View.OnClickListener {
    public final SplashItemAdapter adapter;

    public SplashOverlayToggleListener(SplashItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null primeListener makes the tap do nothing. When it is set, it must be a
        // SplashActivity.SplashToggleListener, or the cast throws ClassCastException.
        if (adapter.primeListener != null) {
            SplashActivity.SplashToggleListener listener = (SplashActivity.SplashToggleListener) adapter.primeListener;
            SplashView view = listener.activity.splashView;

            // showOriginal changes only when both sourceBitmap and coverBitmap exist. The redraw
            // and the useAltIcons flip below still happen when either is missing.
            if (view.sourceBitmap != null && view.coverBitmap != null) {
                if (!view.showOriginal) {
                    view.showOriginal = true;
                } else {
                    view.showOriginal = false;
                }
            }
            view.redrawSplash();
            view.invalidate();

            // This flips on every click even when showOriginal did not change, so the two can fall
            // out of step.
            adapter.useAltIcons = !adapter.useAltIcons;
            adapter.notifyDataSetChanged();
        }
    }
}

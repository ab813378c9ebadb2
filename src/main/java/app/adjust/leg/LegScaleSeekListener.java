/*
 * Warps the rectangle outlined by slimerWaistView from a seek bar: each user drag copies that
 * rectangle into activity.rect1 and passes it to photoView.warpRegion, and each release records
 * history. The selection overlay and navigation buttons are hidden while dragging and brought back
 * when the thumb is let go.
 */
package app.adjust.leg;

import android.view.View;
import android.widget.SeekBar;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

/**
 * Seek listener that warps the region selected by the waist view.
 */
public class LegScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AdjustSelfie15LegActivity activity;

    public LegScaleSeekListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags warp the photo; setProgress calls from code leave it untouched.
        if (fromUser) {
            activity.rect1.left = activity.slimerWaistView.waistRect.left;
            activity.rect1.top = activity.slimerWaistView.waistRect.top;
            activity.rect1.right = activity.slimerWaistView.waistRect.right;
            activity.rect1.bottom = activity.slimerWaistView.waistRect.bottom;
            // Strength is progress/1000, so progress 50 warps with 0.05.
            activity.photoView.warpRegion(activity.rect1, progress * 0.001f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.slimerWaistView.setVisibility(View.INVISIBLE);
        activity.lastButton.setAlpha(0.0f);
        activity.nextButton.setAlpha(0.0f);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.compareButton.setVisibility(View.VISIBLE);
        activity.slimerWaistView.setVisibility(View.VISIBLE);
        // The first release saves a new history entry and sets slimBodyChanged; later releases
        // overwrite that entry through updateHistoryEntry instead of adding more.
        if (!activity.slimBodyChanged) {
            activity.photoView.saveHistory();
            activity.slimBodyChanged = true;
        } else {
            activity.photoView.updateHistoryEntry();
        }
        activity.updateNavButtons();
    }
}

/*
 * Lets a seek bar set the plumpBreastView radius and hides the lastButton and nextButton while the
 * thumb is dragged, leaving updateNavButtons to restore them on release.
 */
package app.adjust.leg;

import android.widget.SeekBar;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

/**
 * Seek listener that sets the radius of the plump view.
 */
public class LegRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AdjustSelfie15LegActivity activity;

    public LegRadiusSeekListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, not only drags; the 20 offset makes progress 0 give
        // radius 20 and progress 50 give 70.
        activity.plumpBreastView.setRadius(progress + 20);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.lastButton.setAlpha(0.0f);
        activity.nextButton.setAlpha(0.0f);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.updateNavButtons();
    }
}

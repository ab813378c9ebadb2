/*
 * Switches the big-eyes tool between its two modes on each click by flipping the fragment's
 * effectEnabled flag and restyling the views to match. When effectEnabled is true, the flag is
 * cleared, the activity preview is shown, the auto icon and label are set and BigEyesView gets
 * setAuto(false). Otherwise the reverse happens, with the manual icon and label and setAuto(true).
 * Whether face detection succeeded decides how the seek bar is treated. Every click ends by hiding
 * the compare button, setting pendingSwap on the view and requesting a redraw.
 */
package app.beauty.listener;

import android.view.View;

import app.media.MediaUtils;
import app.resource.StringResources;
import app.resource2.ResourceIds;
import image.beauty.com.imagebeauty.fragment.BigEyesFragment;

/**
 * Toggle auto/manual mode for big eyes.
 */
public class BigEyesClickListener implements View.OnClickListener {

    public final BigEyesFragment fragment;

    public BigEyesClickListener(BigEyesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With a detected face the seek bar stays visible in both modes, and only its range and
        // thumb position are reset.
        if (fragment.activity.detectSucceeded) {
            if (fragment.effectEnabled) {
                MediaUtils.showZoomTipIfNeeded();

                fragment.effectEnabled = false;
                fragment.activity.previewImage.setVisibility(View.VISIBLE);
                fragment.previewView.setImageResource(ResourceIds.beauty_ic_auto);
                fragment.titleText.setText(StringResources.auto);

                fragment.seekBar.setMax(100);
                fragment.seekBar.setProgress(25);

                fragment.activity.bigEyesView.setAuto(false);

                fragment.getContext();
            } else {
                fragment.effectEnabled = true;
                fragment.activity.previewImage.setVisibility(View.GONE);
                fragment.previewView.setImageResource(ResourceIds.beauty_ic_manual);
                fragment.titleText.setText(StringResources.manual);

                // The range comes from the fragment's maxProgress instead of the fixed 100 used in
                // the other branch, and the thumb starts at 0.
                fragment.seekBar.setMax(fragment.maxProgress);
                fragment.seekBar.setProgress(0);

                fragment.activity.bigEyesView.setAuto(true);
            }
        } else {
            // Without a detected face, the seek bar and hint text swap visibility. Leaving this
            // mode restores the bar at 25 of 100, and entering it shows only the hint.
            if (fragment.effectEnabled) {
                MediaUtils.showZoomTipIfNeeded();

                fragment.effectEnabled = false;
                fragment.activity.previewImage.setVisibility(View.VISIBLE);

                fragment.previewView.setImageResource(ResourceIds.beauty_ic_auto);
                fragment.titleText.setText(StringResources.auto);

                fragment.seekBar.setMax(100);
                fragment.seekBar.setProgress(25);

                fragment.seekBar.setVisibility(View.VISIBLE);
                fragment.hintText.setVisibility(View.GONE);

                fragment.activity.bigEyesView.setAuto(false);

                fragment.getContext();
            } else {
                fragment.effectEnabled = true;
                fragment.activity.previewImage.setVisibility(View.GONE);
                fragment.previewView.setImageResource(ResourceIds.beauty_ic_manual);
                fragment.titleText.setText(StringResources.manual);

                fragment.seekBar.setVisibility(View.GONE);
                fragment.hintText.setVisibility(View.VISIBLE);

                fragment.activity.bigEyesView.setAuto(true);
            }
        }

        fragment.activity.compareButton.setVisibility(View.GONE);
        fragment.activity.bigEyesView.pendingSwap = true;
        fragment.activity.bigEyesView.invalidate();
    }
}

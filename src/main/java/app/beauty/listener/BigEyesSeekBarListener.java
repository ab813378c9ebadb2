/*
 * Drives the big-eyes seek bar: the value label tracks the progress and is visible only while the
 * thumb is dragged, and the real work happens on release. If effectEnabled is false, the progress
 * becomes a radius in pixels handed to BigEyesView. Otherwise the fragment applies the effect at
 * that progress, provided the hint text is not showing.
 */
package app.beauty.listener;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.BigEyesFragment;

/**
 * Big eyes SeekBar listener:
 * - show/hide value text
 * - when released: call view.setRadius(value) and setBigEyesSize, or apply the effect
 */
public class BigEyesSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final BigEyesFragment fragment;

    public BigEyesSeekBarListener(BigEyesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.valueText != null) fragment.valueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.effectEnabled) {
            fragment.activity.bigEyesView.setAuto(true);
        }
        if (fragment.valueText != null) fragment.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.valueText != null) fragment.valueText.setVisibility(View.GONE);

        int radius;
        // The sum is divided as an int before conversion, so the radius moves in 3 dp steps. For
        // example, progress 25 gives (25 + 20) / 3 = 15 dp, which is 30 px at a display density of
        // 2.
        if (!fragment.effectEnabled) {
            // radius in dp derived from the progress
            radius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (seekBar.getProgress() + 20) / 3,
                    fragment.getResources().getDisplayMetrics()
            );

            fragment.activity.bigEyesView.setRadius(radius);
            fragment.activity.bigEyesView.setBigEyesSize(radius);
        } else {
            if (fragment.hintText.getVisibility() != View.VISIBLE) {
                fragment.applyEffect(seekBar.getProgress());
            }
        }
    }
}

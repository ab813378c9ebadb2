/*
 * Drives the bright-skin seek bar: the value label follows every progress change, including ones
 * made from code, since fromUser is ignored. The label is shown only during a drag. The skin
 * effect is recomputed once, when the finger lifts, rather than on each intermediate step.
 */
package app.beauty.listener;

import android.view.View;
import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.BrightSkinFragment;

/**
 * BrightSkin SeekBar listener.
 *
 * Behavior:
 * - live update value label
 * - apply the effect when the finger is released
 */
public class BrightSkinSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final BrightSkinFragment fragment;

    public BrightSkinSeekBarListener(BrightSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each access to the label is null-checked, so the listener also works when the fragment
        // has no value label.
        if (fragment.valueText != null) {
            fragment.valueText.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.valueText != null) {
            fragment.valueText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.valueText != null) {
            fragment.valueText.setVisibility(View.GONE);
        }
        fragment.applySkin();
    }
}

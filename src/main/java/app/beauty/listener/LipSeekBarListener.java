/*
 * Passes the seek bar's raw progress to the hair and lip view's setAlpha and redraws on every
 * change, whether it comes from the user or from code. Drag start and stop do nothing.
 */
package app.beauty.listener;

import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.LipFragment;

public class LipSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final LipFragment fragment;

    public LipSeekBarListener(LipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.activity.hairLipView.setAlpha(progress);
        fragment.activity.hairLipView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

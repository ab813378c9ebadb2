/*
 * Meets the seek bar listener interface without reacting to anything: the constructor discards the
 * fragment and all three callbacks are empty, so moving the bar has no effect here.
 */
package app.beauty.listener;

import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.RetouchFragment;

/**
 * SeekBar listener for retouch; does nothing.
 */
public class RetouchSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public RetouchSeekBarListener(RetouchFragment fragment) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

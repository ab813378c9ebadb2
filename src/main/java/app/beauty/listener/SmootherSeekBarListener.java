/*
 * Controls the smoothing slider: a title label shows the progress number during a drag, and
 * releasing triggers the fragment's applySmoothing. The label text update and the smoothing are
 * both skipped while the fragment's detecting flag is set, but the label is still shown and
 * hidden.
 */
package app.beauty.listener;

import android.view.View;
import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.SmootherFragment;

/**
 * 磨皮滑块监听器
 */
public class SmootherSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SmootherFragment fragment;

    public SmootherSeekBarListener(SmootherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fragment.detecting) {
            if (fragment.titleView != null) {
                fragment.titleView.setText(String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.titleView != null) {
            fragment.titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The label is hidden first, so it disappears even when detecting blocks the smoothing.
        if (fragment.titleView != null) {
            fragment.titleView.setVisibility(View.GONE);
        }

        if (!fragment.detecting) {
            fragment.applySmoothing();
        }
    }
}

/*
 * Drives the slim-face strength slider: a hint label mirrors the progress during a drag, and
 * releasing passes the final value to the fragment's applySlimStrength. In auto mode, the start of
 * a drag first switches the SlimFaceView to auto and hands it the fragment's left and right face
 * points as its start and end points.
 */
package app.beauty.listener;

import android.view.View;
import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;
import image.beauty.com.imagebeauty.view.SlimFaceView;

/**
 * 美型强度滑块监听器
 */
public class SlimFaceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SlimFaceFragment fragment;

    public SlimFaceSeekBarListener(SlimFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.hintLabel != null) {
            fragment.hintLabel.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.autoMode) {
            SlimFaceView slimFaceView = fragment.activity.slimFaceView;
            slimFaceView.setIsAuto(true);
            slimFaceView.startPoint = fragment.leftFacePoint;
            slimFaceView.endPoint = fragment.rightFacePoint;
        }

        if (fragment.hintLabel != null) {
            fragment.hintLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Strength is applied only when valueView is not visible; otherwise the release leaves the
        // image unchanged and just hides the label.
        if (fragment.valueView.getVisibility() != View.VISIBLE) {
            fragment.applySlimStrength(seekBar.getProgress());
        }

        if (fragment.hintLabel != null) {
            fragment.hintLabel.setVisibility(View.GONE);
        }
    }
}

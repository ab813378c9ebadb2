/*
 * Turns the skin colour seek bar into a two-sided colour balance centred on 50. Every change
 * updates the label, but only user changes touch the image. Below 48 a red offset is set and above
 * 52 a green-blue offset, each clearing the other, and a fresh ColorAdjustTask replaces the
 * previous one. Progress from 48 to 52 snaps back to 50 and restores the source image. Drag start
 * makes sure the adjustedBitmap output exists.
 */
package app.beauty.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import image.beauty.com.imagebeauty.fragment.SkinColorFragment;

public class SkinColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SkinColorFragment fragment;

    public SkinColorSeekBarListener(SkinColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.valueLabel != null) {
            // The label shows the distance from the centre without a sign, so progress 30 and 70
            // both read 20, and 50 reads 0.
            if (progress == 50)
                fragment.valueLabel.setText(String.valueOf(0));
            else if (progress < 50)
                fragment.valueLabel.setText(String.valueOf((progress - 50) * -1));
            else if (progress > 50)
                fragment.valueLabel.setText(String.valueOf(progress - 50));
        }

        // Changes made from code stop here, including the setProgress(50) snap below, so the snap
        // does not trigger another adjustment.
        if (!fromUser) return;

        try {
            // Get color balance seekbar progress value
            int progressValue = fragment.seekBar.getProgress();

            // Handle default progress where image is not adjusted.
            if (progressValue < 48 || progressValue > 52) {
                // Check to apply red adjustment
                if (progressValue < 48) {
                    fragment.adjustRed = true;
                    fragment.adjustGreenBlue = false;
                    // The cast truncates: progress 40 gives (48 - 40) * 0.25 = 2, while 47 gives
                    // 0.25 and so an offset of 0.
                    fragment.redOffset = (int) ((48 - progressValue) * 0.25f);

                    if (fragment.greenBlueOffset != 0) {
                        // Reset green blue offset
                        fragment.greenBlueOffset = 0;
                    }
                } else {
                    // Apply green blue offset
                    fragment.adjustGreenBlue = true;
                    fragment.adjustRed = false;
                    // For example, progress 60 gives (60 - 52) * 0.2 = 1.6, which truncates to 1.
                    fragment.greenBlueOffset = (int) ((progressValue - 52) * 0.2f);

                    if (fragment.redOffset != 0) {
                        // Reset red offset
                        fragment.redOffset = 0;
                    }
                }

                // Each change builds a new task instance; the previous one is cancelled first,
                // with interruption allowed.
                if (fragment.colorTask != null) {
                    fragment.colorTask.cancel(true);
                }
                fragment.colorTask = fragment.new ColorAdjustTask();
                fragment.colorTask.execute();
            } else {
                // Reset image to original state
                fragment.seekBar.setProgress(50);
                fragment.activity.mainImageTouch.setImageBitmap(fragment.activity.sourceBitmap);
                // Hide compare button
                fragment.activity.compareButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The output bitmap is created lazily at the fragment's bitmap size, and again if it was
        // recycled. On any failure, including running out of memory, the fragment is reset and an
        // error broadcast is sent if an activity is attached.
        if (fragment.adjustedBitmap == null || fragment.adjustedBitmap.isRecycled()) {
            try {
                fragment.adjustedBitmap = Bitmap.createBitmap(
                        fragment.bitmapWidth,
                        fragment.bitmapHeight,
                        Bitmap.Config.ARGB_8888);

            } catch (Exception | OutOfMemoryError e) {
                fragment.resetSkinColor();
                if (fragment.activity != null) {
                    fragment.activity.sendErrorBroadcast();
                }
            }
        }

        if (fragment.valueLabel != null) {
            fragment.valueLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.valueLabel != null) {
            fragment.valueLabel.setVisibility(View.GONE);
        }
    }
}

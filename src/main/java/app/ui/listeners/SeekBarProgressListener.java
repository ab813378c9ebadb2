/*
 * Maps a bubble seek bar's float progress back to an exposure index by scanning a fixed range of
 * indices for the one whose zoomForIndex value matches, then sets that exposure compensation and
 * shows the rounded value in up to two labels. A hide task is scheduled after every change,
 * whether or not an index matched.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.seekbar.BubbleSeekBar;

public class SeekBarProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    public final MainSelfie15Activity activity;
    public final int count;
    public final int startIndex;

    public SeekBarProgressListener(MainSelfie15Activity activity, int count, int startIndex) {
        this.activity = activity;
        this.count = count;
        this.startIndex = startIndex;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {
        // The bound is inclusive, so indices startIndex through startIndex + count are checked;
        // startIndex 2 with count 4 tests 2 to 6.
        for (int i = 0; i <= count; i++) {
            try {
                if (activity.cameraController != null) {
                    if (Math.abs(progressFloat - activity.cameraController.zoomForIndex(startIndex + i)) < 0.01f) {
                        activity.cameraController.cameraManager.setExposureCompensation(startIndex + i);
                        String stopTask = String.valueOf(MainSelfie15Activity.roundToOneDecimal(activity, activity.cameraController.zoomForIndex(startIndex + i)));
                        // A value of zero rounds to "0.0" and is shown as "0".
                        if (stopTask.equals("0.0")) {
                            stopTask = "0";
                        }
                        if (activity.proExposureLabel != null) {
                            activity.proExposureLabel.setText(stopTask);
                        }
                        if (activity.hintText != null) {
                            activity.hintText.setText(stopTask);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        activity.scheduleHintTask(activity.new HideFocusTask());
    }
}

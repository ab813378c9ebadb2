/*
 * Applies a slider value as a region warp over the leg overlay's gap rectangle, and records the
 * result in the photo history when the drag ends. The shared rect2, absChanged and
 * slimWaistChanged fields on the activity link it to LegWarpSeekListener, so alternating between
 * the two sliders opens a new history entry.
 */
package app.adjust.leg;

import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class LegSeekListener implements SeekBar.OnSeekBarChangeListener {
        public final AdjustSelfie15LegActivity activity;

        public LegSeekListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
        // rect2 is reused, so each change copies gapRect's four edges into it instead of
        // allocating; progress 250 gives a warp strength of 0.25.
        Rect rect2 = activity.rect2;
        rect2.left = activity.adjustLegView.gapRect.left;
        rect2.top = activity.adjustLegView.gapRect.top;
        rect2.right = activity.adjustLegView.gapRect.right;
        rect2.bottom = activity.adjustLegView.gapRect.bottom;
        activity.photoView.warpRegion(rect2, progress * 0.001f);
        }
        }

@Override
public void onStartTrackingTouch(SeekBar seekBar) {
        activity.adjustLegView.setVisibility(View.INVISIBLE);
        activity.lastButton.setAlpha(0.0f);
        activity.nextButton.setAlpha(0.0f);
        // setProgress reports fromUser as false, so a listener guarded like onProgressChanged here
        // does no warp for this reset.
        activity.strengthSeekBar.setProgress(0);
        }

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
        activity.compareButton.setVisibility(View.VISIBLE);
        activity.adjustLegView.setVisibility(View.VISIBLE);
        // The first release after switching sliders saves a new history entry and clears the other
        // slider's flag; later releases only overwrite that entry.
        if (!activity.absChanged) {
        activity.photoView.saveHistory();
        activity.absChanged = true;
        activity.slimWaistChanged = false;
        } else {
        activity.photoView.updateHistoryEntry();
        }
        activity.updateNavButtons();
        }
        }

/*
 * Undoes the last leg adjustment and resets gesture settings. In mode 4 it first clears the muscle
 * overlay's selected region and highlight and redraws, so the undone state shows no stale
 * highlight.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

/**
 * Обрабатывает нажатие кнопки сброса регулировки.
 */
public class ResetAdjustListener implements View.OnClickListener {

    public final AdjustSelfie15LegActivity activity;

    public ResetAdjustListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.undoCount == 4) {
            activity.muscleView.selectedRegion = null;
            activity.muscleView.highlightVisible = false;
            activity.muscleView.invalidate();
        }

        activity.undo();
        activity.resetGestureSettings();
    }
}

/*
 * Switches the editing screen to the chest-enlarging tool on click. It hides the top bar, the
 * compare view and the other tool panels, and shows the plump panel, the PlumpBreastView overlay
 * and the done/cancel bar. It then asks the activity to refresh its navigation buttons and reset
 * gesture handling.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class LargeChestClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public LargeChestClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        activity.topBar.setVisibility(View.GONE);
        activity.lastButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
        activity.compareView.setVisibility(View.GONE);
        activity.selectedKindLayout.setVisibility(View.GONE);
        activity.slimerWaistLayout.setVisibility(View.GONE);
        activity.plumpLayout.setVisibility(View.VISIBLE);
        activity.longLegLayout.setVisibility(View.GONE);
        activity.tattooMuscleLayout.setVisibility(View.GONE);
        // The value 2 marks this tool; the waist, legs and tattoo listeners store 1, 3 and 4 in
        // the same field.
        activity.undoCount = 2;
        activity.doneOrCancelLayout.setVisibility(View.VISIBLE);
        activity.selectedKindText.setText(ResourceIds2.large_chest);
        activity.slimerWaistView.setVisibility(View.GONE);
        activity.plumpBreastView.setVisibility(View.VISIBLE);
        activity.adjustLegView.setVisibility(View.GONE);
        activity.muscleView.setVisibility(View.GONE);
        // Runs after all the visibility changes, so the buttons are refreshed for the panel that
        // is now showing.
        activity.updateNavButtons();
        activity.resetGestureSettings();
        }
        }

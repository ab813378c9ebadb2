/*
 * Opens the leg-lengthening tool on click. It hides the top bar, the compare view and the other
 * tool panels, shows the long-leg panel, the AdjustLegView overlay and the done/cancel bar, then
 * refreshes the navigation buttons and resets gesture handling. The sequence matches the chest and
 * waist listeners; only the panel and overlay that are shown differ.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class LongLegsClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public LongLegsClickListener(AdjustSelfie15LegActivity activity) {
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
        activity.plumpLayout.setVisibility(View.GONE);
        activity.longLegLayout.setVisibility(View.VISIBLE);
        activity.tattooMuscleLayout.setVisibility(View.GONE);
        // The value 3 identifies this tool in undoCount; the other tool listeners store 1, 2 and
        // 4.
        activity.undoCount = 3;
        activity.doneOrCancelLayout.setVisibility(View.VISIBLE);
        activity.selectedKindText.setText(ResourceIds2.long_legs);
        activity.slimerWaistView.setVisibility(View.GONE);
        activity.plumpBreastView.setVisibility(View.GONE);
        // This is the overlay whose gapRect both leg seek listeners read when they warp.
        activity.adjustLegView.setVisibility(View.VISIBLE);
        activity.muscleView.setVisibility(View.GONE);
        activity.updateNavButtons();
        activity.resetGestureSettings();
        }
        }

/*
 * Opens the tattoo panel on click, hiding the top bar, the compare view and the other panels and
 * overlays, and showing the done/cancel bar. Unlike the other tool listeners it leaves the
 * previous/next buttons untouched and does not call updateNavButtons. Instead it simulates a click
 * on skeletonTattooFrame, which runs that frame's listener before gesture settings are reset.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class TattoosClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public TattoosClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        activity.topBar.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
        activity.compareView.setVisibility(View.GONE);
        activity.selectedKindLayout.setVisibility(View.GONE);
        activity.slimerWaistLayout.setVisibility(View.GONE);
        activity.plumpLayout.setVisibility(View.GONE);
        activity.longLegLayout.setVisibility(View.GONE);
        activity.tattooMuscleLayout.setVisibility(View.VISIBLE);
        // The value 4 identifies this tool in undoCount; the waist, chest and legs listeners store
        // 1, 2 and 3.
        activity.undoCount = 4;
        activity.doneOrCancelLayout.setVisibility(View.VISIBLE);
        activity.selectedKindText.setText(ResourceIds2.tattoos);
        activity.slimerWaistView.setVisibility(View.GONE);
        activity.plumpBreastView.setVisibility(View.GONE);
        activity.adjustLegView.setVisibility(View.GONE);
        activity.muscleView.setVisibility(View.GONE);
        // performClick runs the frame's click listener synchronously, so its effects are in place
        // before resetGestureSettings.
        activity.skeletonTattooFrame.performClick();
        activity.resetGestureSettings();
        }
        }

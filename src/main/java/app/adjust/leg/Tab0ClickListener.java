/*
 * Selects the first tab. It fills the muscle list with set 0, highlights skeletonText and resets
 * the other three tab backgrounds. Unlike tabs 1 to 3 it checks no download first. Any exception
 * is caught and ignored, which abandons the rest of the update.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class Tab0ClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public Tab0ClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        try {
        AdjustSelfie15LegActivity.setupMuscleList(activity, 0);
        activity.skeletonText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        activity.constellationText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.gorgeousText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.absText.setBackgroundResource(DrawableIds.item_tab_bg);
        } catch (Exception e) {
        }
        }
        }

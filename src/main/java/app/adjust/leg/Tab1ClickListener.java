/*
 * Selects the second tab only when the constellation images are reported as downloaded; it then
 * loads list 1 and highlights constellationText. Otherwise it calls loadConstellation and leaves
 * the tab backgrounds unchanged.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class Tab1ClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public Tab1ClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        try {
        // The check runs on every click, so once the download has completed a later tap selects
        // the tab.
        if (ImageFileHelper.isConstellationDownloaded(activity)) {
        AdjustSelfie15LegActivity.setupMuscleList(activity, 1);
        activity.skeletonText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.constellationText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        activity.gorgeousText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.absText.setBackgroundResource(DrawableIds.item_tab_bg);
        } else {
        AdjustSelfie15LegActivity.loadConstellation(activity);
        }
        } catch (Exception e) {
        }
        }
        }

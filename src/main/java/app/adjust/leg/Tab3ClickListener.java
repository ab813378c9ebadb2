/*
 * Selects the fourth tab only when the abs images are reported as downloaded; it then loads list 3
 * and highlights absText. Otherwise it calls loadBodyAbs and leaves the tab backgrounds unchanged.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class Tab3ClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public Tab3ClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        try {
        // The check runs on every click, so once the download has completed a later tap selects
        // the tab.
        if (ImageFileHelper.isAbsDownloaded(activity)) {
        AdjustSelfie15LegActivity.setupMuscleList(activity, 3);
        activity.skeletonText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.constellationText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.gorgeousText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.absText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        } else {
        AdjustSelfie15LegActivity.loadBodyAbs(activity);
        }
        } catch (Exception e) {
        }
        }
        }

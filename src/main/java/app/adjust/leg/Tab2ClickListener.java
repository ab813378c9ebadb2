/*
 * Selects the third tab only when the coloured tattoo images are reported as downloaded; it then
 * loads list 2 and highlights gorgeousText. Otherwise it calls loadColoredTattoo and leaves the
 * tab backgrounds unchanged.
 */
package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

public class Tab2ClickListener implements View.OnClickListener {
        public final AdjustSelfie15LegActivity activity;

        public Tab2ClickListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        try {
        // The check runs on every click, so once the download has completed a later tap selects
        // the tab.
        if (ImageFileHelper.isColoredTattooDownloaded(activity)) {
        AdjustSelfie15LegActivity.setupMuscleList(activity, 2);
        activity.skeletonText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.constellationText.setBackgroundResource(DrawableIds.item_tab_bg);
        activity.gorgeousText.setBackgroundResource(DrawableIds.item_tab_select_bg);
        activity.absText.setBackgroundResource(DrawableIds.item_tab_bg);
        } else {
        AdjustSelfie15LegActivity.loadColoredTattoo(activity);
        }
        } catch (Exception e) {
        }
        }
        }

/*
 * Closes the production screen: clears the shared BitmapUtil.tag, broadcasts
 * finish_production_activity locally, finishes the activity and overrides its transition.
 */
package app.res3;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;

import app.media.util.BitmapUtil;
import app.strings.AppHelpers;

public class FinishProductionClickListener implements View.OnClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public FinishProductionClickListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With tag null, later folder-name checks against it in DefaultImageSelectListener cannot
        // match, since equals(null) is false.
        BitmapUtil.tag = null;
        AppHelpers.broadcastAction("finish_production_activity", LocalBroadcastManager.getInstance(this.activity));
        this.activity.finish();
        this.activity.overridePendingTransition(0, AnimationIds.activity_out);
    }
}

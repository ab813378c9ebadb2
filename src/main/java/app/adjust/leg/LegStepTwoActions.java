package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

import app.util.FileUtils;

/**
 * Implements {@link ToolbarCallback} for the abs slot of the leg toolbar.
 *
 * <p>Directly calls into the activity for UI visibility and performs file
 * operations through {@link FileUtils} and {@link ImageFileHelper}.</p>
 */
public class LegStepTwoActions implements ToolbarCallback {

    public final AdjustSelfie15LegActivity activity;

    public LegStepTwoActions(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the abs loading indicator and hides the download control while the work is in
     * progress.
     */
    @Override
    public void onStart() {
        activity.absLoading.start();
        activity.absDownload.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        activity.absLoading.stop();
        activity.absFrame.performClick();
    }

    @Override
    public void onError() {
        activity.absLoading.stop();
        activity.absDownload.setVisibility(View.VISIBLE);
        try {
            FileUtils.delete(ImageFileHelper.getAbsDir(activity));
        } catch (Exception e) {
            // intentional catch-all
        }
    }
}

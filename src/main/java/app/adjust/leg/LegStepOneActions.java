package app.adjust.leg;

import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

import app.util.FileUtils;

/**
 * Implements {@link ToolbarCallback} for the gorgeous slot of the leg toolbar.
 *
 * <p>Directly calls into the activity for UI visibility and performs file
 * operations through {@link FileUtils} and {@link ImageFileHelper}.</p>
 */
public class LegStepOneActions implements ToolbarCallback {

    public final AdjustSelfie15LegActivity activity;

    public LegStepOneActions(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the gorgeous loading indicator and hides the download control while the work is in
     * progress.
     */
    @Override
    public void onStart() {
        activity.gorgeousLoading.start();
        activity.gorgeousDownload.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        activity.gorgeousLoading.stop();
        activity.gorgeousFrame.performClick();
    }

    @Override
    public void onError() {
        activity.gorgeousLoading.stop();
        activity.gorgeousDownload.setVisibility(View.VISIBLE);
        try {
            FileUtils.delete(ImageFileHelper.getColoredTattooDir(activity));
        } catch (Exception e) {
            // intentional catch-all
        }
    }
}

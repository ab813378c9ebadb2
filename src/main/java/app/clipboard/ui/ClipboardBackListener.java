/*
 * Handles the back button of ClipboardActivity. If one of the scale, background, border or frame
 * tool panels is visible, back commits that panel by clicking its commit button. Otherwise it
 * leaves the editor: it finishes directly in edit mode or when ImageUtils.featureFlagW is set, and
 * shows the exit dialog in any other case. Every path then clears all four dirty flags and nulls
 * all four fragment references on the activity.
 */
package app.clipboard.ui;

import android.preference.PreferenceManager;
import android.view.View;

import app.galdarix.ImageUtils;

import com.bramerel.clipboard.ClipboardActivity;
import app.exposure.tasks.AnimIds;

public class ClipboardBackListener implements View.OnClickListener {
    public final ClipboardActivity activity;

    public ClipboardBackListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // an open tool panel handles back first
            if (activity.scaleFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.scaleFragment.commitButton != null)
                    activity.scaleFragment.commitButton.performClick();
            } else if (activity.bgFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.bgFragment.commitButton != null)
                    activity.bgFragment.commitButton.performClick();
            } else if (activity.borderFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.borderFragment.commitButton != null)
                    activity.borderFragment.commitButton.performClick();
            } else if (activity.frameFragmentLayout.getVisibility() == View.VISIBLE) {
                if (activity.frameFragment.commitButton != null)
                    activity.frameFragment.commitButton.performClick();
            } else {
                if (ClipboardActivity.isEditMode) {
                    // Edit mode writes from_homepage_edit before finishing, which is the same
                    // preference the export listener sets.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("from_homepage_edit", true).apply();
                    activity.finish();
                    activity.overridePendingTransition(0, AnimIds.clipboard_scale_out);
                } else if (ImageUtils.featureFlagW) {
                    activity.finish();
                    activity.overridePendingTransition(0, AnimIds.clipboard_out);
                } else {
                    activity.showExitDialog();
                }
            }
            // These resets also run after the exit dialog branch, but an exception thrown anywhere
            // above skips all of them because the catch wraps the whole block.
            activity.scaleDirty = false;
            activity.bgDirty = false;
            activity.borderDirty = false;
            activity.frameDirty = false;
            activity.scaleFragment = null;
            activity.bgFragment = null;
            activity.borderFragment = null;
            activity.frameFragment = null;
        } catch (Exception ignored) {
        }
    }
}

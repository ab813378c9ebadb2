/*
 * Click handler that closes its dialog and then calls MediaUtils.finishWithImagePath with the
 * activity's output path. Every path through onClick makes that call once.
 * ImageUtils.isPremiumDisabled is called first only when matchesEncodedValueL accepts the package
 * name and neither is_remove_ad nor is_prime_month is set.
 */
package app.editor.selfie;

import app.galdarix.ImageUtils;
import app.media.MediaUtils;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;

public class UnlockClickListener implements View.OnClickListener {

    private final EditSelfie15ImageActivity activity;

    private final Dialog dialog;

    public UnlockClickListener(EditSelfie15ImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finishing, so it is not left attached to an activity that
        // is closing.
        dialog.dismiss();
        if (MediaUtils.matchesEncodedValueL(activity.getPackageName())) {
            // Both preference keys default to false, so with nothing stored the user counts as
            // neither ad-free nor prime.
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                ImageUtils.isPremiumDisabled();
                MediaUtils.finishWithImagePath(activity, activity.outputPath);
                return;
            } else {
                MediaUtils.finishWithImagePath(activity, activity.outputPath);
                return;
            }
        }
        MediaUtils.finishWithImagePath(activity, activity.outputPath);
    }
}

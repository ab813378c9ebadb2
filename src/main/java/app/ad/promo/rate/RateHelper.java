package app.ad.promo.rate;

import android.app.Activity;
import android.preference.PreferenceManager;

import app.media.MediaUtils;

/**
 * The viewer's rate actions that leave the app: the app's store page and the in-app review. The
 * Play in-app review library is not part of this build, so the review opens the store page too.
 */
public class RateHelper {

    /**
     * Opens this app's store page; resetRateState clears had_goto_google_play_rate, as the rate
     * dialog's button does.
     */
    public static void openRatePage(Activity activity, boolean resetRateState) {
        MediaUtils.openInPlayStore(activity, activity.getPackageName());
        if (resetRateState) {
            // The flag is cleared only when asked; the in-app review path leaves it as it is.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("had_goto_google_play_rate", false).apply();
        }
    }

    public static void openInAppReview(Activity activity) {
        // Passes false so the rate flag stays unchanged.
        openRatePage(activity, false);
    }
}

/*
 * Handles taps on the more button: an unselected button opens the more menu, possibly after an
 * interstitial, while a selected one is reset and the filter panel flag cleared.
 */
package app.ui.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.galdarix.InterstitialAds;
import app.util.AppContextHolder;

/**
 * Click listener for the main "more / action" button.
 */
public class MainActionClickListener implements View.OnClickListener {

    public final MainSelfie15Activity activity;

    public MainActionClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainSelfie15Activity.onCameraIdle(activity);
        activity.hideAdLabel();
        // When verifyToken accepts the channel value the click stops here, after the idle call and
        // the ad label hiding already done above.
        if (AppPrefsUtils.verifyToken(AppContextHolder.getChannel())) {
            return;
        }
        if (!activity.moreButton.isSelected()) {
            activity.hideTipLayout();
            activity.hideModeLayout();

            boolean isRemoveAdOn = PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .getBoolean("is_remove_ad", false);
            long delay = 0;
            // The interstitial is shown only when neither preference is true; both default to
            // false, so missing keys lead to the ad.
            if (!isRemoveAdOn
                    && !PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .getBoolean("is_prime_month", false)) {
                InterstitialAds.showInterstitial(activity, "open_more");
                // Half a second of delay before the menu task follows an interstitial, while with
                // no ad the task is posted with zero delay.
                delay = 500L;
            }

            // Show the more menu after the delay
            activity.getWindow().getDecorView().postDelayed(
                    new ShowMoreMenuTask(activity), delay);

            // The button rotation runs 100 ms after the click, so when the 500 ms delay applies it
            // runs before the menu task.
            activity.moreButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.layoutAdjuster != null) {
                        activity.layoutAdjuster.rotateButtons();
                    }
                }
            }, 100L);
        } else {
            activity.resetMoreButton();
            if (activity.filterPanelShown) {
                activity.filterPanelShown = false;
            }
        }
    }
}

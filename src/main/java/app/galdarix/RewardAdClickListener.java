package app.galdarix;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import ads.manager.AdListener2;
import ads.manager.AdManager;
import ads.manager.AdObject;
import app.media.util.BitmapUtil;
import app.resource.StringResources;
import app.toast.ToastUtils;

import java.util.List;

public class RewardAdClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public RewardAdClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        AdManager adManager = AdManager.getInstance(activity);
        AdObject ad = adManager.getReadyAd(activity, "reward", true);
        if (ad != null) {
            AdListener2 adListener = new AdListener2() {
                @Override
                public void onAdLoaded(AdObject adObject) {
                }

                @Override
                public void onAdShown(AdObject adObject) {
                }

                @Override
                public void onAdClosed(AdObject adObject) {
                    AdManager.getInstance(activity.getApplicationContext()).loadAdsForPlace(activity, adObject.place);
                }

                @Override
                public void onAdRewarded(AdObject adObject) {
                    dialog.dismiss();
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("watch_ad_success", true).apply();
                }
            };
            if (adManager.ads.size() > 0) {
                List<AdObject> reward1 = adManager.adsByPlace.get("reward_1");
                if (BitmapUtil.isNotEmptyCollection(reward1)) {
                    AdObject adObject = reward1.get(0);
                    if (adObject.isReady()) {
                        adObject.show(activity, adListener);
                        return;
                    }
                }
                List<AdObject> reward2 = adManager.adsByPlace.get("reward_2");
                if (BitmapUtil.isNotEmptyCollection(reward2)) {
                    AdObject adObject = reward2.get(0);
                    if (adObject.isReady()) {
                        adObject.show(activity, adListener);
                        return;
                    }
                }
            }
            ad.show(activity, adListener);
        } else {
            AdManager.getInstance(activity.getApplicationContext()).loadAdsForPlace(activity, "reward_1");
            ToastUtils.makeText(activity, StringResources.premium_no_reward_video, Toast.LENGTH_LONG).show();
        }
    }
}

package ads.manager;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;

/** A Facebook interstitial slot of the ads config (source "fb"); AdManager.showInterstitial shows it. */
public class FacebookAd extends AdObject {
    public InterstitialAd interstitialAd;

    @Override
    public Object getAd() {
        return isReady() ? interstitialAd : null;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void load(Context context) {
        update(context);
    }

    @Override
    public void update(Context context) {
        // Only interstitial slots load, and a loaded ad is kept rather than requested again.
        if (!TextUtils.equals("interstitial", adType) || isReady()) {
            return;
        }
        // The application context keeps the ad from holding on to an activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext(), adUnitId);
        interstitialAd.loadAd();
        lastRequestTime = System.currentTimeMillis();
    }
}

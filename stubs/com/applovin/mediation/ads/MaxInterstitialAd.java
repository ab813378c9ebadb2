// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served by Maven Central): the interstitial ad; every load fails through onAdLoadFailed, so it is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    /** MaxErrorCode.NO_FILL */
    public static final int NO_FILL = 204;

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this fetches nothing: a set listener always gets a no-fill failure.
     */
    public void loadAd() {
        final MaxAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return NO_FILL;
                    }

                    @Override
                    public String getMessage() {
                        return "No ad to show (ads stand-in).";
                    }
                });
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Showing an ad that is not ready does nothing, as in the SDK. */
    public void showAd() {
    }
}

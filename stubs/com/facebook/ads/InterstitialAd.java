// Stand-in for Facebook Audience Network's InterstitialAd (not served by Maven Central): none is ever
// loaded here, so show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Loads nothing, unlike the SDK.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}

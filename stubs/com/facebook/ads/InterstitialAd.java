// Stand-in for Facebook Audience Network's InterstitialAd (not served by Maven Central): none is ever
// loaded here, so show() has nothing to show.
package com.facebook.ads;

public class InterstitialAd {
    public boolean show() {
        return false;
    }
}

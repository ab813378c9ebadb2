// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): the initialisation callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

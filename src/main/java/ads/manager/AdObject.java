package ads.manager;

import android.app.Activity;
import android.content.Context;

/**
 * One ad slot of the remote config (AdManager.loadAds): its source, place, type and unit ids, its load
 * status ("none", "loading", "suc", "fail") and the listener of the caller that shows it. The sources
 * (AdMobBean, FacebookAd, ZmobAd) override the loading and showing.
 */
public class AdObject {
    public String source;
    public String place;
    public String adType;
    public String adUnitId;
    public String secondAdUnitId;
    public boolean requestEnabled = true;
    /** The first ad of the config with the same unit id: it loads and holds the ad for this one. */
    public AdObject delegate;
    public AdListener2 listener;
    /**
     * One of "none", "loading", "suc", "fail"; in this class only notifyLoaded sets it.
     */
    public String status = "none";
    public long lastRequestTime;

    public void setAdType(String type) {
        adType = type;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public Object getAd() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    /** Requests the ad once more (AdManager.getReadyAd retries a slot that is not ready). */
    public void load(Context context) {
    }

    /** Requests the ad if none is cached or loading (AdManager.preloadAds, loadAdsForPlace). */
    public void update(Context context) {
    }

    /** Shows the ad with its own call (rewarded ads); false when this slot cannot show one. */
    public boolean show(Activity activity, AdListener2 listener) {
        return false;
    }

    /** A loaded ad is stale once its request is more than an hour old (ads expire after an hour). */
    public boolean isStale() {
        // Example: a request made at time T is stale from T + 3,600,001 ms. lastRequestTime 0,
        // when no request was made, always counts as stale.
        return System.currentTimeMillis() - lastRequestTime > 3600000;
    }

    /** Called by the sources when an ad arrives: counts the filled request and tells the listener. */
    public void notifyLoaded() {
        // The status is set before the listener runs, so a listener that checks it already sees
        // "suc".
        status = "suc";
        AdManager.incrementCounter(AdManager.application, "daily_req_ad_filled");
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}

/*
 * Wraps one Google Mobile Ads slot whose kind (interstitial, rewarded interstitial, rewarded,
 * native or app open) is chosen by setAdType. Requests go out through load or update, cached
 * results come back through isReady and getAd, and rewarded ads are shown through show. A non-null
 * delegate takes over getAd and isReady and makes load and update return early. Requests are gated
 * by daily counters kept in AdManager and by a Play Store install check. The SDK callbacks held in
 * fields store loaded ads, move the string status among none, loading, suc and fail, bump those
 * counters and forward events to the stored listener. App open slots also subscribe to activity
 * and process lifecycle events to track the current activity and the last stop time.
 */
package com.calvira.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.manager.AdListener2;
import ads.manager.AdManager;
import ads.manager.AdObject;
import lib.ads.manager.util.AdConfig;
import lib.ads.manager.util.AdLog;
import app.strings.AppHelpers;
import app.media.util.BitmapUtil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.LinkedList;

public class AdMobBean extends AdObject
implements
  LifecycleObserver,
  Application.ActivityLifecycleCallbacks
{
    
    /**
     * Read once at class load from AdConfig.debug. When false, getAd returns null, isReady returns
     * false, and load and update return before any request. show does not consult it.
     */
    public static final boolean adEnabled = AdConfig.debug;
    
    /**
     * Hands out the cached ad for the slot's type. A delegate answers instead when present, and
     * any other type, or an empty cache, yields null.
     */
    @Override
    public Object getAd() {
        if (!adEnabled) return null;
        
        if (this.delegate != null) {
            return this.delegate.getAd();
        }
        
        // The value returned by the parent call is discarded; only the delegate and type checks
        // below decide the result.
        super.getAd();
        
        if (TextUtils.equals(this.adType, "interstitial")) {
            // The interstitial is not cleared when returned, so repeated calls return the same
            // object until interstitialContentCallback drops it on show.
            if (this.interstitialAd != null)  return this.interstitialAd;
        }
        
        else if (TextUtils.equals(this.adType, "native")) {
            if (BitmapUtil.isNotEmptyCollection(this.nativeAds)) {
                // Consumes one ad per call from the front of the queue. Ads arriving A, B, C are
                // pushed to the front as C, B, A, so the newest one, C, is returned first.
                return this.nativeAds.removeFirst();
            }
        }
        return null;
    }
    
    
    /**
     * Ready means status is suc and at least one cached holder is non-null or the native queue has
     * items. Any of the checks below is enough, whatever adType is.
     */
    @Override
    public boolean isReady() {
        if (!adEnabled) return false;
        
        if (this.delegate != null) {
            return this.delegate.isReady();
        }
        
        super.isReady();
        
        if (this.interstitialAd != null && TextUtils.equals("suc", this.status)) {
            return true;
        }
        
        if (this.rewardedInterstitialAd != null && TextUtils.equals("suc", this.status)) {
            return true;
        }
        if (TextUtils.equals("suc", this.status) && BitmapUtil.isNotEmptyCollection(this.nativeAds)) {
            return true;
        }
        
        if (this.rewardedAd != null && TextUtils.equals("suc", this.status)) {
            return true;
        }
        
        if (TextUtils.equals("app_open", this.adType)) {
        }
        
        return false;
    
    }
    
    /**
     * Requests a new ad of the configured type unless the daily limits are reached
     * or a usable ad is already cached or loading.
     */
    @Override
    public void load(Context context) {
        // The parent call runs before the enabled and delegate checks, so it happens even when
        // this method requests nothing.
        super.load(context);
        if (!adEnabled) return;
        
        if (this.delegate != null) {
            return;
        }
        // Requests are made with the application context, so the pending SDK callback does not
        // reference the caller's Activity.
        context = context.getApplicationContext();
        int click = AdManager.getCounter(context, "daily_click_ad");
        int show = AdManager.getCounter(context, "daily_show_ad");
        int filled = AdManager.getCounter(context, "daily_req_ad_filled");
        int no_filled = AdManager.getCounter(context, "daily_req_ad_no_filled");
        // Skips only when all three limits are passed at once. With adRequestMax 50, 30 filled
        // plus 25 unfilled gives 55, which is over the limit, but if shows are still at or under
        // adShowMax the request goes ahead.
        if ((filled + no_filled) > AdManager.adRequestMax && show > AdManager.adShowMax && click > AdManager.adClickMax) {
            return;
        }
        
        if (!AdManager.isPlayStoreInstall(context)) return;
        
        // load has no app_open branch, so app open ads are requested only through update.
        if (TextUtils.equals(this.adType, "interstitial")) {
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context,
                    this.adUnitId,
                    adRequest,
                    this.interstitialLoadCallback);
                // Marking the slot loading makes a second call during the request fail the fail,
                // none and stale-suc test, so no duplicate request is sent.
                this.lastRequestTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward_interstitial")) {
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context,
                    this.adUnitId,
                    adRequest,
                    this.rewardedInterstitialLoadCallback);
            }
        } else if (TextUtils.equals(this.adType, "native")) {
            // The null test comes before the isLoading call, so short-circuit evaluation keeps
            // isLoading from running on a null loader. An empty queue with an idle loader forces a
            // reload even when status is suc.
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())
                || (this.nativeAdLoader == null)
                || (this.nativeAds.size() == 0 && !this.nativeAdLoader.isLoading())) {
                
                String message = "updateAd : native " + this;
                this.nativeAdLoader = new AdLoader.Builder(context, this.adUnitId)
                    .forNativeAd(nativeLoadedListener)
                    .withAdListener(nativeAdListener)
                    .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(
                                (NativeAdOptions.ADCHOICES_TOP_RIGHT))
                            .build())
                    .build();
                // Asks for up to three native ads in one request. Each one arrives separately
                // through nativeLoadedListener.
                this.nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward")) {
            // A null rewardedAd forces a request whatever the status, including loading.
            if (rewardedAd == null
                || TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                
                AdRequest adRequest = new AdRequest.Builder().build();
                String message = "load rewardedAd " + this;
                this.status = "loading";
                RewardedAd.load(context,
                    this.adUnitId,
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            loadAdError.getMessage();
                            // Failure clears any previous rewarded ad, so isReady reports false
                            // and the next load retries because of the fail status.
                            rewardedAd = null;
                            status = "fail";
                            String message = "AdFail reward: " + this;
                        }
                        
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // The content callback is attached as soon as the ad arrives, so show
                            // events reach the listener.
                            AdMobBean.this.rewardedAd = ad;
                            status = "suc";
                            AdMobBean.this.rewardedAd
                                .setFullScreenContentCallback(rewardedContentCallback);
                        }
                    });
            }
        }
    }
    
    /**
     * Only the app_open type subscribes to activity and process lifecycle events. Without that
     * subscription, currentActivity, onStart and onStop never update for this slot.
     */
    @Override
    public void setAdType(String type) {
        this.adType = type;
        if (TextUtils.equals(type, "app_open")) {
            AdManager.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }
    
    /**
     * Shows only a cached rewarded ad and returns false when none is held. The listener is stored
     * so the reward and content callbacks can report back to it.
     */
    @Override
    public boolean show(Activity activity, AdListener2 listener) {
        if (rewardedAd != null) {
            this.listener = listener;
            // Resetting status before showing lets the next load or update request a replacement,
            // because rewardedAd itself is not cleared after the show.
            status = "none";
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (AdMobBean.this.listener != null) {
                        AdMobBean.this.listener.onAdRewarded(AdMobBean.this);
                    }
                }
            });
            
            return true;
        }
        return false;
    }
    
    /**
     * Remembers the context and requests a new ad of the configured type, including
     * both app open slots, unless the daily limits are reached.
     */
    @Override
    public void update(Context context) {
        // The context is stored before the enabled and delegate checks because the native listener
        // callbacks read this field for preferences and broadcasts.
        this.context = context;
        if (!adEnabled) return;
        
        if (this.delegate != null) {
            return;
        }
        context = context.getApplicationContext();
        int click = AdManager.getCounter(context, "daily_click_ad");
        int show = AdManager.getCounter(context, "daily_show_ad");
        int filled = AdManager.getCounter(context, "daily_req_ad_filled");
        int no_filled = AdManager.getCounter(context, "daily_req_ad_no_filled");
        if ((filled + no_filled) > AdManager.adRequestMax && show > AdManager.adShowMax && click > AdManager.adClickMax) {
            return;
        }
        
        if (!AdManager.isPlayStoreInstall(context)) return;
        
        AdLog.log("AdBean", "updateAd " + this);
        
        if (TextUtils.equals(this.adType, "interstitial")) {
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context,
                    this.adUnitId,
                    adRequest,
                    this.interstitialLoadCallback);
                this.lastRequestTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward_interstitial")) {
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context,
                    this.adUnitId,
                    adRequest,
                    this.rewardedInterstitialLoadCallback);
                // Unlike load's reward_interstitial branch, this one marks the slot loading, so
                // repeated update calls do not stack requests.
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "app_open")) {
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                
                AdRequest adRequest = new AdRequest.Builder().build();
                // A load that throws puts status back to none instead of leaving it at loading, so
                // the next update tries again.
                try {
                    AppOpenAd.load(context, this.adUnitId,
                        adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        appOpenLoadCallback);
                    this.status = "loading";
                } catch (Exception e) {
                    AppHelpers.buildErrorLabel("updateAd: AppOpenAd1.load exception ", e);
                    this.status = "none";
                }
            }
            
            // A second app open unit that is empty or "0" counts as absent, and update ends after
            // the first slot.
            if (TextUtils.isEmpty(this.secondAdUnitId)
                || TextUtils.equals("0", this.secondAdUnitId)) {
                return;
            }
            // check second app open
            if (TextUtils.equals("fail", this.secondAppOpenStatus)
                || TextUtils.equals("none", this.secondAppOpenStatus)
                || (TextUtils.equals("suc", this.secondAppOpenStatus) && isAppOpenExpired())) {
                
                // The second slot's freshness is judged by isAppOpenExpired rather than isStale,
                // so its reload follows the one-hour rule below.
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    AppOpenAd.load(context, this.secondAdUnitId,
                        adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        secondAppOpenLoadCallback);
                    // Set after the call returns, so an exception leaves the catch block's none in
                    // place.
                    this.secondAppOpenStatus = "loading";
                } catch (Exception e) {
                    AppHelpers.buildErrorLabel("updateAd: AppOpenAd2.load exception ", e);
                    this.secondAppOpenStatus = "none";
                }
            }
        } else if (TextUtils.equals(this.adType, "native")) {
            if (TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())
                || (this.nativeAdLoader == null)
                || (this.nativeAds.size() == 0 && !this.nativeAdLoader.isLoading())) {
                
                String message = "updateAd : native " + this;
                this.nativeAdLoader = new AdLoader.Builder(context, this.adUnitId)
                    .forNativeAd(nativeLoadedListener)
                    .withAdListener(nativeAdListener)
                    .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(
                                (NativeAdOptions.ADCHOICES_TOP_RIGHT))
                            .build())
                    .build();
                this.nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward")) {
            // Same request logic as load's reward branch; only the log text differs.
            if (rewardedAd == null
                || TextUtils.equals("fail", this.status)
                || TextUtils.equals("none", this.status)
                || (TextUtils.equals("suc", this.status) && isStale())) {
                
                AdRequest adRequest = new AdRequest.Builder().build();
                String message = "load update rewardedAd " + this;
                this.status = "loading";
                RewardedAd.load(context,
                    this.adUnitId,
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            loadAdError.getMessage();
                            rewardedAd = null;
                            status = "fail";
                            String message = "AdFail reward: " + this;
                        }
                        
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            AdMobBean.this.rewardedAd = ad;
                            status = "suc";
                            AdMobBean.this.rewardedAd
                                .setFullScreenContentCallback(rewardedContentCallback);
                        }
                    });
            }
        }
    }
    
    // ============================================================
    // App Open
    // ============================================================
    public static boolean interstitialShowing = false;
    /**
     * Filled by secondAppOpenLoadCallback and cleared by secondAppOpenContentCallback once shown.
     */
    public AppOpenAd secondAppOpenAd;
    
    /**
     * Expired after more than one hour (3,600,000 ms) since appOpenLoadTime. An ad loaded 30
     * minutes ago gives 1,800,000, which is not over the limit, so the result is false. A load
     * time of 0 is always far beyond one hour.
     */
    public boolean isAppOpenExpired() {
        if (appOpenLoadTime < 0) return true;
        return (System.currentTimeMillis() - appOpenLoadTime) > (3600000);
    }
    
    /**
     * Updated on every activity start and resume once the app_open type registers these callbacks.
     */
    public Activity currentActivity;
    
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        String message = "onActivityStarted: " + activity;
        currentActivity = activity;
    }
    
    /**
     * Runs when the whole process comes to the foreground and does nothing until AdManager is
     * initialized.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!AdManager.initialized) return;
        if (currentActivity != null) {
            String message = "onStart: " + currentActivity.getIntent();
        }
        if (AdConfig.realmeFix && currentActivity != null
            && "realme".equalsIgnoreCase(Build.BRAND)) {
            
            try {
                Runnable showRunnableIsNull = null;
                final Runnable showRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (adEnabled) {
                        }
                    }
                };
                showRunnableIsNull = showRunnable;
                // A zero delay queues the runnable on the activity's UI thread to run after the
                // current message, once the window is in place.
                currentActivity.getWindow().getDecorView().postDelayed(showRunnableIsNull, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Process-wide background time in milliseconds, or -1 before the first stop.
     */
    public long lastStopTime = -1;
    
    /**
     * On process stop, the stop time is recorded. With realmeFix on, a display that is off at that
     * moment resets lastAppOpenTime to -1 and sets AdManager.unusedFlag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        lastStopTime = System.currentTimeMillis();
        if (AdConfig.realmeFix) {
            try {
                Display defaultDisplay = ((WindowManager) AdManager.application.getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
                int state = defaultDisplay.getState();
                if (state == Display.STATE_OFF) {
                    // The field is static, so this reset affects every instance, not just this
                    // slot.
                    this.lastAppOpenTime = -1;
                    AdLog.log("AdBean", "setAppOpenDisable true");
                    AdManager.unusedFlag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        
    }
    
    /**
     * Millisecond timestamp read by isAppOpenExpired. Among the callbacks here, only a successful
     * second app open load sets it.
     */
    public long appOpenLoadTime;
    
    /**
     * Static and shared by all instances; -1 marks it as unset.
     */
    public static long lastAppOpenTime = -1;
    
    // ============================================================
    // Common
    // ============================================================
    public FullScreenContentCallback interstitialContentCallback = new FullScreenContentCallback() {
        
        // Shared by the interstitial and rewarded interstitial ads, which attach it on load. The
        // stored listener hears the close and is then cleared, so later events do not reach a
        // stale listener.
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            String message = "onAdDismissedFullScreenContent: " + listener;
            if (listener != null) {
                listener.onAdClosed(AdMobBean.this);
            }
            if (TextUtils.equals("interstitial", adType)) {
                // interstitialShowing is static, so it tells every slot whether an interstitial
                // from any slot is on screen.
                interstitialShowing = false;
            }
            AdMobBean.this.listener = null;
            if (TextUtils.equals(adType, "app_open")
                || TextUtils.equals(adType, "reward_interstitial")) {
                // For app open and rewarded interstitial types, a replacement is requested 2000 ms
                // after the close through AdManager's handler. Interstitials are not reloaded
                // here.
                AdManager.getInstance(AdManager.application).handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        update(AdManager.application);
                    }
                }, 2000);
            }
        }
        
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AdLog.log("AdBean", "onAdFailedToShowFullScreenContent: 开屏1失败 " + adError);
            // A failed show resets status to none so the next load or update requests a fresh ad;
            // the held ad object is left as it is.
            status = "none";
        }
        
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            AdLog.log("AdBean", "onAdShowedFullScreenContent " + "开屏1成功");
            // The shown ad cannot be shown again, so drop the references.
            interstitialAd = null;
            rewardedInterstitialAd = null;
            appOpenAd = null;
            if (listener != null) {
                listener.onAdShown(AdMobBean.this);
            }
            if (TextUtils.equals("interstitial", adType)) {
                interstitialShowing = true;
            }
            status = "none";
            // Each show raises the daily show counter that load and update compare with adShowMax.
            AdManager.incrementCounter(AdManager.application, "daily_show_ad");
        }
    };
    
    /**
     * Stores the loaded interstitial and attaches the shared content callback before the parent's
     * notifyLoaded runs.
     */
    public InterstitialAdLoadCallback interstitialLoadCallback = new InterstitialAdLoadCallback() {
        
        @Override
        public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
            super.onAdLoaded(mInterstitialAd);
            
            interstitialAd = mInterstitialAd;
            interstitialAd.setFullScreenContentCallback(interstitialContentCallback);
            notifyLoaded();
        }
        
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            status = "fail";
            AdLog.log("AdBean", "onAdFailedToLoad " + loadAdError.getDomain() + " "
                + loadAdError.getMessage() + " " + loadAdError.getCause() + " " + loadAdError.getCode() +
                AdMobBean.this.toString());
            // Each failed request raises the no-fill counter, which counts toward adRequestMax in
            // the daily check.
            AdManager.incrementCounter(AdManager.application, "daily_req_ad_no_filled");
        }
        
    };
    
    /**
     * Mirrors interstitialLoadCallback for rewarded interstitials and reuses the same content
     * callback, so the dismissal path schedules a reload for this type.
     */
    public RewardedInterstitialAdLoadCallback rewardedInterstitialLoadCallback =
        new RewardedInterstitialAdLoadCallback() {
            
            @Override
            public void onAdLoaded(
                @NonNull RewardedInterstitialAd mRewardedInterstitialAd) {
                super.onAdLoaded(mRewardedInterstitialAd);
                
                rewardedInterstitialAd = mRewardedInterstitialAd;
                rewardedInterstitialAd.setFullScreenContentCallback(interstitialContentCallback);
                notifyLoaded();
            }
            
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                status = "fail";
                AdLog.log("AdBean", "onAdFailedToLoad " + loadAdError.getMessage() + loadAdError.getCause() + " " + loadAdError.getCode() +
                    AdMobBean.this.toString());
                AdManager.incrementCounter(AdManager.application, "daily_req_ad_no_filled");
            }
            
        };
    
    /**
     * First app open slot: failure marks status fail and counts a no-fill. Success stores the ad
     * but attaches no content callback and leaves appOpenLoadTime unchanged.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            status = "fail";
            AdLog.log("AdBean", "onAdFailedToLoad 开屏1" + loadAdError.getMessage() + loadAdError.getCause() + " " + loadAdError.getCode()
                );

            AdManager.incrementCounter(AdManager.application, "daily_req_ad_no_filled");
        }
        
        @Override
        public void onAdLoaded(@NonNull AppOpenAd mMobAppOpenAd) {
            super.onAdLoaded(mMobAppOpenAd);
            appOpenAd = mMobAppOpenAd;
            notifyLoaded();
            
        }
    };
    
    /**
     * Set and cleared by the anonymous callbacks in load and update, and checked by show and
     * isReady.
     */
    public RewardedAd rewardedAd;
    /**
     * Used for the second app open ad. Unlike the shared callback, it schedules a reload 2000 ms
     * after every dismissal without checking adType.
     */
    public FullScreenContentCallback secondAppOpenContentCallback = new FullScreenContentCallback() {
        
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            String message = "onAdDismissedFullScreenContent: " + listener;
            if (listener != null) {
                listener.onAdClosed(AdMobBean.this);
            }
            
            listener = null;
            AdManager.getInstance(AdManager.application).handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    update(AdManager.application);
                }
            }, 2000);
        }
        
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AdLog.log("AdBean", "onAdFailedToShowFullScreenContent: 开屏2失败 " + adError);
            // Only the second slot's status is reset, so the next update retries that slot without
            // touching the first.
            secondAppOpenStatus = "none";
            
        }
        
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            AdLog.log("AdBean", "onAdShowedFullScreenContent " + "开屏2成功");
            // The shown ad cannot be shown again, so drop the reference.
            secondAppOpenAd = null;
            
            if (listener != null) {
                listener.onAdShown(AdMobBean.this);
            }
            secondAppOpenStatus = "none";
            // Shows from the second slot count toward the same daily show counter as every other
            // type.
            AdManager.incrementCounter(AdManager.application, "daily_show_ad");
        }
    };
    
    public AppOpenAd.AppOpenAdLoadCallback secondAppOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            secondAppOpenStatus = "fail";
            AdLog.log("AdBean", "onAdFailedToLoad 开屏广告2 失败"
                + loadAdError.getMessage() + loadAdError.getCause()
                + " " + loadAdError.getCode());
            AdManager.incrementCounter(AdManager.application, "daily_req_ad_no_filled");
        }
        
        @Override
        public void onAdLoaded(@NonNull AppOpenAd mMobAppOpenAd) {
            super.onAdLoaded(mMobAppOpenAd);
            secondAppOpenAd = mMobAppOpenAd;
            // The second slot marks itself suc directly and stamps appOpenLoadTime, which starts
            // the one-hour window used by isAppOpenExpired.
            secondAppOpenStatus = "suc";
            appOpenLoadTime = System.currentTimeMillis();
            AdLog.log("AdBean", "onAdLoadSuc 开屏广告2 成功" + this+" " + Thread.currentThread());
            // The filled counter is raised only here among the shown callbacks, together with the
            // no-fill counter from the failure paths.
            AdManager.incrementCounter(AdManager.application, "daily_req_ad_filled");
        }
        
    };
    
    
    /**
     * Cleared by interstitialContentCallback once shown, because a shown ad cannot be shown again.
     */
    public InterstitialAd interstitialAd;
    
    public RewardedInterstitialAd rewardedInterstitialAd;
    
    public AppOpenAd appOpenAd;
    
    /**
     * Tracked apart from status so the two app open slots can load and fail independently, using
     * the same none, loading, suc and fail values.
     */
    public String secondAppOpenStatus = "none";
    
    /**
     * notifyLoaded runs before the ad joins the queue. The ad is pushed to the front, which is why
     * getAd hands out the newest one first.
     */
    public final NativeAd.OnNativeAdLoadedListener nativeLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        
        @Override
        public void onNativeAdLoaded(NativeAd ad) {
            notifyLoaded();
            nativeAds.addFirst(ad);
        }
    };
    
    /**
     * Receives lifecycle events for the native loader built in load and update, not for individual
     * ads.
     */
    public AdListener nativeAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (listener != null) {
                listener.onAdClosed(AdMobBean.this);
            }
            status = "none";
            // Announces the close to local receivers within this app under the ad_close action.
            AppHelpers.broadcastAction("ad_close", LocalBroadcastManager.getInstance(context));
        }
        
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (listener != null) {
                listener.onAdClicked(AdMobBean.this);
            }
        }
        
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Stores a success flag under ad_load_succee, which the failure path below overwrites
            // with false.
            AppHelpers.putBooleanPref(context, "ad_load_succee", true);
            notifyLoaded();
        }
        
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // context is set only by update, so it may still be null if only load has run. The
            // failure path checks for that before writing preferences or broadcasting.
            if (context != null) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("ad_load_succee", false).apply();
            }
            AdLog.log("AdBean", "onAdFailedToLoad: native 失败 " + loadAdError);
            status = "fail";
            // The error's text travels with the broadcast as the ad_load_failed_error_code extra.
            Intent intent = new Intent("ad_load_failed");
            intent.putExtra("ad_load_failed_error_code", loadAdError.toString());
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        
        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (listener != null) {
                listener.onAdShown(AdMobBean.this);
            }
            // An impression resets status to none so the next load or update request fires again.
            status = "none";
        }
    };
    
    /**
     * Last context passed to update. It may be an Activity, and the native listener uses it for
     * preferences and broadcasts.
     */
    public Context context;
    
    /**
     * Rebuilt for every native request, which replaces the previous loader.
     */
    public AdLoader nativeAdLoader;
    
    /**
     * Queue of loaded native ads. Each is added at the front by nativeLoadedListener and taken
     * from the front by getAd.
     */
    public final LinkedList<NativeAd> nativeAds = new LinkedList<>();
    
    /**
     * Attached to each rewarded ad on load. It forwards show and close events to the listener set
     * by show but does not clear rewardedAd or change status.
     */
    public final FullScreenContentCallback rewardedContentCallback =
        new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (listener != null) {
                    listener.onAdClosed(AdMobBean.this);
                    
                }
            }
            
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (listener != null) {
                    listener.onAdShown(AdMobBean.this);
                }
            }
            
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }
            
        };
}

package app.galdarix;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.manager.AdListener2;
import ads.manager.AdManager;
import ads.manager.AdObject;
import app.strings.AppHelpers;

public class InterstitialAds {
    public static int clickLaterCount = 0;
    public static String adPlacement;

    public static int sessionCounter = 0;


    public static void showInterstitial(final Activity activity, final String placement) {
        try {
            AdObject ad = AdManager.getInstance(activity.getApplicationContext()).getReadyAd(activity, "interstitial", true);
            if (ad != null) {
                AdListener2 adListener = new AdListener2() {
                    @Override
                    public void onAdLoaded(AdObject adObject) {
                    }

                    @Override
                    public void onAdRewarded(AdObject adObject) {
                    }

                    @Override
                    public void onAdShown(AdObject adObject) {
                        if (placement.equals("filter")) {
                        } else if (placement.equals("sticker")) {
                        } else if (placement.equals("preview")) {
                        } else if (placement.equals("delete")) {
                        } else if (placement.equals("edit")) {
                        } else if (placement.equals("save_back")) {
                        } else if (placement.equals("album")) {
                        } else if (placement.equals("album_back")) {
                        } else if (placement.equals("preview_back")) {
                        } else if (placement.equals("beauty")) {
                        }
                    }

                    @Override
                    public void onAdClosed(AdObject adObject) {
                        AdManager.getInstance(activity.getApplicationContext()).preloadAds(activity);
                        AppHelpers.broadcastAction("ad_close", LocalBroadcastManager.getInstance(activity));
                        if (placement.equals("filter")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_filter_time");
                        } else if (placement.equals("sticker")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_sticker_time");
                        } else if (placement.equals("preview")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_preview_time");
                        } else if (placement.equals("delete")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_delete_time");
                        } else if (placement.equals("edit")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_edit_time");
                        } else if (placement.equals("save_back")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_save_back_time");
                        } else if (placement.equals("album")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_album_time");
                        } else if (placement.equals("album_back")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_album_back_time");
                        } else if (placement.equals("preview_back")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_preview_back_time");
                        } else if (placement.equals("beauty")) {
                            AppHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "ad_request_beauty_time");
                        }
                    }
                };
                if (ad.delegate != null) {
                    if (ad.delegate.delegate != null) {
                        ad.delegate.delegate.setListener(adListener);
                    }
                    ad.delegate.listener = adListener;
                }
                ad.listener = adListener;
                AdManager.getInstance(activity.getApplicationContext()).showInterstitial(ad, activity, null);
            } else {
                AdManager.getInstance(activity.getApplicationContext()).preloadAds(activity);
            }
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }
}

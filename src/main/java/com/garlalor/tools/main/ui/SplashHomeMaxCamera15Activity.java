/*
 * Runs a splash screen that decides, from connectivity and a stored time-of-day window, whether to
 * load and show an AppLovin MAX interstitial before opening MainSelfie15Activity. With a network,
 * checkApp compares the current seconds-since-midnight against the last ad time saved in the TAG +
 * "lastTime" preferences, loads an ad once the window has passed, and schedules showInterstitial;
 * without a network, checkDataLoad runs directly. Ad callbacks, the timed show and the window
 * check all funnel into checkBeforeLaunch, whose checkIntent flag keeps repeated calls from
 * launching twice. checkDataLoad then picks the next step from booleanCheckStt.
 */
package com.garlalor.tools.main.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Implements MaxAdListener so the interstitial reports its load, display and hide events back to
 * this activity, which continues the launch when the ad is hidden.
 */
public class SplashHomeMaxCamera15Activity extends Activity implements MaxAdListener {
    private static final int REQUEST_CODE = 120;
    private String accName, appPackageName;
    /**
     * Selects checkDataLoad's branch: 0 opens the main screen, 1 shows the update dialog, 2 and 3
     * finish. It starts at 0 and is persisted by doSCtagSplashHomeMaxCamera15ActivityApp.
     */
    private long booleanCheckStt = 0;
    private Boolean checkData = false;
    /**
     * Gate read by showInterstitial; an ad is shown only while this is true, and the value is
     * saved along with the ad timing.
     */
    private Boolean checkShowAd = true;

    ProgressDialog progressDialog;
    private TextView tv_GetStartedBtn;
    private WebView webViewLoading;
    // interstitial
    private long adsLimitTime = 3600 / 10;
    /**
     * Both limits are in seconds, and 3600 / 10 gives 360, six minutes between interstitials.
     * adsLimitTime is overwritten from preferences, while adsLimitTime2 stays as the default for
     * that read and as the floor showInterstitial resets to.
     */
    private long adsLimitTime2 = 3600 / 10;


    private int status = 0;

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures; it drives the backoff in onAdLoadFailed and returns to 0
     * on a successful load.
     */
    private int retryAttempt;
    private BroadcastReceiver br;
    private final String TAG = "tagSplashHomeMaxCamera15Activity";

    /**
     * Field initializers run in declaration order, so this copies checkData's false;
     * checkBeforeLaunch sets it to true after the first launch.
     */
    private Boolean checkIntent = checkData;
    /**
     * Seconds since midnight of the last shown interstitial; this initial value is replaced by the
     * stored value (default 0) before any comparison.
     */
    private long lastInterstitialTime = -99999;
    private ProgressDialog dialog2;
    public boolean check_isremovead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_splash);
        // mark ads as removed
        PreferenceManager.getDefaultSharedPreferences(SplashHomeMaxCamera15Activity.this).edit().putBoolean("is_remove_ad", true).apply();
        tv_GetStartedBtn = findViewById(R.id.btStartWelcomeact);
        webViewLoading = findViewById(R.id.webViewLoading);
        // Manual way out of the splash; showInterstitial makes this button visible once its ad
        // attempt has run.
        tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashHomeMaxCamera15Activity.this, MainSelfie15Activity.class);
                startActivity(intent);
                finish();
            }
        });
        initAds();
        webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");
        // Starts the routing chain: with a network it goes to checkApp, otherwise straight to
        // checkDataLoad.
        checkInternetConnection();
    }

    private void initAds() {
        // The completion callback is empty, so nothing here waits for the Mobile Ads SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Reads "pcheck" from the private "packagePreferences" file; false or absent finishes the
     * activity, true continues into checkApp.
     */
    private void procheper() {
        SharedPreferences sharedPref = getSharedPreferences("packagePreferences", Context.MODE_PRIVATE);
        if (sharedPref != null) {
            boolean spu = sharedPref.getBoolean("pcheck", false);
            Boolean pc = spu;
            if (pc == false) {
                finish();
            } else {
                checkApp();
            }
        }
    }

    private void checkInternetConnection() {
        Log.e("MyActivity", "manufacturer " + Build.MANUFACTURER
                + " \n model " + Build.MODEL + " \n version " + Build.VERSION.SDK_INT
                + " \n versionRelease " + Build.VERSION.RELEASE);
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean ckDataNet = false;
        // Counts as online only when the mobile or Wi-Fi network reports CONNECTED; a null
        // NetworkInfo for a type treats that type as offline.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED))
            ckDataNet = true;
        if (ckDataNet) {
            // check online
            checkApp();
        } else {
            // check offline
            checkDataLoad();
        }
    }


    private void verifyPermission() {
        String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (ContextCompat.checkSelfPermission(getApplicationContext(), PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            checkApp();
        } else {
            // The result callback runs verifyPermission again, so a denial leads to a fresh
            // request and checkApp runs only after both permissions are granted.
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores requestCode and grantResults and rechecks the actual permission state instead.
        verifyPermission();
    }

    private void checkDataLoad() {
        Log.d(TAG, booleanCheckStt + " booleanCheckStt");
        if (booleanCheckStt == 1) {
            // show Update
            tagSplashHomeMaxCamera15ActivityshowDialogUpdate();
        }
        if (booleanCheckStt == 0) {
            // show normal
            Log.d(TAG, "open APp");
            Intent intent = new Intent(SplashHomeMaxCamera15Activity.this, MainSelfie15Activity.class);
            startActivity(intent);

            // The main activity is started first, and the splash finishes 2688 ms later rather
            // than at once.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashHomeMaxCamera15Activity.this.finish();
                }
            }, 2688);
        }
        if (booleanCheckStt == 2) {
            finish();
        }
        if (booleanCheckStt == 3) {
            finish();
        }
    }

    /**
     * Both buttons open the Play Store app through a market: URI, fall back to the web URL when no
     * activity handles that scheme, then call finishAffinity to close this task's activities.
     */
    public void tagSplashHomeMaxCamera15ActivityshowDialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        builder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        finishAffinity();
                    }
                });
        builder.setNegativeButton("More App",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + accName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + accName)));
                        }
                        finishAffinity();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // persist status and store identifiers
    public void doSCtagSplashHomeMaxCamera15ActivityApp() {
        // Kept in its own file, TAG + "erDataStt", separate from the ad timing file.
        SharedPreferences mPrefs = getSharedPreferences(TAG + "erDataStt", 0);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putLong("booleanCheckStt", booleanCheckStt);
        ed.putString(TAG + "appPackageName", appPackageName);
        ed.putString(TAG + "accName", accName);
        ed.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes every activity in the task and sends the task to the background instead of
        // returning to a previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void tagSplashHomeMaxCamera15ActivitydoSTime() {
        // save time in share prefs
        SharedPreferences mPrefs = getSharedPreferences(TAG + "lastTime", 0);
        SharedPreferences.Editor ed = mPrefs.edit();
        // These keys must match the ones read in checkApp and showInterstitial, or the stored
        // window falls back to its defaults.
        ed.putLong(TAG + "fbltsInterstitialApp", lastInterstitialTime);//save the value
        ed.putLong("timeAds" + TAG + "limitTime", adsLimitTime);//save the value
        ed.putBoolean(TAG + "checkShowAd", checkShowAd);//save the value
        ed.apply();//apply the value
    }

    private void checkBeforeLaunch() {
        if (checkIntent == false) {
            // launch if not launch yet
            checkDataLoad();
            checkIntent = true;
        }
    }

    private void checkApp() {
        //check time now
        long n = getCurrentTimeSeconds();

        // load time
        SharedPreferences mPrefs = getSharedPreferences(TAG + "lastTime", 0);
        // The defaults are 0 for the last time and adsLimitTime2 (360) for the window, so on first
        // run any moment after 00:06:00 falls outside the window.
        if (mPrefs != null) {
            lastInterstitialTime = mPrefs.getLong(TAG + "fbltsInterstitialApp", 0);
            adsLimitTime = mPrefs.getLong("timeAds" + TAG + "limitTime", adsLimitTime2);
        }
        // fail to pass limit
        if (n - lastInterstitialTime < adsLimitTime) {
            // Times are seconds since midnight, so a negative gap means the day has rolled over.
            // For example, a last time of 86000 (23:53:20) and a current time of 100 give -85900,
            // so the last time moves to now and is saved.
            if ((n - lastInterstitialTime < 0)) {
                lastInterstitialTime = n;
                tagSplashHomeMaxCamera15ActivitydoSTime();
            }
            // check launch and exit
            checkBeforeLaunch();
        }

        // load ads
        Log.d(TAG, "loadshow" + n + " " + lastInterstitialTime + " " + adsLimitTime);
        // The test is strictly greater, so a gap exactly equal to the limit neither launches above
        // nor loads an ad here; the delayed showInterstitial then finds interstitialAd null and
        // launches.
        if (n - lastInterstitialTime > adsLimitTime) {
            Log.d(TAG, "loadshow");
            createLoadMAXInterstitialAd();
        }

        // show Ads later to check time
        Handler handlerShowInter = new Handler();
        // Runs 3666 ms later in every case, giving the ad time to load; if checkBeforeLaunch
        // already ran, its flag stops this later call from launching again.
        handlerShowInter.postDelayed(new Runnable() {
            public void run() {
                showInterstitial();
            }
        }, 3666);


    }

    // MAX ad
    void createLoadMAXInterstitialAd() {
        // Each call creates a new instance and replaces the field, registering this activity as
        // its listener before loading.
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    // MAX ad
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    // MAX ad
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        // retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        Log.d(TAG, "The ad was onAdLoadFailed.");
        retryAttempt++;
        // The delay is 2^min(6, attempt) seconds: attempt 1 gives 2 s, attempt 3 gives 8 s, and
        // attempt 6 or later gives 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads through the field, so it retries whichever instance is current when the
                // timer fires.
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    // MAX ad
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Interstitial ad failed to display; load the next ad
        interstitialAd.loadAd();
        Log.d(TAG, "The ad was onAdDisplayFailed.");
    }

    // MAX ad
    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.d(TAG, "The ad was onAdDisplayed.");
    }

    // MAX ad
    @Override
    public void onAdHidden(final MaxAd ad) {

        // Once the user dismisses the ad, the launch goes ahead through the once-only guard.
        checkBeforeLaunch();

        Log.d(TAG, "The ad was onAdHidden.");
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    // MAX ad
    @Override
    public void onAdClicked(final MaxAd ad) {
    }

    private long getCurrentTimeSeconds() {
        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        int seconds = c.get(Calendar.SECOND);
        // Returns seconds since local midnight, from 0 to 86399; for example, 14:05:30 gives
        // 50730. The count restarts each day, which is why checkApp handles negative gaps.
        return hours * 3600 + minutes * 60 + seconds;
    }

    private void showInterstitial() {
        //check time now
        long n = getCurrentTimeSeconds();
        // load time
        SharedPreferences mPrefs = getSharedPreferences(TAG + "lastTime", 0);
        if (mPrefs != null) {
            lastInterstitialTime = mPrefs.getLong(TAG + "fbltsInterstitialApp", 0);
            adsLimitTime = mPrefs.getLong("timeAds" + TAG + "limitTime", adsLimitTime2);
        }

        Log.d(TAG, n - lastInterstitialTime + " x" + adsLimitTime + "x" + adsLimitTime);
        // Same window check as checkApp: while still inside the window no ad is shown and the
        // launch proceeds.
        if (n - lastInterstitialTime < adsLimitTime) {
            checkBeforeLaunch();
            return;
        }
        // interstitial time > limit time
        if (interstitialAd != null && interstitialAd.isReady() && checkShowAd) {
            // save last time and record adstime
            lastInterstitialTime = n;
            // Keeps the stored window between adsLimitTime2 (360) and 3600 seconds; a value
            // outside that range is reset to 360 before saving.
            if (adsLimitTime < adsLimitTime2 || adsLimitTime > 3600) {
                // reset ad time
                adsLimitTime = adsLimitTime2;
            }

            // Saved before the ad is shown, so a later launch within the window skips the ad even
            // if this show does not happen.
            tagSplashHomeMaxCamera15ActivitydoSTime();
            // show ProgressDialog
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Loading Ads..", true);

            Handler handler = new Handler();
            // After 666 ms the ad is shown only if it is still ready. Either way, the Get Started
            // button appears and the loading view hides, which leaves a manual way forward when no
            // ad shows.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // show Ads if ready
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        Log.d(TAG, "The ad was interstitialAd Show.");
                    }

                    tv_GetStartedBtn.setVisibility(View.VISIBLE);
                    webViewLoading.setVisibility(View.GONE);
                    dialog.dismiss();

                }
            }, 666);
        } else {
            // Reached when the ad is missing, not ready, or turned off by checkShowAd, so the
            // launch goes ahead without it.
            checkBeforeLaunch();
        }

    }
}

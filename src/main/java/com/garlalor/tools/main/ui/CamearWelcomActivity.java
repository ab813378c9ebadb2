/*
 * Splash screen that decides whether to show a full-screen interstitial before moving on to
 * Camera15LanguageActivity. onCreate skips everything when the is_remove_ad preference is set;
 * otherwise a connected mobile or Wi-Fi network leads to selfieCam15checkApp, which compares
 * seconds since midnight against the last ad time and gap kept in the selfieCam15lastTime
 * preferences, starts an ad load once enough time has passed, and 2666 ms later calls
 * selfieCam15showInterstitial. That method either shows the loaded ad or proceeds at once. Both
 * routes, and the ad's dismissal, end in beforselfieCam15Activity, whose one-shot flag lets
 * selfieCam15checkdataload act only once per activity instance.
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.Locale;

import tapstudio.photoremove.unwanted.object.R;

public class CamearWelcomActivity extends Activity {

    ProgressDialog progressDialog;
    private BroadcastReceiver br;
    /**
     * Status code read by selfieCam15checkdataload: 0 opens the language screen, 1 shows the store
     * dialog, 2 and 3 close this screen; doSCselfieCam15App persists it.
     */
    private long booleanCheckStt = 0;
    private static final int REQUEST_CODE = 120;
    private Boolean checkData = false;
    private InterstitialAd interselfieCam15Ad;
    private Boolean selfieCam15checkShowAd = true;
    /**
     * Minimum gap between interstitials in seconds, 360 by default (six minutes); it is
     * overwritten from preferences before each comparison.
     */
    private long selfieCam15AdslimitTime = 360;
    /**
     * Default and lower bound for the gap: used when no stored value exists, and as the reset
     * value when a stored gap falls below it or rises above 3600.
     */
    private long selfieCam15AdslimitTime2 = 360;
    private String selfieCam15appPackageName;
    private String selfieCam15accName;
    private final String TAG = "selfieCam15";
    private TextView tv_GetStartedBtn;
    /**
     * One-shot guard for beforselfieCam15Activity, starting false through checkData, so the
     * navigation in selfieCam15checkdataload runs once even when several paths reach it.
     */
    private Boolean checkselfieCam15intent = checkData;
    private int status = 0;
    /**
     * Seconds since midnight when the last interstitial was shown; the initial value is replaced
     * by the stored one, which defaults to 0, before any comparison.
     */
    private long selfieCam15fbltsInterstitial = -99999;
    private ProgressDialog dialog2;
    public boolean check_isremovead = false;
    private WebView webViewLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_splash);
        tv_GetStartedBtn = findViewById(R.id.btStartWelcomeact);
        webViewLoading =findViewById(R.id.webViewLoading);
        // selfieCam15showInterstitial makes this button visible when an ad is shown; tapping it
        // leaves for the language screen and finishes the splash.
        tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent i = new Intent(CamearWelcomActivity.this, Camera15LanguageActivity.class);
                    startActivity(i);
                    finish();
            }
        });

        // Local HTML asset used as the loading animation until an ad is shown and this view is
        // hidden.
        webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");
        // With the remove-ad flag set, no network or ad logic runs and the splash is replaced
        // immediately.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            Intent i = new Intent(this, Camera15LanguageActivity.class);
            startActivity(i);
            finish();
        } else {
            checkInternetConnection();
        }
    }

    private void procheper() {
        SharedPreferences sharedpackagePreferences = getSharedPreferences("packagePreferences",
                Context.MODE_PRIVATE);
        if (sharedpackagePreferences != null) {
            Boolean pcheck = sharedpackagePreferences.getBoolean("pcheck", false);
            if (!pcheck) {
                finish();
            } else {
                selfieCam15checkApp();
            }
        }
    }

    /**
     * Routes by connectivity: an online device goes through the ad timing checks, an offline one
     * goes straight to selfieCam15checkdataload without loading an ad. Device details are only
     * logged.
     */
    private void checkInternetConnection() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;
        Log.e("MyActivity", "manufacturer " + manufacturer
                + " \n model " + model
                + " \n version " + version
                + " \n versionRelease " + versionRelease);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Indexes 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. getNetworkInfo
        // returns null when the device lacks that network type, so each result is checked for
        // null first.
        if( (cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).getState()== NetworkInfo.State.CONNECTED)  ||
                (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).getState()== NetworkInfo.State.CONNECTED) ){
            selfieCam15checkApp();
        }else{
            selfieCam15checkdataload();
        }
    }

    /**
     * Requires both CAMERA and RECORD_AUDIO; when either is missing it asks for both under
     * REQUEST_CODE and waits for onRequestPermissionsResult.
     */
    private void verifyselfieCam15Permission() {
        String[] permissons = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissons[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), permissons[1]) == PackageManager.PERMISSION_GRANTED) {
            selfieCam15checkApp();
        } else {
            ActivityCompat.requestPermissions(this, permissons, REQUEST_CODE);
        }
    }

    /**
     * Ignores the request code and results and simply rechecks, so a denial leads to another
     * request and the ad flow starts only once both permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        verifyselfieCam15Permission();
    }


    /**
     * Acts on booleanCheckStt; values outside 0 to 3 do nothing.
     */
    private void selfieCam15checkdataload() {

        if (booleanCheckStt == 1) {
            selfieCam15showDialogUpdate();
        }

        // The language screen starts at once, but this activity is finished 2688 ms later, leaving
        // the splash behind it briefly.
        if (booleanCheckStt == 0) {
            Log.d(TAG, "open APp");
            Intent i = new Intent(CamearWelcomActivity.this, Camera15LanguageActivity.class);
            startActivity(i);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CamearWelcomActivity.this.finish();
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
     * Each button first tries the Play Store app through a market URI and falls back to the web
     * store page when no activity handles that scheme; finishAffinity then closes every activity
     * in this task.
     */
    public void selfieCam15showDialogUpdate() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CamearWelcomActivity.this);
        alertDialogBuilder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        alertDialogBuilder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + selfieCam15appPackageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + selfieCam15appPackageName)));
                        }
                        finishAffinity();
                    }
                });
        alertDialogBuilder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://dev?id=" + selfieCam15accName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=" + selfieCam15accName)));
                }
                finishAffinity();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Writes the status code and the two store identifiers to the selfieCamDataStt preferences in
     * one asynchronous apply.
     */
    public void doSCselfieCam15App() {
        SharedPreferences sharedPreferencesselfieCamCheckSttApp = getSharedPreferences("selfieCamDataStt",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesselfieCamCheckSttApp.edit();
        editor.putLong("booleanCheckStt", booleanCheckStt);
        editor.putString("selfieCam15appPackageName", selfieCam15appPackageName);
        editor.putString("selfieCam15accName", selfieCam15accName);
        editor.apply();
    }

    /**
     * Back on the splash closes all activities in the task and sends the task to the background
     * instead of returning to a previous screen; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity();
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Persists the ad timing state to the same selfieCam15lastTime preferences that
     * selfieCam15checkApp and selfieCam15showInterstitial read, so the gap holds across launches.
     */
    public void selfieCam15doSTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("selfieCam15lastTime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("selfieCam15fbltsInterstitialApp", selfieCam15fbltsInterstitial);
        editor.putLong("timeAdsselfieCam15slimitTime", selfieCam15AdslimitTime);
        editor.putBoolean("selfieCam15checkShowAd", selfieCam15checkShowAd);
        editor.apply();
    }

    /**
     * Both the immediate path in selfieCam15checkApp and the delayed selfieCam15showInterstitial
     * can arrive here; for example with 100 s since the last ad and a 360 s gap, the first call
     * navigates and the one 2666 ms later is absorbed by the flag.
     */
    private void beforselfieCam15Activity() {
        if (!checkselfieCam15intent) {
            selfieCam15checkdataload();
            checkselfieCam15intent = true;
        }
    }

    private void selfieCam15checkApp() {
        // Example: last ad at 3600 (01:00). At 3700 the difference of 100 is under 360, so the app
        // proceeds without an ad; at 4000 the difference of 400 exceeds 360 and an ad load starts.
        // A difference of exactly 360 does neither here.
        long currentTime = getselfieCam15CTime();
        SharedPreferences sharedPreferences = getSharedPreferences("selfieCam15lastTime",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            selfieCam15fbltsInterstitial = sharedPreferences.getLong("selfieCam15fbltsInterstitialApp", 0);
            selfieCam15AdslimitTime = sharedPreferences.getLong("timeAdsselfieCam15slimitTime",
                    selfieCam15AdslimitTime2);
        }
        if (currentTime - selfieCam15fbltsInterstitial < selfieCam15AdslimitTime) {
            // A negative difference means the day rolled over since the last ad, for example last
            // 86000 and now 100 give -85900; the stored time is reset to now so the next gap
            // counts from here.
            if (currentTime - selfieCam15fbltsInterstitial < 0) {
                selfieCam15fbltsInterstitial = currentTime;
                selfieCam15doSTime();
            }
            beforselfieCam15Activity();
        }
        if (currentTime - selfieCam15fbltsInterstitial > selfieCam15AdslimitTime) {
            loadInterstitialAd();
        }

        // Runs in every case, giving the ad load 2666 ms; if it has not finished,
        // interselfieCam15Ad is still null and the show step proceeds without an ad.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selfieCam15showInterstitial();
                Log.e("selfieCam15", "" + interselfieCam15Ad);
            }
        }, 2666);
    }

    /**
     * Loads asynchronously; the callback stores the ad for selfieCam15showInterstitial and
     * attaches the full-screen callbacks before it can be shown.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                "ca-app-pub-3940256099942544/9643957669",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        CamearWelcomActivity.this.interselfieCam15Ad = interstitialAd;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                CamearWelcomActivity.this.interselfieCam15Ad = null;
                                Log.d("selfieCam15", "The ad was dismissed.");
                                // Dismissing the ad is what moves the user on to the language
                                // screen on the ad path.
                                beforselfieCam15Activity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                CamearWelcomActivity.this.interselfieCam15Ad = null;
                                // A failed show only clears the reference; no navigation happens
                                // here.
                                Log.d("selfieCam15", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("selfieCam15", "The ad was shown.");
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an impression.
                                Log.d("selfieCam15", "Ad was clicked.");
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("selfieCam15", "Ad recorded an impression.");
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("selfieCam15", loadAdError.getMessage());
                        // With the field null, the delayed show step takes its no-ad branch.
                        interselfieCam15Ad = null;

                        String error =
                                String.format(
                                        Locale.ENGLISH,
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

    /**
     * Seconds since local midnight, 0 to 86399; for 14:05:30 this is 14*3600 + 5*60 + 30 = 50730.
     * Because it restarts daily, callers handle negative differences.
     */
    private long getselfieCam15CTime() {
        Calendar c = Calendar.getInstance();
        long t = c.get(Calendar.HOUR_OF_DAY) * 3600
                + c.get(Calendar.MINUTE) * 60
                + c.get(Calendar.SECOND);
        return t;
    }

    private void selfieCam15showInterstitial() {

        // Reloads the stored time and gap, since selfieCam15checkApp may have reset them.
        long currentTime = getselfieCam15CTime();
        SharedPreferences sharedPreferences = getSharedPreferences("selfieCam15lastTime",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            selfieCam15fbltsInterstitial = sharedPreferences.getLong("selfieCam15fbltsInterstitialApp", 0);
            selfieCam15AdslimitTime = sharedPreferences.getLong("timeAdsselfieCam15slimitTime",
                    selfieCam15AdslimitTime2);
        }
        Log.d(TAG, (currentTime - selfieCam15fbltsInterstitial) + " x" + selfieCam15AdslimitTime + "x" + selfieCam15AdslimitTime);
        // An ad is shown only when the gap has passed, an ad has loaded and the show flag is on;
        // every other case proceeds straight to the language screen.
        if (currentTime - selfieCam15fbltsInterstitial >= selfieCam15AdslimitTime) {
            if (interselfieCam15Ad != null && selfieCam15checkShowAd) {
                // The show time is recorded before the ad appears, so the next launch measures the
                // gap from here.
                selfieCam15fbltsInterstitial = currentTime;
                // A stored gap outside 360 to 3600 seconds is reset to the default; for example a
                // stored 7200 becomes 360.
                if (selfieCam15AdslimitTime < selfieCam15AdslimitTime2 || selfieCam15AdslimitTime > 3600) {
                    selfieCam15AdslimitTime = selfieCam15AdslimitTime2;
                }
                selfieCam15doSTime();
                // Indeterminate dialog covers the 666 ms pause before the ad and is dismissed in
                // the same runnable after show is called.
                final android.app.ProgressDialog dialog = android.app.ProgressDialog.show(this, "", "Loading Ads..", true);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        interselfieCam15Ad.show(CamearWelcomActivity.this);
                        // Reveals the button and hides the loading view so the splash offers a way
                        // forward once the ad closes.
                        tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        webViewLoading.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                }, 666);
            } else {
                beforselfieCam15Activity();
            }
        } else {
            beforselfieCam15Activity();
        }
    }

}

package ads.manager.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The remote ads config: init() downloads it in the background from configUrl (set by CameraApplication
 * and the privacy screen for users who see ads) and keeps the last copy in the "damixgg_pref"
 * preferences, which fetchConfig() hands to AdManager.loadAds.
 */
public class AdHelper {
    /** Address of the ads config; null while none is set, and then nothing is downloaded. */
    public static String configUrl;

    public static void init(Context context) {
        // The URL is read once, so a later change to configUrl does not affect a download already
        // started.
        final String url = configUrl;
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Network calls may not run on the main thread, so the download gets its own thread. Any
        // failure leaves the stored copy as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            String config = response.body().string();
                            // Only a successful response with a body replaces the stored copy.
                            appContext.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).edit().putString("ad_config", config).apply();
                        }
                    } finally {
                        // Closing in finally releases the connection even when reading the body
                        // throws.
                        response.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /** The last downloaded config, or null before the first download succeeded. */
    public static String fetchConfig(Context context) {
        return context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getString("ad_config", null);
    }

    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Called after an interstitial was shown (AdManager.showInterstitial); nothing is recorded. */
    public static void onAdShown(Activity activity) {
    }
}

/*
 * Application class that prepares process-wide state before any component runs: the static
 * instance, total RAM in megabytes, and an OkGo client backed by OkHttp with 30-second timeouts,
 * no proxy, a guarded hostname check and three retries. onCreate follows one of three paths: when
 * the check through b_2 and d_2 passes it does this setup and returns; otherwise it calls
 * super.onCreate and compares the package name with the current process name. The main process
 * also initializes AppContextHolder, may set the ad configuration URL and touches a Samsung
 * clipboard class, while other processes give WebView their own data directory suffix.
 */
package com.garlalor.tools.main.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import c.r.b.c.a.e.b_2;
import c.r.b.c.a.e.d_2;
import com.lzy.okgo.OkGo;

import app.util.AppContextHolder;
import app.misc.ScreenUtils;
import app.misc.ClickThrottle;
import ads.manager.helper.AdHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class CameraApplication extends Application {
    public static boolean burstActive, faceDetected, sceneEffectActive, isSavingVideo, frontFlashEnabled, isRecording, videoSizeChanged, rearVideoSizeChanged, videoModeActive;
    public static String channelId;
    public static boolean altVideoModeActive;
    public static boolean defaultEnabled = true;
    public static boolean pendingSizeReload;
    public static List<Camera.Size> supportedSizes;
    /**
     * Set in onCreate on every path; getContext returns null before that.
     */
    public static CameraApplication instance;
    /**
     * Total device RAM in megabytes, filled in onCreate; for 4294967296 bytes, dividing by 1024
     * twice gives 4096.
     */
    public static long totalMemory;
    public ActivityManager activityManager;
    public ActivityManager.MemoryInfo memoryInfo;
    public long totalMemoryMb;

    public static CameraApplication getContext() {
        return instance;
    }

    public static long getTotalMemory() {
        return totalMemory;
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load on
     * platforms without built-in multidex support.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    /**
     * Matches this process id against the running app processes and returns that entry's name, or
     * null when none matches; if the lookup throws, onCreate catches it and treats the process as
     * the main one.
     */
    public final String getCurrentProcessName() {
        String curProcessName = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                curProcessName = appProcess.processName;
            }
        }
        return curProcessName;
    }

    public final void initPageTracking(final Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ShowSplash", true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();

        }
        MobclickAgent.PageMode mode = MobclickAgent.PageMode.LEGACY_MANUAL;
    }

    @Override
    public void onCreate() {
        // When this passes, setup runs without AppContextHolder.init and the method returns before
        // super.onCreate and the process check.
        if (((d_2) b_2.a(this)).b()) {
            instance = this;
            //Get available memory
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            totalMemory = memoryInfo.totalMem / 1024 / 1024;
            totalMemoryMb = memoryInfo.totalMem / 1024 / 1024;
            try {
                OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                okHttpClient.readTimeout(30000, TimeUnit.MILLISECONDS);
                okHttpClient.writeTimeout(30000, TimeUnit.MILLISECONDS);
                okHttpClient.connectTimeout(30000, TimeUnit.MILLISECONDS);
                okHttpClient.proxy(Proxy.NO_PROXY);
                // Returns the platform default verifier's result only when both the requested host
                // and the session's peer host are non-empty; an empty one or any exception yields
                // false, so such connections fail verification.
                okHttpClient.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        try {
                            if (!TextUtils.isEmpty(hostname) && !TextUtils.isEmpty(session.getPeerHost())) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        return false;
                    }
                });
                // OkGo is initialized with this context, given the client built above and set to
                // retry failed requests three times; any failure in this block is swallowed.
                OkGo httpConfig = OkGo.getInstance();
                httpConfig.init(this);
                httpConfig.setOkHttpClient(okHttpClient.build());
                httpConfig.setRetryCount(3);
                ScreenUtils.init(this);
                channelId = AppContextHolder.getChannel();
                SamsungEmergencyFix.registerIfSamsung(this);
            } catch (Exception | Error e) {
            }
            return;
        }
        // From here the package name is compared with the process name to tell the main process
        // from secondary ones; a null name or any exception counts as main.
        super.onCreate();
        boolean flag;
        try {
            if (getCurrentProcessName() != null) {
                flag = getApplicationContext().getPackageName().equals(getCurrentProcessName());
            } else {
                flag = true;
            }
        } catch (Exception e) {
            flag = true;
        }
        if (flag) {
            instance = this;
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem / 1024 / 1024;
            totalMemoryMb = memoryInfo.totalMem / 1024 / 1024;
            try {
                OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                okHttpClient.readTimeout(30000, TimeUnit.MILLISECONDS);
                okHttpClient.writeTimeout(30000, TimeUnit.MILLISECONDS);
                okHttpClient.connectTimeout(30000, TimeUnit.MILLISECONDS);
                okHttpClient.proxy(Proxy.NO_PROXY);
                okHttpClient.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        try {
                            if (!TextUtils.isEmpty(hostname) && !TextUtils.isEmpty(session.getPeerHost())) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        return false;
                    }
                });
                OkGo httpConfig = OkGo.getInstance();
                httpConfig.init(this);
                httpConfig.setOkHttpClient(okHttpClient.build());
                httpConfig.setRetryCount(3);
                ScreenUtils.init(CameraApplication.this);
                // Only the main-process path initializes AppContextHolder before reading the
                // channel.
                AppContextHolder.init(this);
                channelId = AppContextHolder.getChannel();
                SamsungEmergencyFix.registerIfSamsung(this);
            } catch (Exception | Error e) {
            }
            // The ad configuration URL is set only when ShowSplash is false,
            // ClickThrottle.verifyCode rejects the channel, and neither is_remove_ad1 nor
            // is_prime_month is set; otherwise AdHelper keeps its own value.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ShowSplash", true)) {
                if (!ClickThrottle.verifyCode(channelId)) {
                    try {
                        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad1", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                            AdHelper.configUrl = "https://storage.example/configSelfieCamera2.txt";
                        }
                    } catch (Exception | Error e) {
                    }
                }
            }
            // Loads a Samsung clipboard class by name and calls its static getInstance with the
            // application context; on devices without the class the lookup throws and is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Class<?> forName = Class.forName("android.sec.clipboard.ClipboardUIManager");
                    Method declaredMethod = forName.getDeclaredMethod("getInstance", Context.class);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(null, this);
                } catch (Exception e3) {
                }
            }
        } else {
            // Secondary processes run the same network setup inside an outer try, so any failure,
            // including in the memory query, is swallowed.
            try {
                instance = this;
                activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                totalMemory = memoryInfo.totalMem / 1024 / 1024;
                totalMemoryMb = memoryInfo.totalMem / 1024 / 1024;
                try {
                    OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                    okHttpClient.readTimeout(30000, TimeUnit.MILLISECONDS);
                    okHttpClient.writeTimeout(30000, TimeUnit.MILLISECONDS);
                    okHttpClient.connectTimeout(30000, TimeUnit.MILLISECONDS);
                    okHttpClient.proxy(Proxy.NO_PROXY);
                    okHttpClient.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            try {
                                if (!TextUtils.isEmpty(hostname) && !TextUtils.isEmpty(session.getPeerHost())) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            } catch (Exception e) {
                                return false;
                            }
                            return false;
                        }
                    });
                    OkGo httpConfig = OkGo.getInstance();
                    httpConfig.init(this);
                    httpConfig.setOkHttpClient(okHttpClient.build());
                    httpConfig.setRetryCount(3);
                    ScreenUtils.init(this);
                    channelId = AppContextHolder.getChannel();
                    SamsungEmergencyFix.registerIfSamsung(this);
                } catch (Exception | Error e) {
                }
                // From Android P a WebView data directory cannot be shared by several processes,
                // so a secondary process sets its own suffix before any WebView is created there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix("com.example.photoremove.unwanted.object.web");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Drops Glide's in-memory caches; any failure is ignored.
            com.bumptech.glide.Glide.get(this).clearMemory();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Passes the trim level to Glide so its caches shrink in step with system memory
            // pressure.
            com.bumptech.glide.Glide.get(this).trimMemory(level);
        } catch (Exception e) {
        }
    }

    /**
     * Lifecycle callback that, after the first activity is destroyed, points the context held by
     * Samsung's emergency-mode manager singleton at the application, then unregisters itself.
     */
    public static class SamsungEmergencyFix implements Application.ActivityLifecycleCallbacks {
        public Application application;

        public SamsungEmergencyFix(Application application) {
            this.application = application;
        }

        public static void registerIfSamsung(Application application) {
            // Registers only on Samsung devices up to Android N (API 24); every other device
            // returns here.
            if (!Build.MANUFACTURER.equals("samsung") || Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                return;
            }
            application.registerActivityLifecycleCallbacks(new SamsungEmergencyFix(application));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                Class<?> cls = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                Field instanceField = cls.getDeclaredField("sInstance");
                instanceField.setAccessible(true);
                // sInstance is static, so null is passed as the receiver. If it was never created,
                // emergencyManager is null and the set below throws, which is ignored.
                Object emergencyManager = instanceField.get(null);
                Field contextField = cls.getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(emergencyManager, this.application);
            } catch (Exception e) {
            }
            // Unregistering after the first destroyed activity makes this run once, whether or not
            // the reflection succeeded.
            this.application.unregisterActivityLifecycleCallbacks(this);
        }

        /**
         * Only onActivityDestroyed acts; the remaining callbacks do nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}

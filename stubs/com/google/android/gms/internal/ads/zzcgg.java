// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): its internal logger (zzcgg.zzg = log an error with its exception).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcgg {
    private zzcgg() {
    }

    public static void zzg(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the clock for packet timestamps (microseconds).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import android.os.SystemClock;

public final class zzkn {
    private zzkn() {
    }

    public static long zza() {
        return SystemClock.elapsedRealtimeNanos() / 1000;
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the latency-metrics logger. Nothing is sent anywhere.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzlc {
    private zzlc() {
    }

    public static zzlc zza(Object config) {
        return new zzlc();
    }

    public void zzc(int apiId, int resultCode, long startMs, long endMs) {
    }
}

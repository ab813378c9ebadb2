// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the task that logs one per-frame segmentation record; dropped here.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzku implements Runnable {
    public zzku(zzla logger, zzin eventType, zzdb record, long durationMs, Object listener, Object extra) {
    }

    @Override
    public void run() {
    }
}

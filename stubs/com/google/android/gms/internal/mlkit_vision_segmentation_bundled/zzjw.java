// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the segmenter-options telemetry record (mode, raw-size mask, smoothing ratio).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzjw {
    public final zzju mode;
    public final boolean rawSizeMask;
    public final float smoothingRatio;

    zzjw(zzju mode, boolean rawSizeMask, float smoothingRatio) {
        this.mode = mode;
        this.rawSizeMask = rawSizeMask;
        this.smoothingRatio = smoothingRatio;
    }
}

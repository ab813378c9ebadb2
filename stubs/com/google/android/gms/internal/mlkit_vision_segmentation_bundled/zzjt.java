// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the builder of the segmenter-options record zzjw.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzjt {
    private zzju mode;
    private boolean rawSizeMask;
    private float smoothingRatio;

    public zzjt zza(zzju mode) {
        this.mode = mode;
        return this;
    }

    public zzjt zzb(float smoothingRatio) {
        this.smoothingRatio = smoothingRatio;
        return this;
    }

    public zzjt zzc(boolean rawSizeMask) {
        this.rawSizeMask = rawSizeMask;
        return this;
    }

    public zzjw zze() {
        return new zzjw(mode, rawSizeMask, smoothingRatio);
    }
}

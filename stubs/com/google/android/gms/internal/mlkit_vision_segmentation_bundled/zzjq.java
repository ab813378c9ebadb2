// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the segmentation telemetry extension (options, image info, inference info); zzf() builds it.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzjq {
    public zzjw options;
    public zzhy image;
    public zzid inference;

    public zzjq zzc(zzjw options) {
        this.options = options;
        return this;
    }

    public zzjq zzd(zzhy image) {
        this.image = image;
        return this;
    }

    public zzjq zze(zzid inference) {
        this.inference = inference;
        return this;
    }

    public zzjq zzf() {
        return this;
    }
}

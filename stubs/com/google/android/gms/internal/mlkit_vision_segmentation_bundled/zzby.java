// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the builder of the telemetry record zzcc.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzby {
    private int value;

    public zzby zza(int value) {
        this.value = value;
        return this;
    }

    public zzcc zzb() {
        return new zzcc(value);
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the inference telemetry record (duration, result, first frame, flags); zzf() builds it.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzid {
    public Boolean flagA;
    public Boolean flagB;
    public long durationMs;
    public zzim result;
    public boolean firstFrame;

    public zzid zza(Boolean value) {
        flagA = value;
        return this;
    }

    public zzid zzb(Boolean value) {
        flagB = value;
        return this;
    }

    public zzid zzc(long durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public zzid zzd(zzim result) {
        this.result = result;
        return this;
    }

    public zzid zze(boolean firstFrame) {
        this.firstFrame = firstFrame;
        return this;
    }

    public zzid zzf() {
        return this;
    }
}

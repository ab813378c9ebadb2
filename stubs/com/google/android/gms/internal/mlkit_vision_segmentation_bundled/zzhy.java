// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the input-image telemetry record (format, size in bytes); zzd() builds it.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzhy {
    public zzhz format;
    public int size;

    public zzhy zza(zzhz format) {
        this.format = format;
        return this;
    }

    public zzhy zzb(int size) {
        this.size = size;
        return this;
    }

    public zzhy zzd() {
        return this;
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the telemetry log record (system info kind and the segmentation extension).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzio {
    public zzil kind;
    public zzjq extension;

    public zzio zze(zzil kind) {
        this.kind = kind;
        return this;
    }

    public zzio zzg(zzjq extension) {
        this.extension = extension;
        return this;
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the telemetry event types the runner logs (start, stop, inference, per-frame result).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzin {
    zzX,
    zzY,
    zzZ,
    zzbh
}

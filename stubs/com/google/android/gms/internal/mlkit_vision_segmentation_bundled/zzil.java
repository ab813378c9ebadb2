// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the telemetry system-info kind.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzil {
    zzc
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): a telemetry record of one int value; built by zzby (AppHelpers.buildSegmentation).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzcc {
    public final int value;

    zzcc(int value) {
        this.value = value;
    }
}

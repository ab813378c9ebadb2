// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): a supplier of a log event, asked only when the event is logged.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public interface zzky {
    zzld zza();
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the segmenter mode in the options record (stream, single image).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzju {
    zzb,
    zzc
}

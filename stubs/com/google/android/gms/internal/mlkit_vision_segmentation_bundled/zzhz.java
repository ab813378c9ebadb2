// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the input image formats the telemetry records (bitmap, NV16, NV21, YV12, YUV_420_888, unknown).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public enum zzhz {
    zza,
    zzb,
    zzc,
    zzd,
    zze,
    zzg
}

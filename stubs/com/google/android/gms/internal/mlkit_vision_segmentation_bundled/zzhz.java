// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the input image formats the telemetry records (bitmap, NV16, NV21, YV12, YUV_420_888, unknown).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzhz {
    public static final zzhz zza = new zzhz("zza", 0);
    public static final zzhz zzb = new zzhz("zzb", 1);
    public static final zzhz zzc = new zzhz("zzc", 2);
    public static final zzhz zzd = new zzhz("zzd", 3);
    public static final zzhz zze = new zzhz("zze", 4);
    public static final zzhz zzg = new zzhz("zzg", 5);

    public final String name;
    public final int code;

    private zzhz(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name;
    }
}

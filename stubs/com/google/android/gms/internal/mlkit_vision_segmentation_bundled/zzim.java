// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the inference result kind (zza = no error, zzi = failure); zza() gives its code.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzim {
    public static final zzim zza = new zzim(0);
    public static final zzim zzi = new zzim(8);

    private final int code;

    private zzim(int code) {
        this.code = code;
    }

    public int zza() {
        return code;
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the builder of the per-frame segmentation log record zzdb.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzcz {
    private zzjw options;
    private zzim result;
    private boolean firstFrame;

    public zzcz zza(zzjw options) {
        this.options = options;
        return this;
    }

    public zzcz zzb(zzim result) {
        this.result = result;
        return this;
    }

    public zzcz zzc(boolean firstFrame) {
        this.firstFrame = firstFrame;
        return this;
    }

    public zzdb zzd() {
        return new zzdb(options, result, firstFrame);
    }
}

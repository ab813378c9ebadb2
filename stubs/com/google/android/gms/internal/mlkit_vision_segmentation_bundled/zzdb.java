// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the per-frame segmentation log record (options, result, first frame).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzdb {
    public final zzjw options;
    public final zzim result;
    public final boolean firstFrame;

    zzdb(zzjw options, zzim result, boolean firstFrame) {
        this.options = options;
        this.result = result;
        this.firstFrame = firstFrame;
    }
}

// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the segmenter mode in the options record (stream, single image).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzju {
    public static final zzju zzb = new zzju("zzb", 0);
    public static final zzju zzc = new zzju("zzc", 1);

    public final String name;
    public final int code;

    private zzju(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name;
    }
}

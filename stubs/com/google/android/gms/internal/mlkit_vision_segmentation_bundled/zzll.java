// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the logger registry; zzb(name) gives the logger of one component.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzll {
    private zzll() {
    }

    public static zzla zzb(String component) {
        return new zzla(component);
    }
}

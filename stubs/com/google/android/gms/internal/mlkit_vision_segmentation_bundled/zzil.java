// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the telemetry system-info kind.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzil {
    public static final zzil zzc = new zzil("zzc", 0);

    public final String name;
    public final int code;

    private zzil(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name;
    }
}

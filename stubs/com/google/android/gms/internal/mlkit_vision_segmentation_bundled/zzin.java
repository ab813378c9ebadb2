// Stand-in for ML Kit selfie segmentation's bundled internals (com.google.android.gms.internal.mlkit_vision_segmentation_bundled, not served by Maven Central): the telemetry event types the runner logs (start, stop, inference, per-frame result).
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public final class zzin {
    public static final zzin zzX = new zzin("zzX", 0);
    public static final zzin zzY = new zzin("zzY", 1);
    public static final zzin zzZ = new zzin("zzZ", 2);
    public static final zzin zzbh = new zzin("zzbh", 3);

    public final String name;
    public final int code;

    private zzin(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name;
    }
}

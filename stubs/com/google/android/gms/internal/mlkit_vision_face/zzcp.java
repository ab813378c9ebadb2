// Stand-in for the builder of ML Kit face detection's internal telemetry record zzct.
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzcp {
    private int value;

    public zzcp zza(int value) {
        this.value = value;
        return this;
    }

    public zzct zzb() {
        return new zzct(value);
    }
}

// Stand-in for ML Kit face detection's internal telemetry record (com.google.android.gms.internal.mlkit_vision_face,
// not served): one int value. Built by zzcp; used by AppHelpers.buildFace.
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzct {
    public final int value;

    zzct(int value) {
        this.value = value;
    }
}

// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: a graph packet; zze() releases it.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public class zzge {
    public final Object value;

    public zzge(Object value) {
        this.value = value;
    }

    /** There is no native packet behind it, so there is nothing to free. */
    public void zze() {
    }
}

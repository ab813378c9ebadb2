// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: a graph packet; zze() releases it.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public class zzge {
    public final Object value;
    private boolean released;

    public zzge(Object value) {
        this.value = value;
    }

    public void zze() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}

// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: a graph packet; zze() releases it.
// An image packet of RGB bytes also carries its width and height.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public class zzge {
    public final Object value;
    public final int width;
    public final int height;

    public zzge(Object value) {
        this(value, 0, 0);
    }

    public zzge(Object value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    /** There is no native packet behind it, so there is nothing to free. */
    public void zze() {
    }
}

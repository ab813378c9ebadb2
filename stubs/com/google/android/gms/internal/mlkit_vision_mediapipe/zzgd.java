// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: the MediaPipe graph error.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

public class zzgd extends RuntimeException {
    public zzgd(String message) {
        super(message);
    }
}

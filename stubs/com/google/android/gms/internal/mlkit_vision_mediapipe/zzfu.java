// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: the packet factory; zza(bitmap) wraps an ARGB_8888 image.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.graphics.Bitmap;

public class zzfu {
    public zzge zza(Bitmap bitmap) {
        return new zzge(bitmap);
    }
}

// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: the Android packet factory: boolean, float, int and RGB byte-buffer packets.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import java.nio.ByteBuffer;

public class zzgg extends zzfu {
    public zzge zzb(boolean value) {
        return new zzge(value);
    }

    public zzge zzc(float value) {
        return new zzge(value);
    }

    public zzge zzd(int value) {
        return new zzge(value);
    }

    public zzge zzf(ByteBuffer rgb, int width, int height) {
        return new zzge(rgb, width, height);
    }
}

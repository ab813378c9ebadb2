// Stand-in for ML Kit's bundled MediaPipe runtime internals (com.google.android.gms.internal.mlkit_vision_mediapipe,
// not served by Maven Central), as the app's mediapipe/ and segmentation/ code uses them: a trace section: zze(name) makes one, zzb() begins it, close() ends it.
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.os.Trace;

public final class zzgr implements AutoCloseable {
    private final String name;
    private boolean started;

    private zzgr(String name) {
        this.name = name;
    }

    public static zzgr zze(String name) {
        return new zzgr(name);
    }

    public void zzb() {
        Trace.beginSection(name);
        started = true;
    }

    @Override
    public void close() {
        if (started) {
            started = false;
            Trace.endSection();
        }
    }
}

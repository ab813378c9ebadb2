// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by Maven Central): the face detector. There is no detection model here, so every image yields no face: a() is a task
// that succeeds with an empty list, and the callers take their no-face paths.
package com.google.mlkit.vision.face;

import c.r.e.b.b.a_2;
import c.r.e.b.b.c_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {
    private boolean closed;

    FaceDetector(c_2 options) {
    }

    /** process(image) */
    public Task<List<a_2>> a(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        // This stub always succeeds with an empty list, unlike ML Kit, which returns the faces its
        // model finds.
        return Tasks.forResult((List<a_2>) new ArrayList<a_2>());
    }

    @Override
    public void close() {
        closed = true;
    }
}

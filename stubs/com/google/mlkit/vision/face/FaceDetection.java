// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by Maven Central): FaceDetection.getClient(options), which builds the (face-less) detector.
package com.google.mlkit.vision.face;

import c.r.e.b.b.c_2;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(c_2 options) {
        if (options == null) {
            throw new NullPointerException("You must provide a valid FaceDetectorOptions.");
        }
        return new FaceDetector(options);
    }
}

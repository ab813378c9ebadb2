// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by Maven Central): FaceDetectorOptions (obfuscated c.r.e.b.b.c_2), the 7-value form the app builds.
package c.r.e.b.b;

import java.util.concurrent.Executor;

public class c_2 {
    public final int landmarkMode;
    public final int contourMode;
    public final int classificationMode;
    public final int performanceMode;
    public final boolean trackingEnabled;
    public final float minFaceSize;
    public final Executor executor;

    public c_2(int landmarkMode, int contourMode, int classificationMode, int performanceMode,
               boolean trackingEnabled, float minFaceSize, Executor executor) {
        this.landmarkMode = landmarkMode;
        this.contourMode = contourMode;
        this.classificationMode = classificationMode;
        this.performanceMode = performanceMode;
        this.trackingEnabled = trackingEnabled;
        this.minFaceSize = minFaceSize;
        this.executor = executor;
    }
}

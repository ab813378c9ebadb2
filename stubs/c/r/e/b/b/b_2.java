// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by Maven Central): FaceContour (obfuscated c.r.e.b.b.b_2): a = contour type, b = its points.
package c.r.e.b.b;

import android.graphics.PointF;

import java.util.List;

public class b_2 {
    public final int a;
    public final List<PointF> b;

    public b_2(int type, List<PointF> points) {
        this.a = type;
        this.b = points;
    }
}

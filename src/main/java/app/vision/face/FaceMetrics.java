/*
 * Derives face gestures from landmark points of the first face in landmarks. Callers set landmarks
 * and frameCount per frame; detectBlink keeps state in previousRatio, so it should run once per
 * frame, while the mouth checks are stateless.
 */
package app.vision.face;

import android.graphics.PointF;

public class FaceMetrics {

    public FaceMetrics(){ }

    public int frameCount = 0;

    public PointF[][] landmarks = null;

    public double distance(int id1, int id2) {
        return Math.sqrt(Math.pow(landmarks[0][id1].x - landmarks[0][id2].x, 2) + Math.pow(landmarks[0][id1].y - landmarks[0][id2].y, 2));
    }

    public double previousRatio = 0;

    public boolean blinking = false;

    public boolean detectBlink() {
        blinking = false;
        if (frameCount > 0) {
            // Eye ratio of this frame; a rise of more than 15% over the previous frame counts as a blink.
            double w1 = Math.sqrt(Math.pow(0.5 * (landmarks[0][39].x + landmarks[0][36].x) - landmarks[0][43].x, 2) + Math.pow(0.5 * (landmarks[0][39].y + landmarks[0][36].y) - landmarks[0][43].y, 2));
            double h1 = Math.sqrt(Math.pow(landmarks[0][46].x - landmarks[0][43].x, 2) + Math.pow(landmarks[0][46].y - landmarks[0][43].y, 2));
            double ratio1 = w1 / h1;
            // The first measured frame only stores its ratio; e.g. previous 1.0 and current 1.2 is
            // a 0.2 rise, a blink.
            if (previousRatio != 0) {
                double ratio2 = previousRatio;
                if (((ratio1 - ratio2) / ratio2) > 0.15) {
                    blinking = true;
                }
            }
            previousRatio = ratio1;
        }
        return blinking;
    }

    public boolean isMouthOpen() {
        if (landmarks == null || landmarks[0] == null) return false;
        // Open when span 93–87 exceeds 0.6 of span 90–84, e.g. above 6 when that span is 10.
        return (distance(93, 87) > 0.60 * distance(90, 84));
    }

    public boolean isSmiling() {
        if (landmarks == null || landmarks[0] == null) return false;
        double mouthW = distance(93, 87);
        double mouthH = distance(90, 84);
        double ratio = (float) mouthW / (float) mouthH;
        // Open needs this ratio above 0.6, so a face is never both smiling and open-mouthed.
        return (ratio > 0.30 && ratio < 0.5);
    }
}

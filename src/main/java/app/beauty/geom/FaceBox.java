/*
 * Holds a face's bounding RectF; the constructor stores only the rectangle.
 */
package app.beauty.geom;

import android.graphics.RectF;

/**
 * 人脸包围框
 */
public class FaceBox {
    public RectF bounds;

    public FaceBox(PointD point, RectF rect, int index) {
        bounds = rect;
    }
}

/*
 * Wraps a rectangle; the constructor keeps the RectF and ignores the index.
 */
package app.beauty.geom;

import android.graphics.RectF;

/**
 * 矩形框信息
 */
public class FaceRect {
    public RectF bounds;

    public FaceRect(RectF rect, int index) {
        bounds = rect;
    }
}

package adjust.effect;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import app.curve.CurvePoint;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * GPU tone curve fed by CurveView. The view's points are in view pixels inside the curve box
 * (y grows downwards); the filter takes 0..1 points with y up. Each list starts with a duplicate of
 * its first point (CurveView's convention), which is skipped.
 */
public class CurveFilter extends GPUImageToneCurveFilter {

    public void updateCurves(ArrayList<CurvePoint> rgb, ArrayList<CurvePoint> red, ArrayList<CurvePoint> green,
                             ArrayList<CurvePoint> blue, RectF rect) {
        setRgbCompositeControlPoints(toUnitPoints(rgb, rect));
        setRedControlPoints(toUnitPoints(red, rect));
        setGreenControlPoints(toUnitPoints(green, rect));
        setBlueControlPoints(toUnitPoints(blue, rect));
    }

    public static PointF[] toUnitPoints(ArrayList<CurvePoint> points, RectF rect) {
        // Lists of two points or fewer keep their first entry, so the leading duplicate is only
        // skipped when there are more.
        int start = points.size() > 2 ? 1 : 0;
        PointF[] result = new PointF[points.size() - start];
        for (int i = start; i < points.size(); i++) {
            CurvePoint point = points.get(i);
            // Example: with rect left 100 and width 200, a point at x 150 gives 0.25; y is flipped
            // so the box bottom maps to 0.
            float x = (point.x - rect.left) / rect.width();
            float y = (rect.bottom - point.y) / rect.height();
            // Points dragged outside the box are pinned to the 0..1 edges.
            result[i - start] = new PointF(Math.max(0.0F, Math.min(1.0F, x)), Math.max(0.0F, Math.min(1.0F, y)));
        }
        return result;
    }
}

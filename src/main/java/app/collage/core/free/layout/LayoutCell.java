package app.collage.core.free.layout;

import android.graphics.Path;
import android.graphics.Rect;

import app.puzzle.lib.model.geometry.Point2F;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo frame of a free-path layout (JsonFrame): a polygon through layout points.
 */
public class LayoutCell {
    public List<EdgeHandle> polygon = new ArrayList<>();

    // The closed polygon in pixels inside rect
    public Path buildPath(Rect rect) {
        Path path = new Path();
        // Points are joined in list order, so order decides the shape; an empty polygon gives an
        // empty path.
        for (int i = 0; i < polygon.size(); i++) {
            Point2F point = polygon.get(i).getPoint(rect);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        // Adds the edge from the last point back to the first.
        path.close();
        return path;
    }
}

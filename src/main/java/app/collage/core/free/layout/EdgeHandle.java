package app.collage.core.free.layout;

import android.graphics.Rect;

import app.puzzle.lib.model.geometry.Point2F;

import com.telvivo.photolib.FreePath.Json.Direction;

/**
 * One corner point of a free-path layout (JsonPoint), kept as fractions of the layout rectangle
 * so that the layout scales with the view. A point lying on a slanted line (crossVector) slides
 * along that line when the edge it belongs to is dragged.
 */
public class EdgeHandle {
    /**
     * x and y from 0 to 1 map from the rectangle's left/top to its right/bottom.
     */
    public float x;
    public float y;
    public boolean movable = true;
    public CellHandle crossVector;

    // The point in pixels inside rect
    public Point2F getPoint(Rect rect) {
        return new Point2F(rect.left + x * rect.width(), rect.top + y * rect.height());
    }

    /**
     * For a point on a slanted line: shifts the coordinate across the drag so that, once moveHandle
     * has moved it along the drag, it is still on that line.
     */
    public void resizeHandle(Direction direction, Point2F offset, Rect bounds) {
        // Fixed points and points on no slanted line change only through moveHandle.
        if (!movable || crossVector == null) {
            return;
        }
        float dx = crossVector.end.x - crossVector.start.x;
        float dy = crossVector.end.y - crossVector.start.y;
        // A flat line (dy 0) cannot be followed up or down, so x is left alone.
        if (direction == Direction.UP_DOWN && dy != 0) {
            // Example: dx 0.2, dy 0.4 and a drag of a tenth of the height shift x by 0.05.
            x += (offset.y / bounds.height()) * dx / dy;
        } else if (direction == Direction.LEFT_RIGHT && dx != 0) {
            y += (offset.x / bounds.width()) * dy / dx;
        }
    }

    // Moves the point with the drag: up/down edges move in y, left/right edges in x
    public void moveHandle(Direction direction, Point2F offset, Rect bounds) {
        if (!movable) {
            return;
        }
        // Any direction other than UP_DOWN is treated as left/right.
        if (direction == Direction.UP_DOWN) {
            y += offset.y / bounds.height();
        } else {
            x += offset.x / bounds.width();
        }
    }
}

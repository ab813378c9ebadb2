package puzzle.layout.cell;

import android.graphics.PointF;
import android.graphics.RectF;

import com.telvivo.photolib.puzzle.model.Line;

/**
 * One cell of a puzzle layout, bounded by four lines. Its rectangle is read from the lines each
 * time, so moving a line resizes every cell that shares it.
 */
public class PuzzleCell {
    public Line lineLeft;
    public Line lineTop;
    public Line lineRight;
    public Line lineBottom;

    /**
     * The copy shares the four Line objects, so moving a line moves both cells.
     */
    public PuzzleCell(PuzzleCell src) {
        this.lineLeft = src.lineLeft;
        this.lineTop = src.lineTop;
        this.lineRight = src.lineRight;
        this.lineBottom = src.lineBottom;
    }

    public PuzzleCell(RectF rect) {
        // Each corner PointF is shared by the two lines meeting there.
        PointF topLeft = new PointF(rect.left, rect.top);
        PointF topRight = new PointF(rect.right, rect.top);
        PointF bottomLeft = new PointF(rect.left, rect.bottom);
        PointF bottomRight = new PointF(rect.right, rect.bottom);
        this.lineLeft = new Line(topLeft, bottomLeft);
        this.lineTop = new Line(topLeft, topRight);
        this.lineRight = new Line(topRight, bottomRight);
        this.lineBottom = new Line(bottomLeft, bottomRight);
    }

    /**
     * Each edge is read from its line's start point only.
     */
    public float left() {
        return lineLeft.start.x;
    }

    public float top() {
        return lineTop.start.y;
    }

    public float right() {
        return lineRight.start.x;
    }

    public float bottom() {
        return lineBottom.start.y;
    }

    public float width() {
        return right() - left();
    }

    public float height() {
        return bottom() - top();
    }

    public RectF getRectF() {
        return new RectF(left(), top(), right(), bottom());
    }

    // The cell rectangle shrunk by padding on every side
    public RectF getPaddedRect(int padding) {
        // A padding over half the width or height gives a rect whose left is past its right.
        // Nothing clamps it.
        return new RectF(left() + padding, top() + padding, right() - padding, bottom() - padding);
    }
}

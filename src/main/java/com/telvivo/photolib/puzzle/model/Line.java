package com.telvivo.photolib.puzzle.model;

import android.graphics.PointF;

/**
 * A straight dividing line of a puzzle layout, horizontal or vertical. Its ends lie on
 * attachStartLine and attachEndLine; it may be moved between lowerLine and upperLine (the nearest
 * parallel lines above/left and below/right of it).
 */
public class Line {
    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    /**
     * start and end are kept as given, not copied, so moving either PointF moves this line;
     * direction is fixed here and is not recomputed if they change later.
     */
    public PointF start;
    public PointF end;
    public Direction direction;
    public Line attachStartLine;
    public Line attachEndLine;
    public Line upperLine;
    public Line lowerLine;

    public Line(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        // A line whose ends share x is vertical, otherwise it is horizontal.
        this.direction = start.x == end.x ? Direction.VERTICAL : Direction.HORIZONTAL;
    }

    // y of a horizontal line, x of a vertical one
    public float position() {
        return direction == Direction.HORIZONTAL ? start.y : start.x;
    }
}

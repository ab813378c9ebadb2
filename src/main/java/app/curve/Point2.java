package app.curve;

/**
 * Mutable x/y pair; CurveFilter's sort rewrites x inside the caller's points.
 */
public class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

package app.curve;

/**
 * Mutable x/y pair; CurveFilter's sort rewrites x inside the caller's points.
 */
public class CurvePoint {
    public float x;
    public float y;

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Starts at (0, 0).
     */
    public CurvePoint() {
    }

    /**
     * Copies the values, so later changes to either point do not affect the other.
     */
    public CurvePoint(CurvePoint point) {
        this(point.x, point.y);
    }

    public void scale(float factor) {
        x *= factor;
        y *= factor;
    }

    public void subtract(CurvePoint point) {
        x -= point.x;
        y -= point.y;
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }
}

package app.puzzle.lib.model.geometry;

/**
 * A point in view pixels, used for the ends of free-path edges and drag offsets.
 */
public class Point2F {
    /**
     * Plain public fields with no range checks.
     */
    public float x;
    public float y;

    /**
     * Starts at (0, 0).
     */
    public Point2F() {
    }

    public Point2F(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

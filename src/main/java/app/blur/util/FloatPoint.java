package app.blur.util;

/**
 * Float x/y pair used by the blur controllers.
 */
public class FloatPoint {
    /**
     * Mutable coordinates that callers write in place.
     */
    public float x;
    public float y;
}

/*
 * Mutable pair of float x and y coordinates shared by the blur controllers.
 */
package app.mivavan;

public class FocusPoint {
    public float x;
    public float y;
}

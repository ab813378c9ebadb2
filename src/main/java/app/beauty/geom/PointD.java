/*
 * Mutable pair of double coordinates, set by the constructor.
 */
package app.beauty.geom;

/**
 * 二维点坐标
 */
public class PointD {
    public double x;
    public double y;

    public PointD(double x1, double y1) {
        x = x1;
        y = y1;
    }
}

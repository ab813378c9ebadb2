package com.base.common.easylut;

import image.lut.LutData;

/**
 * Tells LutApplier which colour channel walks each axis of a LUT image: f/d pick red/green for the
 * column inside a tile, e/a red/green for the row, c/b red/green for the tile; blue where neither.
 */
public interface CoordinateToColor {
    boolean a();
    boolean b();
    boolean c();
    boolean d();
    boolean e();
    boolean f();

    enum Type {
        // Red along a tile's row, green down its column, blue from tile to tile.
        RGB_TO_XYZ {
            @Override
            public CoordinateToColor getCoordinateToColor(LutData lutData) {
                return new CoordinateToColor() {
                    public boolean a() { return true; }
                    public boolean b() { return false; }
                    public boolean c() { return false; }
                    public boolean d() { return false; }
                    public boolean e() { return false; }
                    public boolean f() { return true; }
                };
            }
        };

        public abstract CoordinateToColor getCoordinateToColor(LutData lutData);
    }
}

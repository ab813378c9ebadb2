package com.base.common.easylut;

import image.lut.LutData;

/**
 * Tells LutApplier which colour channel walks each axis of a LUT image: along a tile's row, down
 * its column, and from tile to tile, red or green; blue where neither.
 */
public interface CoordinateToColor {
    boolean isGreenDownColumn();
    boolean isGreenAcrossTiles();
    boolean isRedAcrossTiles();
    boolean isGreenAlongRow();
    boolean isRedDownColumn();
    boolean isRedAlongRow();

    /**
     * Each constant gives the channel mapping for one LUT image layout.
     */
    enum Type {
        // Red along a tile's row, green down its column, blue from tile to tile.
        RGB_TO_XYZ {
            @Override
            public CoordinateToColor getCoordinateToColor(LutData lutData) {
                return new CoordinateToColor() {
                    public boolean isGreenDownColumn() { return true; }
                    public boolean isGreenAcrossTiles() { return false; }
                    public boolean isRedAcrossTiles() { return false; }
                    public boolean isGreenAlongRow() { return false; }
                    public boolean isRedDownColumn() { return false; }
                    public boolean isRedAlongRow() { return true; }
                };
            }
        };

        /**
         * RGB_TO_XYZ returns the same fixed answers whatever lutData holds.
         */
        public abstract CoordinateToColor getCoordinateToColor(LutData lutData);
    }
}

/*
 * Works out which colour channel runs along each axis of a LUT image by sampling three pixels and
 * checking which channel dominates each one. The constructor fixes the flags, and the query
 * methods return them for LutApplier to choose its channels.
 */
package image.lut;

import android.graphics.Color;

import com.base.common.easylut.CoordinateToColor;

public class LutCoordinateToColor implements CoordinateToColor {
    public final boolean greenAtFirstColumn;
    public final boolean greenAtLastCorner;
    public final boolean redAtLastCorner;
    public final boolean greenAtFirstRow;
    public final boolean redAtFirstColumn;
    public final boolean redAtFirstRow;
    public final LutData lutData;

    public LutCoordinateToColor(LutData lutData) {
        this.lutData = lutData;
        // Index cubeSize - 1 is the last pixel of the first tile's top row, and index (cubeSize -
        // 1) * width is the first pixel of that tile's bottom row.
        redAtFirstRow = isRedDominant(lutData.getPixelArgb(lutData.cubeSize - 1));
        redAtFirstColumn = isRedDominant(lutData.getPixelArgb((lutData.cubeSize - 1) * lutData.width));
        greenAtFirstRow = isGreenDominant(lutData.getPixelArgb(lutData.cubeSize - 1));
        greenAtFirstColumn = isGreenDominant(lutData.getPixelArgb((lutData.cubeSize - 1) * lutData.width));
        // Samples the pixel one step right and one step down from the top-left of the bottom-right
        // tile. For a 512 by 512 LUT with cube size 64, that is x = 7 * 64 + 1 = 449 and y = 449.
        redAtLastCorner = isRedDominant(lutData.getPixelArgb((lutData.width / lutData.cubeSize - 1) * lutData.cubeSize + 1 + lutData.width * ((lutData.getTileRowCount() - 1) * lutData.cubeSize + 1)));
        greenAtLastCorner = isGreenDominant(lutData.getPixelArgb((lutData.width / lutData.cubeSize - 1) * lutData.cubeSize + 1 + lutData.width * ((lutData.getTileRowCount() - 1) * lutData.cubeSize + 1)));
    }

    /**
     * Dominance is strict, so a tie such as a grey pixel is neither red- nor green-dominant, and
     * the applier then falls back to blue for that axis.
     */
    public final boolean isRedDominant(int pixelColor) {
        int red = Color.red(pixelColor);
        int green = Color.green(pixelColor);
        int blue = Color.blue(pixelColor);
        return red > green && red > blue;
    }

    public final boolean isGreenDominant(int pixelColor) {
        int red = Color.red(pixelColor);
        int green = Color.green(pixelColor);
        int blue = Color.blue(pixelColor);
        return green > red && green > blue;
    }

    @Override
    public boolean isRedAcrossTiles() {
        return redAtLastCorner;
    }

    @Override
    public boolean isRedDownColumn() {
        return redAtFirstColumn;
    }

    @Override
    public boolean isRedAlongRow() {
        return redAtFirstRow;
    }

    @Override
    public boolean isGreenAcrossTiles() {
        return greenAtLastCorner;
    }

    @Override
    public boolean isGreenDownColumn() {
        return greenAtFirstColumn;
    }

    @Override
    public boolean isGreenAlongRow() {
        return greenAtFirstRow;
    }
}

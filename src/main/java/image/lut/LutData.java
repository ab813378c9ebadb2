package image.lut;

import com.base.common.easylut.CoordinateToColor;

public class LutData {
    public final int width;
    public final int height;
    public final int cubeSize;
    public final int colorScale;
    public final int[] pixels;
    public CoordinateToColor coordinateToColor;

    public LutData(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;

        // Edge length of the colour cube: cube root of the pixel count
        int lutSize = width == height ?
                (int) Math.round(Math.pow(this.width * this.width, 1.0 / 3)) :
                (int) Math.round(Math.pow((this.width > this.height ? this.height : this.width) *
                        (this.width > this.height ? this.width : this.height), 1.0 / 3));
        this.cubeSize = lutSize;
        // Integer division: cube 64 gives 4, cube 33 gives 7.
        this.colorScale = 256 / lutSize;
    }

    // Pixel at the given index with full alpha
    public int getPixelArgb(int index) {
        return ((pixels[index] >> 16 & 0xFF) << 16) | 0xFF000000 | ((pixels[index] >> 8 & 0xFF) << 8) | pixels[index] & 0xFF;
    }

    /**
     * Counts the rows of tiles stacked vertically as height / cubeSize, for example 512 / 64 = 8.
     */
    public int getTileRowCount() {
        return height / cubeSize;
    }
}

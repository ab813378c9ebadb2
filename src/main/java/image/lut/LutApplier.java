/*
 * Recolours a bitmap through a LUT image laid out as a grid of square tiles. Each pixel's channels
 * are scaled down to cube indices. Two of them give the position inside a tile and the third picks
 * the tile. The LUT pixel found there replaces the colour, the source alpha is kept, and the
 * result goes into a new bitmap of the same size and config.
 */
package image.lut;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

public class LutApplier implements LutProcessor {
    public Bitmap applyLut(Bitmap bitmap, LutData lutData) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] pixelData = new int[width * height];

        bitmap.getPixels(pixelData, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int color = pixelData[index];

                // Dividing by colorScale maps 0..255 onto 0..cubeSize-1. A 512 by 512 LUT has cube
                // size 64 and scale 4, so 255 becomes 63.
                int red = Color.red(color) / lutData.colorScale;
                int green = Color.green(color) / lutData.colorScale;
                int blue = Color.blue(color) / lutData.colorScale;

                // When neither red nor green is flagged for an axis, blue is used for it.
                Point coordinates = new Point(
                        lutData.coordinateToColor.isRedAlongRow() ? red : lutData.coordinateToColor.isGreenAlongRow() ? green : blue,
                        lutData.coordinateToColor.isRedDownColumn() ? red : lutData.coordinateToColor.isGreenDownColumn() ? green : blue
                );

                // The third channel picks which tile of the LUT image is used
                int tileIndex = lutData.coordinateToColor.isRedAcrossTiles() ? red : lutData.coordinateToColor.isGreenAcrossTiles() ? green : blue;
                // Tile column is tileIndex % tilesPerRow and tile row is tileIndex / tilesPerRow.
                // With 8 and tile 19, that is column 3, row 2. A single column of tiles has 1.
                int tilesPerRow = lutData.width / lutData.cubeSize;
                Point tileOffset = new Point(
                        tilesPerRow == 1 ? 0 : tileIndex % tilesPerRow,
                        tilesPerRow == 1 ? tileIndex : tileIndex / tilesPerRow
                );

                coordinates.x += tileOffset.x * lutData.cubeSize;
                coordinates.y += tileOffset.y * lutData.cubeSize;

                // Take red along rows, green down columns and blue across tiles on a 512-wide LUT.
                // Colour (255, 128, 8) gives 63, 32 and tile 2, so x = 63 + 128 = 191, y = 32, and
                // lutIndex = 32 * 512 + 191 = 16575.
                int lutIndex = coordinates.y * lutData.width + coordinates.x;
                pixelData[index] = ((color >> 24 & 0xFF) << 24) |
                        (lutData.pixels[lutIndex] >> 16 & 0xFF) << 16 |
                        (lutData.pixels[lutIndex] >> 8 & 0xFF) << 8 |
                        lutData.pixels[lutIndex] & 0xFF;
            }
        }

        try {
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
            resultBitmap.setPixels(pixelData, 0, width, 0, 0, width, height);
            return resultBitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}

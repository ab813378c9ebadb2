/*
 * Static pixel-warp routines for a brush-based editor: bulge magnifies a circular area, smudge
 * applies a radial displacement, and pushPoints moves interleaved x,y mesh coordinates along a
 * drag. Both bitmap routines write into a mutable copy, filling each pixel inside the brush circle
 * from a displaced source pixel and clamping source coordinates to the image. pushPoints instead
 * edits the caller's float array in place. The static cancelled flag is shared: bulge and
 * pushPoints check it inside their loops, so once it is set the remaining pixels or points are
 * left untouched.
 */
package app.beauty.decor;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.base.common.imagezoom.ImageViewTouch;

import app.beauty.geom.PointD;

public class ImageWarp
{
    public static int maxBrush = 200;
    public static int maxStrength = 200;
    /**
     * maxBrush and maxStrength only size this count here: (200 + 1) * (200 + 1) * 2 = 80802
     * floats, i.e. 40401 interleaved x,y pairs.
     */
    public static int pointCount = (maxBrush + 1) * (maxStrength + 1) * 2;
    public static boolean cancelled = false;

    public static Bitmap bulge(ImageViewTouch imageView, Bitmap originalBitmap, int centerX, int centerY, int radius, int strength) {
        if (originalBitmap == null) {
            return null;
        }
        // The brush rectangle is clamped to the view size because the bitmap is scaled to exactly
        // the view's width and height, so centerX, centerY and radius are in view pixels.
        int screenWidth = imageView.getWidth();
        int screenHeight = imageView.getHeight();
        int left = Math.max(0, centerX - radius);
        int top = Math.max(0, centerY - radius);
        int bottom = Math.min(screenHeight - 1, centerY + radius);
        int right = Math.min(screenWidth - 1, centerX + radius);
        Bitmap imageSource = Bitmap.createScaledBitmap(originalBitmap, screenWidth, screenHeight, true);
        // Reads come from imageSource and writes go to this copy, so warped pixels never feed
        // later ones.
        Bitmap result = imageSource.copy(Bitmap.Config.ARGB_8888, true);
        int radiusSquared = radius * radius;
        for (int y = top; y <= bottom; y++) {
            int offsetY = y - centerY;
            for (int x = left; x <= right; x++) {
                int offsetX = x - centerX;
                double distanceSquared = offsetX * offsetX + offsetY * offsetY;
                if (distanceSquared <= radiusSquared && !cancelled) {
                    // Pixels near the center sample closer to it, which magnifies the area
                    double strengthFactor = 1.0d - ((strength / 300.0d) * (1.0d - (distanceSquared / radiusSquared)));
                    // Worked: with strength 150, the factor at the center is 1 - 0.5 * 1 = 0.5, so
                    // a pixel 10 px right samples 5 px right. At the rim d² = r² gives a factor of
                    // 1, so the warp joins the untouched area without a seam.
                    int sourceX = (int) (offsetX * strengthFactor + centerX);
                    int sourceY = (int) (offsetY * strengthFactor + centerY);
                    if (sourceX < 0) {
                        sourceX = 0;
                    } else if (sourceX >= screenWidth) {
                        sourceX = screenWidth - 1;
                    }
                    int clampedSourceY;
                    if (sourceY < 0) {
                        clampedSourceY = 0;
                    } else if (sourceY >= screenHeight) {
                        clampedSourceY = screenHeight - 1;
                    } else {
                        clampedSourceY = sourceY;
                    }
                    result.setPixel(x, y, imageSource.getPixel(sourceX, clampedSourceY));
                }
            }
        }
        return result;
    }

    public static Bitmap smudge(Bitmap originalBitmap, Point center, int radius, float strength) {
        int clampedStartX;
        int clampedStartY;
        int clampedEndX;
        int clampedEndY;
        try {
            // The RGB_565 copy drops alpha, and source pixels are still read from the untouched
            // originalBitmap.
            Bitmap result = originalBitmap.copy(Bitmap.Config.RGB_565, true);
            if (center.x - radius < 0) {
                clampedStartX = 0;
            } else {
                clampedStartX = center.x - radius;
            }
            if (center.y - radius < 0) {
                clampedStartY = 0;
            } else {
                clampedStartY = center.y - radius;
            }
            if (center.x + radius >= originalBitmap.getWidth()) {
                clampedEndX = originalBitmap.getWidth() - 1;
            } else {
                clampedEndX = center.x + radius;
            }
            if (center.y + radius >= originalBitmap.getHeight()) {
                clampedEndY = originalBitmap.getHeight() - 1;
            } else {
                clampedEndY = center.y + radius;
            }
            int radiusSquared = radius * radius;
            // Worked: strength 1 gives (5 + 2) / 10 = 0.7.
            float displacement = (5.0f + (strength * 2.0f)) / 10.0f;
            int y = clampedStartY;
            while (y <= clampedEndY) {
                int offsetY = y - center.y;
                for (int x = clampedStartX; x <= clampedEndX; x++) {
                    int offsetX = x - center.x;
                    int distanceSquared = offsetX * offsetX + offsetY * offsetY;
                    if (distanceSquared <= radiusSquared) {
                        double distance = Math.sqrt(distanceSquared);
                        double normalizedX = offsetX / distance;
                        double normalizedY = offsetY / distance;
                        double normalizedDistance = distance / radius;
                        // Radial falloff: zero at the center and at the edge of the brush
                        double address = (normalizedDistance - 1.0d) * (normalizedDistance - 1.0d) * normalizedDistance;
                        // The falloff (n - 1)² * n peaks at n = 1/3 with 4/27. With displacement
                        // 0.7, a pixel 30 px out in a 90 px brush samples at 30 * (1 - 0.7 *
                        // 0.148) ≈ 26.9 px, so content is pushed outward.
                        double deformedDistance = distance * (1.0d - (((double) displacement) * address));
                        // Adding 0.5 before the int cast rounds to nearest for non-negative
                        // coordinates.
                        int sourceY = (int) (normalizedY * deformedDistance + center.y + 0.5d);
                        if (sourceY < 0) {
                            sourceY = 0;
                        } else if (sourceY >= originalBitmap.getHeight()) {
                            sourceY = originalBitmap.getHeight() - 1;
                        }
                        int sourceX = (int) (normalizedX * deformedDistance + center.x + 0.5d);
                        if (sourceX < 0) {
                            sourceX = 0;
                        } else if (sourceX >= originalBitmap.getWidth()) {
                            sourceX = originalBitmap.getWidth() - 1;
                        }
                        // The center pixel keeps its copied value, since its direction offsetX /
                        // distance is 0 / 0.
                        if (x != center.x || y != center.y) {
                            result.setPixel(x, y, originalBitmap.getPixel(sourceX, sourceY));
                        }
                    }
                }
                y++;
            }
            return result;
        } catch (Exception e) {
            return originalBitmap;
        }
    }

    // Moves the mesh points near the start point along the drag vector, weighted by distance
    public static void pushPoints(float heightScale, PointD center, PointD offset, int radius, float[] points, boolean variableRadius) {
        float centerX = (float) center.x;
        // heightScale shifts both centerY and the drag end, so it cancels out of offsetY and only
        // moves the center used for the distance test against the points.
        float centerY = ((float) center.y) + heightScale;
        float offsetX = ((float) offset.x) - centerX;
        float offsetY = (((float) offset.y) + heightScale) - centerY;
        double offsetLength = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
        float strength = (float) offsetLength;
        // With a fixed radius, strength becomes 500 minus the drag length, kept between 250 and
        // 300: a 100 px drag gives 300, 230 gives 270, and 300 gives 250.
        if (!variableRadius) {
            float adjusted = strength;
            float minimum = 500.0f - adjusted;
            if (minimum <= 250.0f) {
                minimum = 250.0f;
            }
            strength = minimum > 300.0f ? 300.0f : minimum;
        }
        int i = 0;
        // points must hold at least pointCount values, each pair being an x then a y.
        while (i < pointCount && !cancelled) {
            float pointOffsetX = points[i] - centerX;
            float pointOffsetY = points[i + 1] - centerY;
            float distanceSquared = (pointOffsetX * pointOffsetX) + (pointOffsetY * pointOffsetY);
            if (((float) Math.sqrt(distanceSquared)) < radius && !cancelled) {
                float remaining = (radius * radius) - distanceSquared;
                float weight = (strength * strength) + remaining;
                // influence = (r² - d²)² / (s² + r² - d²)². With radius 100, a point at the center
                // and strength 300, it is 10000² / 100000² = 0.01, falling to 0 at the rim. A
                // larger strength gives smaller moves.
                double influence = (remaining * remaining) / (weight * weight);
                points[i] = (float) (points[i] + ((double) offsetX) * influence);
                points[i + 1] = (float) (points[i + 1] + ((double) offsetY) * influence);
            }
            i += 2;
        }
    }
}

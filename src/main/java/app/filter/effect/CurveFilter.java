/*
 * Applies tone curves to a bitmap: one curve for all channels plus one each for red, green and
 * blue, each given as control points. On apply, the points are sorted by x. Each curve is then
 * turned into a lookup table by BitmapUtil.buildCurveTable and cached. The pixels pass through the
 * native combined curve first and the per-channel curves second, and are then written back into
 * the same bitmap.
 */
package app.filter.effect;

import android.graphics.Bitmap;

import com.filter.photofilters.imageprocessors.NativeImageProcessor;

import app.curve.CurvePoint;
import app.filter.Filter;
import app.media.util.BitmapUtil;

/**
 * Filter Class to produce a tone curve effect to a bitmap image.
 */
public class CurveFilter implements Filter {
    /**
     * Lookup tables are built lazily from the point arrays and reused once non-null, so later
     * changes to the points have no effect unless a table is set back to null.
     */
    public int[] rgbLut;
    public int[] redLut;
    public int[] greenLut;
    public int[] blueLut;
    public CurvePoint[] rgbPoints;
    public CurvePoint[] redPoints;
    public CurvePoint[] greenPoints;
    public CurvePoint[] bluePoints;

    public CurveFilter(CurvePoint[] rgbPoints, CurvePoint[] redPoints, CurvePoint[] greenPoints, CurvePoint[] bluePoints) {
        // Endpoints (0,0) and (255,255); one array instance is shared by every channel that was
        // passed as null.
        CurvePoint[] defaultPoints = new CurvePoint[] {
                new CurvePoint(0, 0),
                new CurvePoint(255, 255)
        };
        if (rgbPoints == null) {
           this.rgbPoints = defaultPoints;
        } else {
           this.rgbPoints = rgbPoints;
        }
        if (redPoints == null) {
            this.redPoints = defaultPoints;
        } else {
            this.redPoints = redPoints;
        }
        if (greenPoints == null) {
            this.greenPoints = defaultPoints;
        } else {
            this.greenPoints = greenPoints;
        }
        if (bluePoints == null) {
            this.bluePoints = defaultPoints;
        } else {
            this.bluePoints = bluePoints;
        }
    }

    @Override
    public Bitmap apply(Bitmap bmp) {

        // Sorting runs on every call and reorders the caller's arrays, not copies.
        this.rgbPoints = this.sortPoints(this.rgbPoints);
        this.redPoints = this.sortPoints(this.redPoints);
        this.greenPoints = this.sortPoints(this.greenPoints);
        this.bluePoints = this.sortPoints(this.bluePoints);

        if (this.rgbLut == null) {
           this.rgbLut = BitmapUtil.buildCurveTable(this.rgbPoints);
        }
        if (this.redLut == null) {
            this.redLut = BitmapUtil.buildCurveTable(this.redPoints);
         }
        if (this.greenLut == null) {
            this.greenLut = BitmapUtil.buildCurveTable(this.greenPoints);
        }
        if (this.blueLut == null) {
            this.blueLut = BitmapUtil.buildCurveTable(this.bluePoints);
        }

        final int[] rgb = this.rgbLut;
        final int[] red = this.redLut;
        final int[] green = this.greenLut;
        final int[] blue = this.blueLut;

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        int[] rgbPix = new int[w * h];
        bmp.getPixels(rgbPix, 0, w, 0, 0, w, h);

        // Order matters here: the channel curves act on values already mapped by the combined
        // curve, and each pass is skipped when its table is null.
        if (rgb != null) {
           rgbPix = NativeImageProcessor.applyRGBCurve(rgbPix, rgb, w, h);
        }
        if (red != null || green != null || blue != null) {
           rgbPix = NativeImageProcessor.applyChannelCurves(rgbPix, red, green, blue, w, h);
        }

        // If setPixels throws, the exception is ignored and the bitmap is returned with its old
        // pixels.
        try {
            bmp.setPixels(rgbPix, 0, w, 0, 0, w, h);
        } catch (Exception e) {
        }

        return bmp;
    }

    /**
    * Bubble-sorts the points by x coordinate in ascending order;
    * each point keeps its own y coordinate.
    */
    public CurvePoint[] sortPoints(CurvePoint[] p) {
        if (p == null) return null;
        // Makes n-1 passes over every adjacent pair, and the strict > leaves points with equal x
        // in their order. For example, x = [128, 0, 255] becomes [0, 128, 255] on the first pass,
        // and the second pass changes nothing. Empty and one-point arrays skip the loops, and
        // every element must be non-null.
        for (int i=0; i<p.length-1; i++) {
            for(int j=0; j<=p.length-2; j++) {
                if(p[j].x > p[j+1].x) {
                    CurvePoint temp = p[j];
                    p[j] = p[j+1];
                    p[j+1] = temp;
                }
            }
        }
        return p;
    }
}

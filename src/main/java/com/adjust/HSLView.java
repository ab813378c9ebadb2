package com.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.base.common.loading.RotateLoading;

import java.util.EnumMap;

/**
 * HSL panel of AdjustPhotoActivity: shows the bitmap with hue/saturation/lightness changes made per
 * colour range. Each range keeps its own three values (-100..100, 0 = unchanged); a pixel is changed
 * by every range whose centre hue lies within 30 degrees of its own, weighted by the distance. The
 * result is built off the UI thread into outputBitmap while the loading view spins.
 */
public class HSLView extends View {

    public enum colorRange {
        /**
         * Centre hues are in degrees. A hue 30 or more from every centre, such as 90 or 210, is
         * never changed.
         */
        red(0), orange(30), yellow(60), green(120), blue(180), indigo(240), purple(270), pink(315);

        public final float centreHue;

        colorRange(float centreHue) {
            this.centreHue = centreHue;
        }
    }

    public static final float RANGE_WIDTH = 30.0F;

    public Bitmap sourceBitmap;
    public Bitmap outputBitmap;
    public colorRange currentRange;
    public EnumMap<colorRange, float[]> rangeValues = new EnumMap<>(colorRange.class);
    public RotateLoading loadingView;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Matrix drawMatrix = new Matrix();
    /** Bumped by every change, so that a finished render that is already stale is dropped. */
    public int generation;

    public HSLView(Context context) {
        super(context);
    }

    public HSLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHslSpinKitView(RotateLoading loadingView) {
        this.loadingView = loadingView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        this.rangeValues.clear();
        // The output starts as an unchanged mutable copy, and all range values are cleared.
        this.outputBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public colorRange getCurrentRange() {
        return currentRange;
    }

    public void setCurrentRange(colorRange range) {
        this.currentRange = range;
    }

    /** channel 0 = hue, 1 = saturation, 2 = lightness, for the current range. */
    public void setRangeValue(int channel, float value) {
        // Ignored until both a range and a bitmap are set. A channel outside 0..2 throws.
        if (currentRange == null || sourceBitmap == null) {
            return;
        }
        float[] values = rangeValues.get(currentRange);
        // A range gets its array on its first change. Untouched ranges stay out of the map and
        // cost nothing per pixel.
        if (values == null) {
            values = new float[3];
            rangeValues.put(currentRange, values);
        }
        values[channel] = value;
        render();
    }

    public void render() {
        // Each call starts its own thread. The token lets only the latest result land.
        final int token = ++generation;
        final Bitmap source = sourceBitmap;
        // Values are copied so that slider moves during a render do not change the arrays the
        // worker reads.
        final EnumMap<colorRange, float[]> snapshot = new EnumMap<>(colorRange.class);
        for (colorRange range : rangeValues.keySet()) {
            snapshot.put(range, rangeValues.get(range).clone());
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = applyHsl(source, snapshot);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer render has started. Its own post will stop the spinner and show
                        // its result.
                        if (token != generation) {
                            return;
                        }
                        outputBitmap = result;
                        if (loadingView != null) {
                            loadingView.stop();
                            loadingView.setVisibility(View.GONE);
                        }
                        invalidate();
                    }
                });
            }
        }).start();
    }

    public static Bitmap applyHsl(Bitmap source, EnumMap<colorRange, float[]> values) {
        int width = source.getWidth();
        int height = source.getHeight();
        // width * height ints at 4 bytes each are held at once: about 48 MB for a 12-megapixel
        // image.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            Color.colorToHSV(color, hsv);
            float hueShift = 0, saturation = 0, lightness = 0;
            for (colorRange range : values.keySet()) {
                float distance = Math.abs(hsv[0] - range.centreHue);
                // The distance wraps at 360, so hue 350 is 10 away from red, not 350.
                distance = Math.min(distance, 360.0F - distance);
                if (distance >= RANGE_WIDTH) {
                    continue;
                }
                // The weight falls linearly from 1 at the centre to 0 at 30 degrees; a distance of
                // 10 gives about 0.67.
                float weight = 1.0F - distance / RANGE_WIDTH;
                float[] v = values.get(range);
                // A hue value of 100 at full weight shifts the hue by 30 degrees. Saturation and
                // lightness values of 100 double the channel, and -100 bring it to 0.
                hueShift += weight * v[0] / 100.0F * RANGE_WIDTH;
                saturation += weight * v[1] / 100.0F;
                lightness += weight * v[2] / 100.0F;
            }
            // Pixels that no range reaches keep their exact colour and skip the HSV round trip.
            if (hueShift == 0 && saturation == 0 && lightness == 0) {
                continue;
            }
            // Adding 360 before the second modulo keeps a negative shift in range: 10 - 30 gives
            // 340.
            hsv[0] = ((hsv[0] + hueShift) % 360.0F + 360.0F) % 360.0F;
            // Clamped because doubling a high saturation or value goes past 1.
            hsv[1] = Math.max(0.0F, Math.min(1.0F, hsv[1] * (1.0F + saturation)));
            hsv[2] = Math.max(0.0F, Math.min(1.0F, hsv[2] * (1.0F + lightness)));
            // Alpha comes from the source pixel, since HSV holds none.
            pixels[i] = Color.HSVToColor(Color.alpha(color), hsv);
        }
        // The result is a new immutable bitmap; the source is only read.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (outputBitmap == null || outputBitmap.isRecycled()) {
            return;
        }
        // Fit centre: the whole bitmap shows with its aspect kept, letterboxed inside the view.
        drawMatrix.setRectToRect(new RectF(0, 0, outputBitmap.getWidth(), outputBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(outputBitmap, drawMatrix, bitmapPaint);
    }
}

package com.garlalor.tools.main.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Overlay view that paints the two parallel guide lines of the linear (tilt-shift) blur into an
 * offscreen bitmap and shows that bitmap as its image, as RoundView does for the round blur.
 */
public class LineView extends AppCompatImageView {
    public final float density = getResources().getDisplayMetrics().density;

    public Paint clearPaint;
    public Paint linePaint;
    public Bitmap bitmap;
    public Canvas canvas;
    public RectF clipArea;
    public boolean recenterClip = true;
    public int viewWidth;
    public int viewHeight;
    // View coordinates are divided by this to reach bitmap coordinates.
    public double scale = 1.0d;

    /**
     * This constructor alone makes no bitmap or canvas, so updateLine returns at once until init
     * has run.
     */
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, int width, int height) {
        this(context, null);
        init(width, height);
    }

    // A bitmapSize square bitmap shown on a view scale times as large.
    public LineView(Context context, int bitmapSize, double scale) {
        this(context, null);
        this.scale = scale;
        init(bitmapSize, bitmapSize);
    }

    private void init(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The bitmap is width x height, kept for the view's lifetime. Line alpha 178 is about 70%
        // opaque.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setARGB(178, 255, 255, 255);
        // Stroke width is 1.5 dp plus half a pixel; at density 2 that is 3.5 px.
        linePaint.setStrokeWidth(1.5F * density + 0.5F);
    }

    public void setBound(RectF bound) {
        if (clipArea == null) {
            clipArea = new RectF();
        }
        // Values are copied, so later changes to the caller's RectF have no effect.
        clipArea.set(bound);
    }

    // Two horizontal lines range apart, centred on (x, y).
    public void updateLines(float x, float y, float range) {
        // Angle 0 gives horizontal lines. Range 100 puts them at y - 50 and y + 50.
        updateLine(x, y, 0, range / 2);
    }

    /**
     * Two parallel lines at angle degrees, each radius away from (x, y) on either side, long
     * enough to cross the whole bitmap.
     */
    public void updateLine(float x, float y, float angle, float radius) {
        if (canvas == null) {
            return;
        }
        // For example, with scale 2 a touch at x 300 lands at bitmap x 150.
        float cx = (float) (x / scale);
        float cy = (float) (y / scale);
        float r = (float) (radius / scale);
        canvas.save();
        if (clipArea != null) {
            // The clip area is moved to the canvas centre once.
            if (recenterClip) {
                Rect clip = canvas.getClipBounds();
                clipArea.offset(clip.centerX() - clipArea.centerX(), clip.centerY() - clipArea.centerY());
                recenterClip = false;
            }
            canvas.clipRect(clipArea);
        }
        // Only the clipped region is wiped; anything drawn outside it stays.
        canvas.drawPaint(clearPaint);
        double radians = Math.toRadians(angle);
        float dx = (float) Math.cos(radians);
        float dy = (float) Math.sin(radians);
        // Each half-line is w + h long, longer than the diagonal, so a line through any point in
        // the bitmap reaches both edges.
        float length = viewWidth + viewHeight;
        for (int side = -1; side <= 1; side += 2) {
            // Shift along the normal (-dy, dx) to each side of the centre.
            float px = cx - dy * r * side;
            float py = cy + dx * r * side;
            canvas.drawLine(px - dx * length, py - dy * length, px + dx * length, py + dy * length, linePaint);
        }
        canvas.restore();
        // The same bitmap is set again after each change so the view shows the new lines.
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }
}

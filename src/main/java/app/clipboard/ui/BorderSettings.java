package app.clipboard.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Drawable that fills a rounded rectangle with borderColor (a colour) or backgroundBitmap. It then draws
 * bitmap inside a second rounded rectangle shrunk by borderWidth on every side. bounds is set only
 * by setBounds, so draw needs setBounds to have run first.
 */
public class BorderSettings extends Drawable {

    public int cornerRadius;

    public int borderWidth;

    public Bitmap backgroundBitmap;

    public Bitmap bitmap;

    public Bitmap copy;

    public Paint paint;

    public boolean isColor;

    // The border colour used when isColor is set (-1 white, 0 clear).
    public int borderColor;

    public RectF bounds;

    public BorderSettings() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clears no paint flags and forces anti-aliasing and bitmap filtering for everything drawn
        // here.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        canvas.clipRect(this.bounds);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.save();
        Path path = new Path();
        RectF rectF = this.bounds;
        path.addRoundRect(new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom), (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CCW);
        // From API 28, clipPath with REPLACE throws when the app targets 28 or higher. Below 28,
        // REPLACE swaps the current clip for the path instead of intersecting with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.REPLACE);
        }
        if (this.isColor) {
            canvas.drawColor(this.borderColor);
        } else {
            // With isColor false, backgroundBitmap must be non-null. It is stretched to bounds
            // with no paint, so alpha and colour filter do not apply to it.
            canvas.drawBitmap(this.backgroundBitmap, null, this.bounds, null);
        }
        canvas.save();
        Path innerPath = new Path();
        RectF outer = this.bounds;
        float outerLeft = outer.left;
        int inset = this.borderWidth;
        // Example: bounds 0,0,100,100 with borderWidth 10 gives 10,10,90,90 as the inner clip, with the
        // same corner radius as the outer one.
        innerPath.addRoundRect(new RectF(outerLeft + inset, outer.top + inset, outer.right - inset, outer.bottom - inset), (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CCW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(innerPath);
        } else {
            canvas.clipPath(innerPath, Region.Op.REPLACE);
        }
        // inner bitmap is drawn 2px larger than the borderWidth area on each side
        RectF bounds = this.bounds;
        // With bounds 0,0,100,100 and borderWidth 10, the bitmap spans 8,8,92,92. The extra 2px on each
        // side lies outside the inner clip and is cut off.
        float left = bounds.left + ((float) this.borderWidth) - 2.0f;
        float top = bounds.top;
        int border = this.borderWidth;
        canvas.drawBitmap(this.bitmap, null, new RectF(left, (top + ((float) border)) - 2.0f, (bounds.right - ((float) border)) + 2.0f, (bounds.bottom - ((float) border)) + 2.0f), this.paint);
        // Three restores match the three saves, so the caller's canvas state comes back unchanged.
        canvas.restore();
        canvas.restore();
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic size follows bitmap, and is 0 until one is set.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return 0;
    }

    @Override
    public int getOpacity() {
        // Corners outside the rounded rectangle stay unpainted, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only bitmap, because the background draw passes a
        // null paint.
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Drawable.setBounds(Rect) delegates to this overload, so the float copy stays in step
        // whichever form is called.
        this.bounds = new RectF((float) left, (float) top, (float) right, (float) bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}

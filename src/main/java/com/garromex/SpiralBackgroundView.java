package com.garromex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spiral overlay drawn behind the person: its own copy of the spiral bitmap, scaled to the photo's
 * display rectangle (bounds) and drawn there. The copy is the view's own, so recycleBitmap never
 * touches the caller's bitmap.
 */
public class SpiralBackgroundView extends View {
    public Bitmap bitmap;
    public RectF bounds = new RectF();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SpiralBackgroundView(Context context) {
        super(context);
    }

    public SpiralBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBounds(RectF rect) {
        bounds.set(rect);
    }

    // Call setBounds first: the bitmap is stretched to the bounds size
    public void setScaledBitmap(Bitmap source) {
        // createScaledBitmap throws on a zero size, so empty bounds give a 1 x 1 bitmap instead.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, (int) bounds.width()), Math.max(1, (int) bounds.height()), true);
        // createScaledBitmap can hand back source unchanged when the size already matches. Copying
        // then keeps recycleBitmap off the caller's bitmap.
        bitmap = scaled == source ? source.copy(source.getConfig(), true) : scaled;
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Cleared after recycling so onDraw and a second call skip it.
        bitmap = null;
    }

    public void refreshState() {
        invalidate();
    }

    // Asks for a redraw so that a capture of the parent picks up the current bitmap
    public void nudge() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Drawn unscaled at the bounds' top-left, since the bitmap was already sized to the
            // bounds.
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
        }
    }
}

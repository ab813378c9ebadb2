/*
 * A full-view color picker that samples from a bitmap given through setAbsorbBitmap. Each touch
 * moves a ring marker to the finger and, when the point lies inside the bitmap, takes that pixel
 * as the color getColor returns. The bitmap must be set before touches arrive, because
 * onTouchEvent reads its size on every event. The color starts as white and the marker starts at
 * the middle of the screen above a 160dp band.
 */
package com.bramerel.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DensityUtils;
import app.ui.listeners.AppPrefsUtils;

public class ClipboardColorView extends View {
    /**
     * Source bitmap for sampling; view coordinates are used as its pixel coordinates without
     * scaling.
     */
    public Bitmap absorbBitmap;
    public int color;
    public float centerX;
    public float centerY;
    public Paint paint;

    public ClipboardColorView(Context context) {
        super(context);
        init();
    }

    public ClipboardColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipboardColorView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        color = Color.WHITE;
        if (paint == null) {
            // 7 combines ANTI_ALIAS (1), FILTER_BITMAP (2) and DITHER (4).
            paint = new Paint(7);
        }
        centerX = AppPrefsUtils.getRealScreenWidth() / 2.0f;
        // For example, a 2000px screen at density 3 gives 160dp = 480px, so the marker starts at y
        // = (2000 - 480) / 2 = 760.
        centerY = (AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(160.0f)) / 2.0f;
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centered on their radius. The white 40dp ring spans 38–42dp, and the 36dp
        // color ring drawn over it spans 32–40dp, leaving a white rim at 40–42dp. The 6dp dot
        // marks the exact sampled point.
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DensityUtils.dpToPx(4.0f));
        canvas.drawCircle(this.centerX, this.centerY, DensityUtils.dpToPx(40.0f), this.paint);
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(DensityUtils.dpToPx(8.0f));
        canvas.drawCircle(this.centerX, this.centerY, DensityUtils.dpToPx(36.0f), this.paint);
        this.paint.setColor(Color.WHITE);
        this.paint.setStrokeWidth(DensityUtils.dpToPx(4.0f));
        canvas.drawCircle(this.centerX, this.centerY, DensityUtils.dpToPx(6.0f), this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        int action = event.getActionMasked();
        // Actions 0, 1 and 2 are DOWN, UP and MOVE. Any other action, such as CANCEL, leaves the
        // marker in place but still samples the color.
        if (action == 0 || action == 1 || action == 2) {
            this.centerX = touchX;
            this.centerY = touchY;
        }
        int x = (int) touchX;
        int y = (int) touchY;
        // The bounds check keeps getPixel from throwing; touches outside the bitmap keep the
        // previous color.
        if (x >= 0 && x < this.absorbBitmap.getWidth() && y >= 0 && y < this.absorbBitmap.getHeight()) {
            this.color = this.absorbBitmap.getPixel(x, y);
        }
        invalidate();
        // Returning true consumes every event, so the view receives the whole gesture.
        return true;
    }

    public void setAbsorbBitmap(Bitmap bitmap) {
        this.absorbBitmap = bitmap;
    }
}

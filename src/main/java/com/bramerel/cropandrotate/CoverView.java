/*
 * Paints a dark mask over the whole view and, once setRectF supplies a rectangle, cuts that
 * rectangle out of it so whatever lies beneath the view shows through. setRectF rebuilds clipPath
 * from the rect and requests a redraw. onDraw then fills an offscreen layer with overlayPaint and
 * erases the path from that layer. Until a rect is set, onDraw fills the view with a solid color
 * instead.
 */
package com.bramerel.cropandrotate;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CoverView extends View {
    public Context context;
    public Paint overlayPaint;
    /**
     * Null until setRectF is called; onDraw only checks it to choose between the cut-out mask and
     * the solid fill.
     */
    public RectF clipRect;
    public Path clipPath;
    public CoverView(Context context) {
        super(context);
        init(context);
    }
    public final void init(Context context) {
        this.context=context;
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill color depends on MediaUtils.matchesEncodedValueF for the package name. onDraw makes the same check for
        // its solid fill.
        if (MediaUtils.matchesEncodedValueF(context.getPackageName())) {
            overlayPaint.setColor(0xff121212);
        } else {
            overlayPaint.setColor(Color.BLACK);
        }
        clipPath=new Path();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (MediaUtils.matchesEncodedValueF(context.getPackageName())) {
            if (clipRect!=null) {
                int saveFlags = Canvas.ALL_SAVE_FLAG;
                // The offscreen layer lets CLEAR erase only the mask's own pixels; drawn straight
                // onto the canvas, the hole would also wipe what the canvas already holds under
                // the view.
                int saveCount = canvas.saveLayer(0, 0, 1f * canvas.getWidth(), 1f * canvas.getHeight(), this.overlayPaint, saveFlags);
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), this.overlayPaint);
                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(clipPath,overlayPaint);
                // The same paint fills the next frame and serves as the layer paint, so the mode
                // is reset here; otherwise the next full-view rect would erase instead of paint.
                overlayPaint.setXfermode(null);
                // Compositing the layer back puts the mask, with its hole, onto the view.
                canvas.restoreToCount(saveCount);
            } else {
                canvas.drawColor(0xff121212);
            }
        } else {
            if (clipRect!=null) {
                int saveFlags = Canvas.ALL_SAVE_FLAG;
                int saveCount = canvas.saveLayer(0, 0, 1f * canvas.getWidth(), 1f * canvas.getHeight(), this.overlayPaint, saveFlags);
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), this.overlayPaint);
                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(clipPath,overlayPaint);
                overlayPaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            } else {
                canvas.drawColor(Color.BLACK);
            }
        }
    }

    public void setRectF(RectF clipRect) {
        this.clipRect=clipRect;
        // The path holds only the latest rect, so after a quarter turn the old hole closes.
        clipPath.reset();
        clipPath.addRect(clipRect, Path.Direction.CCW);
        invalidate();
    }
    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}

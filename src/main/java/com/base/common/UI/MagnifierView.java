/*
 * Draws a private copy of a bitmap enlarged 1.2 times about the canvas centre, with the bitmap's
 * top-left at the canvas origin before scaling. setImageBitmap stores a mutable copy and requests
 * a redraw, onDraw skips drawing when no usable copy exists, and onDetachedFromWindow recycles the
 * copy.
 */
package com.base.common.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class MagnifierView extends View {

    public Bitmap image = null;

    public MagnifierView(Context context) {
        super(context);
        new Matrix();
    }
    

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Matrix();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (image != null && !image.isRecycled()) {
            image.recycle();
            image = null;
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null && !image.isRecycled()) {
            canvas.save();
            
            canvas.scale(1.2f, 1.2f, canvas.getWidth()/2, canvas.getHeight()/2);
            canvas.drawBitmap(image, 0.0f, 0.0f, null);

            canvas.restore();
        }
    }
    

    public void setImageBitmap(Bitmap bm) {
        if (bm == null || bm.isRecycled()) {
            image = null;
        } else {
            // Copying lets the caller recycle its own bitmap freely; this view recycles only its
            // copy.
            image = bm.copy(bm.getConfig(), true);
            invalidate();
        }
    }
    
}

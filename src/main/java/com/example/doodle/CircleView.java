/*
 * Pans the canvas by offsetX/offsetY and zooms it by scale, draws bitmap (if set) with a paint of
 * alpha 0, then draws a white outlined circle. The circle's center is set in view pixels at
 * (width/2, height/2 − width/6) and mapped back through the pan and zoom, so it stays at that
 * screen spot while the canvas moves. Callers set the public fields, then call requestRedraw.
 */
package com.example.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {
    public int radius=50,alpha=255,defaultRadius=50,width,height;
    public float offsetX,offsetY,scale=1.0f,radiusFactor;
    public Boolean needsRedraw =true;
    public Bitmap bitmap;
    public Paint paint;

    public CircleView(Context context) {
        super(context, null);
    }

    public void requestRedraw() {
        this.needsRedraw =true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas){
        // Translating and then scaling puts a canvas point p on screen at offset + scale·p; the
        // center formula below inverts this.
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        if (bitmap != null) {
            Paint transparentPaint=new Paint();
            transparentPaint.setAlpha(0);
            canvas.drawBitmap(bitmap, 0, 0, transparentPaint);
        }
        super.onDraw(canvas);
        {
            paint=new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(alpha);
            // Example: width 900, height 1600, offsetX 0, offsetY 100, scale 2 gives center
            // ((450−0)/2, (800−150−100)/2) = (225, 275). A radiusFactor of 0 means the plain
            // radius; otherwise, for example, 50 × 1.5 = 75, which zoom then scales again on
            // screen.
            if(radiusFactor == 0){
                canvas.drawCircle((width/2-offsetX)/scale,(height/2-width/2/3-offsetY)/scale,radius,paint);
            }else {
                canvas.drawCircle((width/2-offsetX)/scale,(height/2-width/2/3-offsetY)/scale,radius*radiusFactor,paint);
            }
            this.needsRedraw = false;
        }
    }
    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}

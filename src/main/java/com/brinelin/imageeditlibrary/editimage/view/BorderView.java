/*
 * Draws contentBitmap inside a frame with rounded corners: the outer rounded rectangle, copied
 * from bounds, is filled with fillColor, then the bitmap is stretched into the inner rounded
 * rectangle, which is inset by borderSize. bounds must be set before setContentBitmap, which
 * copies it into the outer edges and derives the inner edges; setSize later re-derives only the
 * inner edges. onDraw and getCompoundBitmap paint the same way, and the latter draws offscreen and
 * crops the result to the bounds size.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 实现图片边框和圆角
 */
public class BorderView extends View {
    public Paint paint;
    public Bitmap contentBitmap;
    public int fillColor;
    /**
     * The inner edges are the outer ones inset by borderSize on every side; bounds (0,0,500,400)
     * with a border of 20 give an inner rectangle of (20,20,480,380).
     */
    public float outerLeft,outerTop,outerRight,outerBottom,innerLeft,innerTop,innerRight,innerBottom;
    /**
     * The same corner radius is used for both the outer and the inner path.
     */
    public float radius = 0;
    public float borderSize = 0;
    public RectF bounds;

    public BorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    /**
     * 设置要显示的图片，并按bounds计算边框内外区域
     */
    public void setContentBitmap(Bitmap contentBitmap){
        // Throws if bounds has not been set.
        this.contentBitmap = contentBitmap;
        outerLeft = bounds.left;
        outerTop = bounds.top;
        outerRight = bounds.right;
        outerBottom = bounds.bottom;
        innerLeft = outerLeft + borderSize;
        innerTop = outerTop + borderSize;
        innerRight = outerRight - borderSize;
        innerBottom = outerBottom - borderSize;
        invalidate();
    }


    /**
     * 将此view转为bitmap，进行返回。生成带边框的bitmap
     */
    public Bitmap getCompoundBitmap() {
        // The canvas is the size of the view; the crop at the end cuts it down to the bounds size.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipRect(Math.round(outerLeft),Math.round(outerTop),Math.round(outerRight),Math.round(outerBottom));
        canvas.drawColor(Color.TRANSPARENT);
        // 画整个边框
        canvas.save();
        Path outerPath = new Path();
        RectF outerRect = new RectF(outerLeft,outerTop,outerRight,outerBottom);
        outerPath.addRoundRect(outerRect,radius,radius, Path.Direction.CCW);
        // Canvases on API 28 and later reject Region.Op.REPLACE, so those versions use the
        // one-argument clipPath, which intersects with the current clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(outerPath);
        } else {
            canvas.clipPath(outerPath, Region.Op.REPLACE);
        }
        // This fills the whole outer rounded area; the band between the outer and inner paths
        // keeps this color once the bitmap covers the inner area.
        canvas.drawColor(fillColor);
        // 在边框内画内图
        canvas.save();
        Path innerPath = new Path();
        RectF innerRectF = new RectF(innerLeft,innerTop,innerRight,innerBottom);
        innerPath.addRoundRect(innerRectF,radius,radius, Path.Direction.CCW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(innerPath);
        } else {
            canvas.clipPath(innerPath, Region.Op.REPLACE);
        }
        // A null source rectangle stretches the whole bitmap into the inner edges, rounded to
        // whole pixels, and the inner path trims its corners.
        canvas.drawBitmap(contentBitmap, null, new Rect(Math.round(innerLeft),Math.round(innerTop),Math.round(innerRight),Math.round(innerBottom)), paint);
        canvas.restore();
        canvas.restore();
        // Crops only when the bounds-sized area at the outer origin fits; otherwise the whole
        // view-sized bitmap is returned.
        if (outerLeft + bounds.width() <= result.getWidth()
                && outerTop + bounds.height() <= result.getHeight()) {
            float left = outerLeft;
            float top = outerTop;
            float clipWidth = bounds.width();
            float clipHeight = bounds.height();
            result = Bitmap.createBitmap(result, Math.round(left), Math.round(top), Math.round(clipWidth), Math.round(clipHeight));
        }
        return result;
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Same painting steps as getCompoundBitmap, drawn straight to the view's canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipRect(Math.round(outerLeft),Math.round(outerTop),Math.round(outerRight),Math.round(outerBottom));
        canvas.drawColor(Color.TRANSPARENT);
        // 画整个边框
        canvas.save();
        Path outerPath = new Path();
        RectF outerRect = new RectF(outerLeft,outerTop,outerRight,outerBottom);
        outerPath.addRoundRect(outerRect,radius,radius, Path.Direction.CCW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(outerPath);
        } else {
            canvas.clipPath(outerPath, Region.Op.REPLACE);
        }
        canvas.drawColor(fillColor);
        // 在边框内画内图
        canvas.save();
        Path innerPath = new Path();
        RectF innerRectF = new RectF(innerLeft,innerTop,innerRight,innerBottom);
        innerPath.addRoundRect(innerRectF,radius,radius, Path.Direction.CCW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(innerPath);
        } else {
            canvas.clipPath(innerPath, Region.Op.REPLACE);
        }
        canvas.drawBitmap(contentBitmap, null, new Rect(Math.round(innerLeft),Math.round(innerTop),Math.round(innerRight),Math.round(innerBottom)), paint);
        canvas.restore();
        canvas.restore();
    }

    /**
     * 设置边框颜色
     */
    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    /**
     * 设置圆角大小
     */
    public void setRadius(float radius){
        // The radius applies to the inner corners as well, so a wide border still has rounded
        // inner corners of the same radius.
        this.radius = radius;
        invalidate();
    }

    /**
     * 设置边框大小
     */
    public void setSize(float size) {
        // The inner edges are derived from the current outer edges, which stay 0 until
        // setContentBitmap copies bounds.
        borderSize = size;
        innerLeft = outerLeft + borderSize;
        innerTop = outerTop + borderSize;
        innerRight = outerRight - borderSize;
        innerBottom = outerBottom - borderSize;
        invalidate();
    }

}

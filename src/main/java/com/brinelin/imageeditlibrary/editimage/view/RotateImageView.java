/*
 * Draws the held bitmap rotated about the canvas centre into a destination rectangle, enlarged as
 * the angle grows. In preview mode it also outlines the rectangle and overlays a five-by-five
 * grid; save mode draws only the image. setBitmapRectF and the bitmap field must be set before
 * drawing. The mirror methods replace the bitmap with a transformed copy, and getCompoundBitmap
 * copies it unrotated.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.strings.AppHelpers;
import app.util.DensityUtils;

/**
 * 旋转图片，处理图片旋转的view
 */
public class RotateImageView extends AppCompatImageView {
    public Bitmap bitmap;

    /**
     * Angle in degrees, passed to canvas.rotate; its absolute value also drives the enlargement.
     */
    public int rotation;
    /**
     * Cached by setBitmapRectF and used only for the aspect test in draw.
     */
    public float rectWidth, rectHeight;
    public RectF rect;

    public Paint paint;

    public Paint rectPaint;

    public Paint gridPaint;

    public boolean toSaveBitmap;


    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void mirrorHorizontal() {
        // The copy from createBitmap replaces the field and is shown, so later draws and
        // getCompoundBitmap use it.
        Matrix matrix = AppHelpers.createScaleMatrix(-1, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(bitmap);

    }

    public void mirrorVertical() {
        Matrix matrix = AppHelpers.createScaleMatrix(1, -1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(bitmap);
    }

    /**
     * Shared by getCompoundBitmap, which resets it on each call.
     */
    public Matrix matrix;


    @Override
    public void draw(Canvas canvas) {//画图片
        super.draw(canvas);
        // Save mode skips the frame and grid, and unlike the preview branch its exceptions are not
        // caught.
        if (toSaveBitmap) {
            canvas.save();
            // Enlargement is |rotation| / 45 + 1, e.g. 30 degrees gives about 1.67; for rectangles
            // longer than 1.7:1 the angle is first multiplied by 1.55, so 30 degrees gives about
            // 2.03.
            if (rectHeight / rectWidth > 1.7 || rectWidth / rectHeight > 1.7) {
                canvas.scale(Math.abs(rotation * 1.55f) / 45 + 1, Math.abs(rotation * 1.55f) / 45 + 1, canvas.getWidth() / 2, canvas.getHeight() / 2);

            } else {
                canvas.scale(Math.abs(rotation) / 45f + 1, Math.abs(rotation) / 45f + 1, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
            canvas.rotate(rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);
            // A null source rectangle draws the whole bitmap stretched into rect.
            canvas.drawBitmap(bitmap, null, rect, paint);
            canvas.restore();
        } else {
            // Any failure here, such as a null bitmap or rect, is swallowed, leaving a partly
            // drawn frame.
            try {//画图片
                canvas.save();
                if (rectHeight / rectWidth > 1.7 || rectWidth / rectHeight > 1.7) {
                    canvas.scale(Math.abs(rotation * 1.55f) / 45 + 1, Math.abs(rotation * 1.55f) / 45 + 1, canvas.getWidth() / 2, canvas.getHeight() / 2);
                } else {
                    canvas.scale(Math.abs(rotation) / 45f + 1, Math.abs(rotation) / 45f + 1, canvas.getWidth() / 2, canvas.getHeight() / 2);
                }
                canvas.rotate(rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);
                canvas.drawBitmap(bitmap, null, rect, paint);
                // Restoring before drawRect keeps the frame and grid unrotated and unscaled.
                canvas.restore();
                canvas.drawRect(rect, rectPaint); //画矩形

                /**格子*/
                float[] lines = {
                        rect.left + rect.width() / 5, rect.top, rect.left + rect.width() / 5, rect.bottom,
                        AppHelpers.fractionOffset(rect.width(), 5.0F, 2.0F, rect.left), rect.top, AppHelpers.fractionOffset(rect.width(), 5.0F, 2.0F, rect.left), rect.bottom,
                        AppHelpers.fractionOffset(rect.width(), 5.0F, 3.0F, rect.left), rect.top, AppHelpers.fractionOffset(rect.width(), 5.0F, 3.0F, rect.left), rect.bottom,
                        AppHelpers.fractionOffset(rect.width(), 5.0F, 4.0F, rect.left), rect.top, AppHelpers.fractionOffset(rect.width(), 5.0F, 4.0F, rect.left), rect.bottom,

                };
                canvas.drawLines(lines, gridPaint);

                // Same layout for four horizontal lines across the rectangle's height.
                float[] lines2 = {
                        rect.left, rect.top + rect.height() / 5, rect.right, rect.top + rect.height() / 5,
                        rect.left, AppHelpers.fractionOffset(rect.height(), 5.0F, 2.0F, rect.top), rect.right, AppHelpers.fractionOffset(rect.height(), 5.0F, 2.0F, rect.top),
                        rect.left, AppHelpers.fractionOffset(rect.height(), 5.0F, 3.0F, rect.top), rect.right, AppHelpers.fractionOffset(rect.height(), 5.0F, 3.0F, rect.top),
                        rect.left, AppHelpers.fractionOffset(rect.height(), 5.0F, 4.0F, rect.top), rect.right, AppHelpers.fractionOffset(rect.height(), 5.0F, 4.0F, rect.top),
                };
                canvas.drawLines(lines2, gridPaint);
            } catch (Exception ex) {
            }
        }

    }

    /**
     * 初始化paint
     */
    public final void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // This matrix is overwritten by whatever the helper returns, replacing the one declared at
        // the field.
        matrix = AppHelpers.newMatrixWithFilter(paint, true);
        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);//空心
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.WHITE);
        // The grid paint's width and colour are set again below.
        gridPaint = AppHelpers.newPaintWithStroke(rectPaint, DensityUtils.dpToPx(2));
        gridPaint.setStyle(Paint.Style.STROKE);//空心
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(0x80ffffff);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(1));
    }


    public Bitmap getCompoundBitmap() {
        // ARGB_4444 stores 4 bits per channel, so the copy holds less colour depth than a
        // full-colour bitmap.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);

        // 去锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Reset then a 1.0 scale leaves the identity, so the copy is drawn at the origin without
        // rotation or rect.
        matrix.reset();
        // 默认显示图片初始缩放大小..
        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;
        matrix.postScale(scaleWidth, scaleHeight);

        canvas.save();
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();

        return newBitmap;
    }

    public void setBitmapRectF(RectF rectF) {
        // Holds the caller's RectF itself; later changes to it move the drawing, but the cached
        // sizes stay at the values read here.
        rect = rectF;
        rectWidth = rect.width();
        rectHeight = rect.height();

    }

    public void setIsToSaveBitmap(boolean isToSaveBitmap) {
        toSaveBitmap = isToSaveBitmap;
        // postInvalidate may be called off the UI thread, so the mode switch can come from any
        // thread.
        postInvalidate();
    }
}

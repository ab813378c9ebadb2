/*
 * Image view that draws a resized copy of a bitmap through its own matrix. setViewHeight must come
 * before scaleBitmap, which resizes the bitmap to that height keeping its aspect and computes
 * fitScale so the picture covers at least half the screen width. The first onDraw centres the
 * picture and applies fitScale; after that the matrix is kept until releaseView, while setMatrix
 * and setScale let a caller replace or extend it.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

public class MirrorBottomLeftView extends AppCompatImageView {
    public Matrix matrix = new Matrix();
    public boolean matrixApplied = false;
    /** Set by the editor just before the mirror is drawn into the saved bitmap. */
    public boolean isToSave = false;
    public float scaledWidth;
    public float viewHeight;
    public Bitmap scaledBitmap;
    public float fitScale = 1f;
    public Paint paint;
    public int bitmapWidth;
    public int bitmapHeight;

    public MirrorBottomLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        matrix = AppHelpers.newMatrixWithFilter(paint, true);
    }

    /**
     * Both branches give width / height * viewHeight: a 1200x800 bitmap with viewHeight 600 gives
     * 900, and 600x1200 gives 300. On a screen 1080 wide, 300 < 540 gives fitScale = 540 / 300 +
     * 0.05 = 1.85, while 900 keeps 1.
     */
    public void scaleBitmap(Bitmap bitmap) {

        float bitmapWidth = 1f * bitmap.getWidth();
        float bitmapHeight = 1f * bitmap.getHeight();
        if (bitmapWidth > bitmapHeight) {
            scaledWidth = (bitmapWidth / bitmapHeight) * viewHeight;
        } else {
            scaledWidth = viewHeight / (bitmapHeight / bitmapWidth);
        }
        fitScale = 1f;
        if (scaledWidth < AppPrefsUtils.getRealScreenWidth() / 2) {
            fitScale = (AppPrefsUtils.getRealScreenWidth() / 2) / scaledWidth + 0.05f;
        }
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) viewHeight, true);
        this.bitmapWidth = scaledBitmap.getWidth();
        this.bitmapHeight = scaledBitmap.getHeight();
    }

    public void setViewListeners() {
        try {
            // The matrix is reset only while the first-draw transform is pending, so that
            // transform starts from identity; a missing scaledBitmap throws and is swallowed.
            if (!matrixApplied) {
                matrix.reset();
                matrixApplied = false;
            }
            bitmapWidth = scaledBitmap.getWidth();
            bitmapHeight = scaledBitmap.getHeight();
            invalidate();
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    public void releaseView() {
        // The matrix is not reset here; unless setViewListeners runs first, the next draw adds its
        // centring to the existing transform.
        matrixApplied = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The centring offsets use integer division, so a canvas 1081 wide and a bitmap 901
            // wide give 540 - 450 = 90.
            if (!matrixApplied) {
                // Centres the picture and applies fitScale only once. Afterwards the matrix is
                // kept until releaseView is called.
                matrix.postTranslate(width / 2 - bitmapWidth / 2, height / 2 - bitmapHeight / 2);
                matrix.postScale(fitScale, fitScale, getWidth() / 2, getHeight() / 2);
                matrixApplied = true;
            }
            // Turns on anti-aliasing and bitmap filtering for this canvas so the scaled picture is
            // smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (scaledBitmap != null) {
                canvas.drawBitmap(scaledBitmap, matrix, paint);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Keeps the caller's Matrix object itself, so later setScale calls change that same object.
     */
    public void setMatrix(Matrix matrix) {
        matrixApplied = true;
        this.matrix = matrix;
        invalidate();
    }

    /**
     * Steps compound around the view centre: setScale(1.1) twice gives 1.21. Called before the
     * first draw, it also skips centring and fitScale.
     */
    public void setScale(float scale) {
        matrixApplied = true;
        matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        invalidate();
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }
}

/*
 * Shows one bitmap fitted to a fixed height and drawn through a single matrix. setViewHeight must
 * be called before setBitmap, which builds the scaled copy and a zoom factor. While matrixApplied
 * is false, the next onDraw centres and zooms once; later draws reuse that placement until
 * setMatrix, setScale or a reset changes it.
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

public class MirrorTopLeftView extends AppCompatImageView {
    public Bitmap bitmap;
    public float scaledWidth;
    public float viewHeight;
    public Matrix matrix = new Matrix();
    /**
     * Guards onDraw so the centring and zoom steps are added only once per reset.
     */
    public boolean matrixApplied = false;
    /** Set by the editor just before the mirror is drawn into the saved bitmap. */
    public boolean isToSave = false;
    public Paint paint;
    public int bitmapWidth;
    public int bitmapHeight;
    public float scale = 1f;

    public MirrorTopLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        matrix = AppHelpers.newMatrixWithFilter(paint, true);
    }

    public void setBitmap(Bitmap bitMap) {
        float mWidth = bitMap.getWidth() * 1.0f, mHeight = bitMap.getHeight() * 1.0f;
        Bitmap originalImage = bitMap;
        // Both branches compute width * viewHeight / height: 1200x600 with viewHeight 900 gives
        // 1800, and 600x1200 gives 450.
        if (mWidth > mHeight) {
            scaledWidth = mWidth / mHeight * viewHeight;
        } else {
            float ratio = mHeight / mWidth;
            scaledWidth = viewHeight / ratio;
        }
        scale = 1f;
        // When the fitted width is under half the getRealScreenWidth() value, scale stretches it
        // to that half plus 0.05: with 1080 and width 450, scale is 540 / 450 + 0.05 = 1.25.
        if (scaledWidth < AppPrefsUtils.getRealScreenWidth() / 2) {
            scale = ((float) (AppPrefsUtils.getRealScreenWidth() / 2) / scaledWidth) + 0.05f;
        }
        // viewHeight must already be positive; zero dimensions make createScaledBitmap throw.
        bitmap = Bitmap.createScaledBitmap(originalImage, (int) scaledWidth, (int) viewHeight, true);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    public void setViewListeners() {
        try {
            // The matrix is cleared only when no placement is applied, so onDraw starts from
            // identity; exceptions, including one from a null bitmap, are swallowed before
            // invalidate.
            if (!matrixApplied) {
                matrix.reset();
                matrixApplied = false;
            }
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            invalidate();
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Leaves the matrix as is, so the next onDraw adds translation and zoom on top of it unless
     * setViewListeners resets it first.
     */
    public void releaseView() {
        matrixApplied = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            int centerX = canvas.getWidth();
            int centerY = canvas.getHeight();
            // Center and scale the image once until the matrix is reset
            if (!matrixApplied) {
                // Translation puts the bitmap centre at the canvas centre, e.g. canvas 1000x900
                // and bitmap 450x900 shift by (275, 0); the zoom then pivots on the view centre.
                matrix.postTranslate(centerX / 2 - bitmapWidth / 2, centerY / 2 - bitmapHeight / 2);
                matrix.postScale(this.scale, this.scale, getWidth() / 2, getHeight() / 2);
                matrixApplied = true;
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keeps the caller's matrix object itself and marks it applied, so onDraw will not re-centre
     * it.
     */
    public void setMatrix(Matrix matrix) {
        this.matrixApplied = true;
        this.matrix = matrix;
        invalidate();
    }

    public void setScale(float scale) {
        this.matrixApplied = true;
        matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        invalidate();
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }
}

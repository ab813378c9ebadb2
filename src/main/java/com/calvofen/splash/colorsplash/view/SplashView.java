/*
 * Shows a photo in gray except inside a movable mask shape, where its colors show through, with a
 * frame image drawn through the same matrix on top. setBitmap loads the mask and frame resources,
 * fits the mask with updateMatrix, builds the grayscale cover with getCoverBitmap and composes the
 * color layer with redrawSplash. onDraw stretches the gray base and that layer into destRect,
 * which onLayout fits to the view. Drags and pinches in onTouchEvent change matrix and imageRect,
 * and every touch event recomposes and redraws. showOriginal swaps which version appears inside
 * the mask.
 */
package com.calvofen.splash.colorsplash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.editor.common.state.EditorFlags;
import app.ui.listeners.AppPrefsUtils;
import app.drawable.DrawableIds;

public class SplashView extends View {

    /**
     * Photo size in pixels; while it is zero, redrawSplash and onLayout do nothing.
     */
    public int bitmapWidth;
    public int bitmapHeight;

    public int right;
    public int bottom;

    /**
     * Pixel size of the decoded mask, the source space of matrix.
     */
    public int maskWidth;
    public int maskHeight;

    public int offsetX;
    public int offsetY;

    /**
     * Opaque grayscale copy of sourceBitmap, built by getCoverBitmap.
     */
    public Bitmap coverBitmap;
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    /**
     * Extra image drawn through matrix after everything else whenever it is present and not
     * recycled.
     */
    public Bitmap overlayBitmap;
    /**
     * Photo-sized layer holding the mask multiplied by the photo, plus the frame; drawn over the
     * base by onDraw.
     */
    public Bitmap splashBitmap;
    public Bitmap frameBitmap;

    public PaintFlagsDrawFilter drawFilter;
    /**
     * Maps mask pixels to photo pixels; updateMatrix sets it and touch gestures change it in
     * place.
     */
    public Matrix matrix;
    public Paint paint = new Paint();
    public PorterDuffXfermode multiplyXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    public Canvas canvas = new Canvas();
    public float lastX;
    public float lastY;
    /**
     * Mask bounds in photo pixels, moved and scaled along with matrix and used as the pivot for
     * pinch and twist.
     */
    public RectF imageRect;
    public Rect rect;

    public Rect destRect;

    public float scale;

    public float lastSpacing;
    public float lastRotation;
    public boolean multiTouch = false;
    /**
     * Zero keeps the fitted mask, -1 mirrors it, and any other value shrinks it to 80% and rotates
     * it by that many degrees.
     */
    public float rotationAngle;
    public int zoomLevel = 0;

    public boolean showOriginal = false;

    public SplashView(Context context) {
        super(context);
    }


    public SplashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts every pixel to gray with weights 0.3, 0.59 and 0.11 for red, green and blue. The
     * result is written to a new bitmap and passed through ThumbnailUtils.extractThumbnail at the
     * same size; the old cover is recycled first.
     */
    private void getCoverBitmap() {
        if (sourceBitmap == null) {
            return;
        }
        if (coverBitmap != null) {
            coverBitmap.recycle();
        }
        Bitmap mutableImage = sourceBitmap;
        int width = mutableImage.getWidth();
        int height = mutableImage.getHeight();
        int[] pixels = new int[width * height];
        mutableImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int index = i * width + j;

                int r = (pixels[index] >> 16) & 0xff;
                int g = (pixels[index] >> 8) & 0xff;
                int b = pixels[index] & 0xff;

                // For r=200, g=100, b=50 the sum is 60 + 59 + 5.5 = 124.5, which truncates to 124.
                int grayLevel = (int) (b * 0.11 + (g * 0.59 + r * 0.3));

                // The alpha is forced to 0xff, so transparent source pixels become opaque gray.
                pixels[index] = (0xff << 24) | (grayLevel << 16) | (grayLevel << 8) | grayLevel;
            }
        }
        mutableImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mutableImage.setPixels(pixels, 0, width, 0, 0, width, height);
        coverBitmap = ThumbnailUtils.extractThumbnail(mutableImage, width, height);
    }

    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(y * y + x * x);
    }

    public final float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Draws the mask through matrix and multiplies the color photo into it, or the gray cover with
     * showOriginal. MULTIPLY leaves pixels outside the mask transparent, so only the mask area
     * shows the photo over onDraw's base.
     */
    public final void redrawSplash() {
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // The splash buffer is allocated for each photo size and only cleared otherwise.
            if (splashBitmap == null || splashBitmap.getWidth() != bitmapWidth || splashBitmap.getHeight() != bitmapHeight) {
                try {
                    splashBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(splashBitmap);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            } else {
                splashBitmap.eraseColor(0);
            }
            if (maskBitmap != null && coverBitmap != null) {
                canvas.setDrawFilter(drawFilter);
                canvas.drawBitmap(maskBitmap, matrix, paint);
                paint.setXfermode(multiplyXfermode);
                if (!showOriginal) {
                    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                } else {
                    canvas.drawBitmap(coverBitmap, 0, 0, paint);
                }
                // Reset before the frame so that it, and later draws with this paint, blend
                // normally.
                paint.setXfermode(null);
                // Drawn through the same matrix, so the frame follows every move, scale and
                // rotation of the mask.
                if (frameBitmap != null) {
                    canvas.drawBitmap(frameBitmap, matrix, paint);
                }
            }
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                canvas.drawBitmap(overlayBitmap, matrix, paint);
            }
        }
    }

    public final void updateMatrix() {
        try {
            float scale;
            // The margin subtracted before fitting depends on photo height. A 1200x1600 photo with
            // a 400x400 mask gives min(950/400, 1150/400) = 2.375, a 950x950 rectangle at (125,
            // 325); an 800x600 photo gives min(750/400, 500/400) = 1.25, a 500x500 rectangle at
            // (150, 50).
            if (bitmapHeight > 1000) {
                scale = Math.min((float) (bitmapWidth - 250) / (float) maskWidth, (float) (bitmapHeight - 450) / (float) maskHeight);
            } else {
                scale = Math.min((float) (bitmapWidth - 50) / (float) maskWidth, (float) (bitmapHeight - 100) / (float) maskHeight);
            }
            int sw = (int) (maskWidth * scale);
            int sh = (int) (maskHeight * scale);
            int x = (bitmapWidth - sw) / 2;
            int y = (bitmapHeight - sh) / 2;
            this.offsetX = x;
            this.offsetY = y;
            this.right = sw + offsetX;
            this.bottom = sh + offsetY;

            imageRect.set(x, y, x + sw, y + sh);
            matrix.reset();
            matrix.postTranslate(imageRect.left, imageRect.top);
            matrix.postScale(scale, scale, imageRect.left, imageRect.top);
            if (rotationAngle != 0) {
                if (rotationAngle == -1) {
                    matrix.postScale(-1, 1, imageRect.centerX(), imageRect.centerY());
                } else {
                    matrix.postScale(0.8f, 0.8f, imageRect.centerX(), imageRect.centerY());
                    matrix.postRotate(rotationAngle, imageRect.centerX(), imageRect.centerY());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the gray cover, or the color photo with showOriginal, stretched into destRect, then
     * splashBitmap over it with the same mapping.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.setDrawFilter(drawFilter);
            if (sourceBitmap != null && coverBitmap != null) {
                if (!showOriginal) {
                    canvas.drawBitmap(coverBitmap, null, destRect, paint);
                } else {
                    canvas.drawBitmap(sourceBitmap, null, destRect, paint);
                }
            }
            if (splashBitmap != null) {
                canvas.drawBitmap(splashBitmap, null, destRect, paint);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            int w = right - left;
            int h = bottom - top;

            // Fits the photo inside the view, centres it and keeps the ratio in scale for touch
            // handling.
            float scale = Math.min((float) w / (float) bitmapWidth, (float) h / (float) bitmapHeight);
            this.scale = scale;
            int sw = (int) (bitmapWidth * scale);
            int sh = (int) (bitmapHeight * scale);
            int x = (w - sw) / 2;
            int y = (h - sh) / 2;
            int rt = sw + x;
            int bt = sh + y;

            // destRect is created last in setBitmap, so it is still null if layout runs first or
            // setBitmap stops on an exception.
            if (destRect != null) {
                destRect.set(x, y, rt, bt);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the primary pointer to its view position divided by scale, so drag deltas are in
        // photo pixels.
        event.setLocation(event.getX() / scale, event.getY() / scale);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                lastSpacing = spacing(event);
                lastRotation = rotation(event);
                float x = (event.getX(0) + event.getX(1)) / 2;
                float y = (event.getY(0) + event.getY(1)) / 2;
                PointF center = new PointF(x, y);
                break;
            case MotionEvent.ACTION_MOVE:

                // A one-finger drag moves imageRect and matrix together; a two-finger gesture
                // scales and twists them about imageRect's centre.
                if (!multiTouch) {
                    if (imageRect != null) {
                        imageRect.offset(event.getX() - lastX, event.getY() - lastY);
                    }
                    if (matrix != null) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    if (imageRect != null && event.getPointerCount() >= 2) {
                        float spacing = spacing(event);
                        // Integer ratio of the mask's current width to its bitmap width; spreading
                        // is ignored from 3 upward, while pinching in resets it to 0 and is always
                        // applied.
                        zoomLevel = (int) imageRect.width() / maskBitmap.getWidth();
                        float scale = spacing / lastSpacing;
                        if (scale < 1 && zoomLevel > 2) {
                            zoomLevel = 0;
                        }
                        if (zoomLevel <= 2) {
                            AppPrefsUtils.expandRect(imageRect, scale);
                            matrix.postScale(scale, scale, imageRect.centerX(), imageRect.centerY());
                        }
                        lastSpacing = spacing;
                    }
                    if (imageRect != null && event.getPointerCount() >= 2) {
                        float rotation = rotation(event);
                        float deltaRotation = rotation - lastRotation;
                        matrix.postRotate(deltaRotation, imageRect.centerX(), imageRect.centerY());
                        lastRotation = rotation;
                    }
                }

                // Cleared once the user starts moving the mask.
                if (EditorFlags.splashUntouched) {
                    EditorFlags.splashUntouched = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                multiTouch = false;
                break;
        }
        // Unlike a drag-only redraw, every event, taps included, recomposes the layer and requests
        // a redraw.
        redrawSplash();
        invalidate();
        return true;
    }

    /**
     * Stores the photo, sets smooth drawing and loads the mask, then fits the mask, loads the
     * frame, builds the gray cover and composes, in that order, because redrawSplash needs the
     * matrix and cover. destRect is created only after that, and any exception stops the sequence
     * without notice.
     */
    public void setBitmap(Bitmap bitmap) {
        try {
            sourceBitmap = bitmap;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            maskBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.mask_2);
            maskWidth = maskBitmap.getWidth();
            maskHeight = maskBitmap.getHeight();
            imageRect = new RectF();
            matrix = new Matrix();
            updateMatrix();
            frameBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.splash_frame_2);
            getCoverBitmap();
            redrawSplash();
            destRect = new Rect();
        } catch (Exception e) {
        }
    }
}

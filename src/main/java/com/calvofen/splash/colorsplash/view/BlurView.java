/*
 * Shows a photo blurred everywhere except inside a movable shade shape, which shows the sharp
 * photo. setBitmap loads the shade resource, fits it into the photo with updateMatrix, builds the
 * blurred copy with getBlurBitmap (two boxBlur passes) and composes the shade layer with
 * redrawBlur. onDraw then stretches the blurred base and that layer into destRect, which onLayout
 * fits to the view. Drags and two-finger pinches in onTouchEvent change matrix and imageRect
 * together and then recompose. setBitmap creates the matrix, imageRect and destRect that the other
 * methods read, and showOriginal swaps which version of the photo is sharp.
 */
package com.calvofen.splash.colorsplash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.editor.common.state.EditorFlags;
import app.ui.listeners.AppPrefsUtils;
import app.drawable.DrawableIds;

public class BlurView extends View {

    /**
     * Photo size in pixels, set by setBitmap; while it is zero, redrawBlur and onLayout do
     * nothing.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Pixel size of the decoded shade resource, the source space that matrix maps from.
     */
    public int shadeWidth;
    public int shadeHeight;
    /**
     * Edges of the fitted shade rectangle in photo pixels as updateMatrix last computed them;
     * drags and pinches do not update these.
     */
    public int right;
    public int bottom;

    public int offsetX;
    public int offsetY;

    /**
     * Blurred copy of sourceBitmap from getBlurBitmap; null if its allocation ran out of memory.
     */
    public Bitmap blurredBitmap;

    /**
     * Alpha-only copy of the shade, drawn in black through a blur mask filter as a soft shadow
     * under the shade.
     */
    public Bitmap shadowBitmap;
    public Bitmap sourceBitmap;
    public Bitmap shadeBitmap;
    /**
     * Photo-sized layer holding the shade multiplied by the photo; onDraw draws it over the base
     * image.
     */
    public Bitmap resultBitmap;

    public PaintFlagsDrawFilter drawFilter;
    /**
     * Maps shade pixels to photo pixels; updateMatrix sets it and each drag, pinch and twist then
     * changes it in place.
     */
    public Matrix matrix;
    public Paint paint = new Paint();
    public PorterDuffXfermode multiplyXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    /**
     * Reused canvas, bound to resultBitmap each time that bitmap is reallocated.
     */
    public Canvas canvas = new Canvas();
    public float lastX;
    public float lastY;
    /**
     * Shade bounds in photo pixels, kept in step with matrix for moves and scaling but not for
     * rotation, and used as the pivot for pinch and twist.
     */
    public RectF imageRect;
    public Rect rect;

    /**
     * Where the photo is drawn in view pixels, as fitted by onLayout.
     */
    public Rect destRect;

    /**
     * Photo-to-view ratio from onLayout; touch coordinates are divided by it.
     */
    public float scale;

    /**
     * Finger distance and angle at the previous pointer event, so each move applies only the
     * change since then.
     */
    public float lastSpacing;
    public float lastRotation;
    public boolean multiTouch = false;
    public boolean moved = false;
    /**
     * Read only by updateMatrix: zero leaves the fitted shade as it is, -1 mirrors it
     * horizontally, and any other value shrinks it to 80% and rotates it by that many degrees.
     */
    public float rotationAngle;
    public int zoomLevel = 0;

    public boolean showOriginal = false;

    /**
     * blurRadius is the box blur half-width in pixels, giving a window of 2*radius+1; shadowRadius
     * is the BlurMaskFilter radius of the shadow.
     */
    public int blurRadius = 50, shadowRadius = 25;

    public boolean drawShade = true;

    public BlurView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    public BlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // One horizontal box blur pass; the output is written transposed, so a second call blurs vertically.
    public static void boxBlur(int[] pix, int[] blurPix, int w, int h, int rad) {
        // pix must hold w*h pixels row by row and blurPix at least as many. Each output channel is
        // the mean of 2*rad+1 neighbours along the row, with the edge pixels repeated past both
        // ends.
        int wm = w - 1;
        int div = rad + rad + 1;
        // Division table with dv[s] = s / div for every channel sum, which is at most 255*div. For
        // rad=50, div=101, so there are 25856 entries and a sum of 12625 maps to 125.
        int[] dv = new int[256 * div];

        for (int i = 0; i < dv.length; i++) {
            dv[i] = i / div;
        }

        int yw = 0;

        for (int y = 0; y < h; y++) {

            // Running sums for alpha, red, green and blue, restarted for each row and seeded with
            // the window centred on x=0, where indices below 0 are clamped to the first pixel.
            int[] aPix = new int[4];
            int cPixLocal;
            for (int i = -rad; i <= rad; i++) {

                cPixLocal = pix[yw + (i < 0 ? 0 : i > wm ? wm : i)];

                aPix[0] += cPixLocal >> 24 & 0xFF;
                aPix[1] += cPixLocal >> 16 & 0xFF;
                aPix[2] += cPixLocal >> 8 & 0xFF;
                aPix[3] += cPixLocal & 0xFF;
            }

            // Output goes to column y of the transposed image, at index y + x*h.
            int yi = y;
            for (int x = 0; x < w; x++) {
                blurPix[yi] = dv[aPix[0]] << 24 | dv[aPix[1]] << 16 | dv[aPix[2]] << 8 | dv[aPix[3]];

                // Slides the window one step: the pixel entering at x+rad+1 is added and the one
                // leaving at x-rad is dropped, both clamped to the row, so each output pixel costs
                // the same work whatever the radius.
                cPixLocal = x + rad + 1;
                if (cPixLocal > wm) {
                    cPixLocal = wm;
                }
                int value1 = pix[yw + cPixLocal];

                cPixLocal = x - rad;
                if (cPixLocal < 0) {
                    cPixLocal = 0;
                }
                int value2 = pix[yw + cPixLocal];

                aPix[0] += (value1 >> 24 & 0xFF) - (value2 >> 24 & 0xFF);
                // Subtraction binds tighter than the shift, so the masked difference, always a
                // multiple of 0x10000, is shifted down exactly, negative values included.
                aPix[1] += (value1 & 0xFF0000) - (value2 & 0xFF0000) >> 16;
                aPix[2] += (value1 & 0xFF00) - (value2 & 0xFF00) >> 8;
                aPix[3] += (value1 & 0xFF) - (value2 & 0xFF);

                yi += h;
            }
            yw += w;
        }
    }

    /**
     * Distance between the first two pointers; the event must carry at least two.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(y * y + x * x);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180 as atan2
     * returns it.
     */
    public final float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Shares its lock with getBlurBitmap. The shade, with its optional shadow, is drawn through
     * matrix, and then the sharp photo is multiplied in at 0,0. MULTIPLY makes the alpha the
     * product of both, so pixels outside the shade stay transparent and only the shade shows the
     * photo; with showOriginal the blurred copy is used instead.
     */
    public synchronized void redrawBlur() {
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // The result buffer is allocated for each photo size and only cleared otherwise; if
            // allocation fails, drawing below goes to whatever the canvas held.
            if (resultBitmap == null || resultBitmap.getWidth() != bitmapWidth || resultBitmap.getHeight() != bitmapHeight) {
                try {
                    resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(resultBitmap);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            } else {
                resultBitmap.eraseColor(0);
            }
            try {
                if (shadeBitmap != null && blurredBitmap != null) {
                    canvas.setDrawFilter(drawFilter);
                    if (drawShade && shadowBitmap != null) {
                        // The alpha-only shadow takes its tone from the black paint color. The
                        // mask filter is removed again before the shade is drawn, so only the
                        // shadow is softened.
                        paint.setColor(Color.BLACK);
                        paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
                        canvas.drawBitmap(shadowBitmap, matrix, paint);
                        paint.setMaskFilter(null);
                    }
                    canvas.drawBitmap(shadeBitmap, matrix, paint);

                    paint.setXfermode(multiplyXfermode);
                    if (!showOriginal) {
                        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                    } else {
                        canvas.drawBitmap(blurredBitmap, 0, 0, paint);
                    }
                    // Reset so that later draws with this shared paint, onDraw included, use
                    // normal source-over blending.
                    paint.setXfermode(null);
                }
            } catch (Exception e) {
            }
        }
    }

    public final void updateMatrix() {
        try {
            // Fits the shade inside the photo and keeps its aspect ratio. For a 1000x800 photo and
            // a 500x500 shade, scale = min(2, 1.6) = 1.6, giving an 800x800 rectangle at (100, 0).
            float scale = Math.min((float) bitmapWidth / (float) shadeWidth, (float) bitmapHeight / (float) shadeHeight);
            int sw = (int) (shadeWidth * scale);
            int sh = (int) (shadeHeight * scale);
            int x = (bitmapWidth - sw) / 2;
            int y = (bitmapHeight - sh) / 2;
            offsetX = x;
            offsetY = y;
            right = sw + offsetX;
            bottom = sh + offsetY;

            imageRect.set(x, y, x + sw, y + sh);
            // Translating first and then scaling about the new top-left corner sends shade pixel
            // (0,0) to imageRect's corner and (shadeWidth, shadeHeight) to the opposite corner.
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
     * Recycles the previous blurred copy, then blurs sourceBitmap with one horizontal and one
     * vertical boxBlur pass of blurRadius. The first pass writes blurPix transposed, so the second
     * call swaps width and height and writes back into pix upright. On OutOfMemoryError
     * blurredBitmap ends up null and onDraw draws no base image.
     */
    public synchronized void getBlurBitmap() {
        if (sourceBitmap == null) {
            return;
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
        }
        Bitmap bitmap = sourceBitmap;
        int radius = blurRadius;
        int passes = 1;
        Bitmap newBitmap = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        try {
            int[] pix = new int[width * height];
            int[] blurPix = new int[width * height];
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bitmap.getPixels(pix, 0, width, 0, 0, width, height);

            for (int i = 0; i < passes; i++) {
                boxBlur(pix, blurPix, width, height, radius);
                boxBlur(blurPix, pix, height, width, radius);
            }
            newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        } catch (OutOfMemoryError e) {
            newBitmap = null;
        }
        blurredBitmap = newBitmap;
    }

    /**
     * Draws the blurred photo, or the sharp one with showOriginal, stretched into destRect, then
     * draws resultBitmap over it with the same mapping so the shade area shows the other version.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.setDrawFilter(drawFilter);
            if (!showOriginal) {
                if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                    canvas.drawBitmap(blurredBitmap, null, destRect, paint);
                }
            } else {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    canvas.drawBitmap(sourceBitmap, null, destRect, paint);
                }
            }
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                canvas.drawBitmap(resultBitmap, null, destRect, paint);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                int w = right - left;
                int h = bottom - top;
                // Fits the photo inside the view and centres it. For a 1080x1500 view and a
                // 2000x1000 photo, scale = min(0.54, 1.5) = 0.54, giving a 1080x540 rectangle at
                // (0, 480).
                float scale = Math.min((float) w / (float) bitmapWidth, (float) h / (float) bitmapHeight);
                this.scale = scale;
                int sw = (int) (bitmapWidth * scale);
                int sh = (int) (bitmapHeight * scale);
                int x = (w - sw) / 2;
                int y = (h - sh) / 2;
                int rt = sw + x;
                int bt = sh + y;

                destRect.set(x, y, rt, bt);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the event so its primary pointer sits at its view position divided by scale, which
        // puts drag deltas in photo pixels, the units of matrix and imageRect; spacing ratios and
        // angles are differences between pointers and don't depend on it.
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
                float x = (event.getX(1) + event.getX(0)) * 0.5f;
                float y = (event.getY(1) + event.getY(0)) * 0.5f;
                PointF center = new PointF(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                // A one-finger drag moves imageRect and matrix by the same delta so the two stay
                // aligned.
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
                        // Integer ratio of the shade's current width to its bitmap width. With a
                        // 500-pixel shade and a 1600-wide rect this is 3, so spreading the fingers
                        // is ignored, while pinching in resets it to 0 and is always applied.
                        zoomLevel = (int) imageRect.width() / shadeBitmap.getWidth();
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
                    // Twisting rotates matrix by the change in finger angle about imageRect's
                    // centre; imageRect itself is not rotated.
                    if (imageRect != null && event.getPointerCount() >= 2) {
                        float rotation = rotation(event);
                        float deltaRotation = rotation - lastRotation;
                        matrix.postRotate(deltaRotation, imageRect.centerX(), imageRect.centerY());
                        lastRotation = rotation;
                    }
                }
                // Cleared once the user starts moving the shade.
                if (EditorFlags.blurUntouched) {
                    EditorFlags.blurUntouched = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                multiTouch = false;
                break;
        }
        // Only move events set moved, so recomposing and invalidating happen once for each move
        // and never on down or up events.
        if (moved) {
            moved = false;
            redrawBlur();
            invalidate();
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Stores the photo and turns on smooth, filtered drawing. It loads the shade and its shadow
     * and creates imageRect, destRect and matrix, then calls updateMatrix, getBlurBitmap and
     * redrawBlur, the last of which needs the matrix and blurred copy that the first two produce.
     * Any exception stops the sequence without notice.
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
            shadeBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.shade_1);
            shadowBitmap = shadeBitmap.extractAlpha();
            shadeWidth = shadeBitmap.getWidth();
            shadeHeight = shadeBitmap.getHeight();
            imageRect = new RectF();
            destRect = new Rect();
            matrix = new Matrix();
            updateMatrix();
            getBlurBitmap();
            redrawBlur();
        } catch (Exception e) {
        }
    }

    public void setDrawShade(boolean drawShade) {
        this.drawShade = drawShade;
    }

    /**
     * Only stores the shadow radius, which takes effect at the next redrawBlur.
     */
    public void setNormal(int normal) {
        shadowRadius = normal;
    }

    /**
     * Only stores the blur radius; the blurred copy changes at the next getBlurBitmap.
     */
    public void setRadio(int radio) {
        blurRadius = radio;
    }
}

/*
 * Shows a bottom image with a top image blended over it, and lets the user move, scale and rotate
 * one of them with touch gestures. onTouchEvent builds each candidate transform from savedMatrix
 * into tempMatrix. It copies the candidate into changeMatrix (top) or baseMatrix (bottom) only
 * when isOutOfBounds accepts it. onDraw and the create methods then draw with those matrices. Both
 * images are rescaled to screen width on every draw, and getResultBitmap supplies the top layer,
 * cut by the transformed mask when one is set. setMode picks the live view's blend mode, while
 * createBlendedBitmap and createBlendThumbnail take their own numeric codes.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.exposure.tasks.DrawableIds;

public class ExposureView extends View {
    /**
     * Gesture states held in touchMode: NONE between gestures, DRAG while one finger moves, ZOOM
     * once a second pointer lands.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public Bitmap srcBitmap; // Top image, blended over the bottom one
    public Bitmap dstBitmap; // Bottom image
    public Bitmap maskBitmap; // Mask applied to the top image
    /**
     * Holds the size of the last bitmap given to setLayer, as 0,0 to its width and height.
     */
    public Rect bounds;
    public RectF region;
    public PointF midPoint = new PointF();
    public Paint paint;
    // Paint that keeps the top image only where the mask is opaque
    public Paint maskPaint;
    /**
     * Opacity of the top layer from 0 to 255; 155 is about 61% opaque.
     */
    public int alpha = 155;
    /**
     * Blend mode for onDraw's simple path; null draws the top layer with plain alpha. See setMode
     * for the id mapping.
     */
    public PorterDuff.Mode mode = null;
    public float downX = 0;
    public float downY = 0;
    /**
     * Reference values recorded on ACTION_POINTER_DOWN; each ZOOM move divides the current spacing
     * by startDistance and subtracts startAngle from the current angle.
     */
    public float startDistance = 1;
    public float startAngle = 0;
    /**
     * Transform of the top image and its mask; during a move tempMatrix holds the candidate
     * transform and savedMatrix the transform from the gesture's start.
     */
    public Matrix changeMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    // Matrix representing the bottom image
    public Matrix baseMatrix = new Matrix();
    public int touchMode = NONE;
    /**
     * Result of the last isOutOfBounds check made during a move.
     */
    public boolean outOfBounds = false;
    /**
     * Touch gestures change a matrix only while this is true; it is set through setChanged.
     */
    public boolean changed = false;
    public boolean hasMask = false;
    /**
     * Chooses which matrix gestures edit: baseMatrix when true, changeMatrix when false.
     */
    public boolean useBaseMatrix = false;
    /**
     * When true, onDraw takes the layer-based path, which ignores baseMatrix, mode and the colour
     * filter.
     */
    public boolean useSrcMode = false;
    public Bitmap layerBitmap;
    public ColorMatrixColorFilter colorFilter;
    /**
     * Display size read once at construction, used for output sizes and by scaleToScreen.
     */
    public int screenWidth, screenHeight;

    /**
     * Inflation constructor; initPaints loads placeholder images into both layers before the
     * display size is read.
     */
    public ExposureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Sets dst and src after initPaints, replacing the placeholder images it loaded.
     */
    public ExposureView(Context context, Bitmap dst, Bitmap src) {
        super(context);
        initPaints();
        this.dstBitmap = dst;
        this.srcBitmap = src;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }


    /**
     * Keeps paint's colour filter in step with colorFilter, clearing it when none is set so an
     * earlier filter does not remain on the shared paint.
     */
    public final void applyColorFilter() {
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        } else {
            paint.setColorFilter(null);
        }
    }


    /**
     * Returns the top layer to draw. With a mask, it draws the top image through changeMatrix onto
     * a screen-sized bitmap, then applies the mask with maskPaint's DST_IN mode so only pixels
     * under opaque mask pixels remain. Without a mask it returns srcBitmap itself, untransformed.
     * The masked result already contains changeMatrix, so callers draw it at 0,0, while the
     * unmasked one needs changeMatrix. Any exception or out-of-memory error falls back to
     * srcBitmap.
     */
    public final Bitmap getResultBitmap() {
        try {
            if (hasMask && maskBitmap != null) {
                // Both are rescaled to screen width and written back to the fields, so later calls
                // start from the rescaled bitmaps.
                maskBitmap = scaleToScreen(maskBitmap);
                srcBitmap = scaleToScreen(srcBitmap);
                Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);
                canvas.save();
                canvas.drawBitmap(srcBitmap, changeMatrix, null);
                // createMaskBitmap places the mask with the same changeMatrix, keeping it aligned
                // with the top image.
                canvas.drawBitmap(createMaskBitmap(), 0, 0, maskPaint);
                canvas.restore();
                return resultBitmap;
            }
            return srcBitmap;
        } catch (Exception | OutOfMemoryError e) {
            return srcBitmap;
        }
    }


    /**
     * Renders the bottom image and the top layer into a new bitmap. Its size comes from the
     * activity's cached dimensions, or the screen size when either is zero. Code 1 draws the top
     * with DARKEN inside a layer of opacity alpha. Codes 2 to 7 use LIGHTEN, DARKEN, ADD,
     * MULTIPLY, OVERLAY and SCREEN. Code 8 draws only the top layer at opacity alpha, and any
     * other code draws only the top layer through changeMatrix. Returns null on any exception or
     * out-of-memory error.
     */
    public Bitmap createBlendedBitmap(int modeInt) {
        try {
            Bitmap resultBitmap;

            if (DoubleExposureActivity.cachedHeight != 0 && DoubleExposureActivity.cachedWidth != 0) {
                resultBitmap = Bitmap.createBitmap(
                        DoubleExposureActivity.cachedWidth,
                        DoubleExposureActivity.cachedHeight,
                        Bitmap.Config.ARGB_8888
                );
            } else {
                resultBitmap = Bitmap.createBitmap(screenWidth,
                        screenHeight,
                        Bitmap.Config.ARGB_8888
                );
            }

            // Starts fully transparent so areas covered by neither image stay empty.
            resultBitmap.eraseColor(Color.argb(0, 0, 0, 0));

            Canvas canvas = new Canvas(resultBitmap);
            canvas.save();

            if (modeInt == 1) {
                canvas.drawBitmap(dstBitmap, 0, 0, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                // The top layer is drawn into a separate layer whose opacity is alpha;
                // restoreToCount merges that layer back at this opacity.
                int saveCount = canvas.saveLayerAlpha(0, 0, screenWidth, screenHeight, alpha, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                // Clearing the xfermode matters because paint is shared with onDraw and later
                // calls.
                paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
                canvas.restore();
            } else if (modeInt == 2) {
                canvas.drawBitmap(dstBitmap, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 3) {
                canvas.drawBitmap(dstBitmap, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 4) {
                canvas.drawBitmap(dstBitmap, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 5) {
                canvas.drawBitmap(dstBitmap, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 6) {
                canvas.drawBitmap(dstBitmap, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 7) {
                canvas.drawBitmap(dstBitmap, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 8) {
                int saveCount = canvas.saveLayerAlpha(0, 0, screenWidth, screenHeight, alpha, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            } else {
                // Only this branch applies changeMatrix when drawing the top layer.
                canvas.drawBitmap(getResultBitmap(), changeMatrix, paint);
                paint.setXfermode(null);
                canvas.restore();
            }

            return resultBitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * Uses the same composition as createBlendedBitmap at a quarter of the output size, with both
     * inputs also shrunk to a quarter with filtering. Integer division truncates, so for example
     * 1080 by 1920 gives 270 by 480. Returns null on any exception or out-of-memory error.
     */
    public Bitmap createBlendThumbnail(int modeInt) {
        try {
            Bitmap resultBitmap;

            if (DoubleExposureActivity.cachedHeight != 0 && DoubleExposureActivity.cachedWidth != 0) {
                resultBitmap = Bitmap.createBitmap(
                        DoubleExposureActivity.cachedWidth / 4,
                        DoubleExposureActivity.cachedHeight / 4,
                        Bitmap.Config.ARGB_8888
                );
            } else {
                resultBitmap = Bitmap.createBitmap(screenWidth / 4,
                        screenHeight / 4,
                        Bitmap.Config.ARGB_8888
                );
            }

            resultBitmap.eraseColor(Color.argb(0, 0, 0, 0));

            Canvas canvas = new Canvas(resultBitmap);
            canvas.save();

            Bitmap dstScaled = Bitmap.createScaledBitmap(dstBitmap, dstBitmap.getWidth() / 4, dstBitmap.getHeight() / 4, true);
            // getResultBitmap is called once, and its shrunk copy is reused by whichever branch
            // runs.
            Bitmap resultBitmapScaled = getResultBitmap();
            resultBitmapScaled = Bitmap.createScaledBitmap(resultBitmapScaled, resultBitmapScaled.getWidth() / 4, resultBitmapScaled.getHeight() / 4, true);

            if (modeInt == 1) {
                canvas.drawBitmap(dstScaled, 0, 0, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                int saveCount = canvas.saveLayerAlpha(0, 0, screenWidth, screenHeight, alpha, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
                canvas.restore();
            } else if (modeInt == 2) {
                canvas.drawBitmap(dstScaled, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 3) {
                canvas.drawBitmap(dstScaled, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 4) {
                canvas.drawBitmap(dstScaled, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 5) {
                canvas.drawBitmap(dstScaled, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 6) {
                canvas.drawBitmap(dstScaled, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 7) {
                canvas.drawBitmap(dstScaled, 0, 0, null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restore();
            } else if (modeInt == 8) {
                int saveCount = canvas.saveLayerAlpha(0, 0, screenWidth, screenHeight, alpha, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(resultBitmapScaled, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            } else {
                canvas.drawBitmap(resultBitmapScaled, changeMatrix, paint);
                paint.setXfermode(null);
                canvas.restore();
            }

            return resultBitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * Draws the mask through changeMatrix onto a cleared screen-sized bitmap, giving a mask
     * aligned with the transformed top image; maskBitmap must be non-null.
     */
    public final Bitmap createMaskBitmap() {
        Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // CLEAR makes every pixel fully transparent, so under DST_IN any area outside the moved
        // mask hides the top image.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(maskBitmap, changeMatrix, null);
        return resultBitmap;
    }


    /**
     * Creates both paints, resets the matrices and bounds, and loads the same drawable into both
     * layers so the view has something to draw before real images are set. Both constructors call
     * it first.
     */
    public void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // copy produces mutable ARGB_8888 bitmaps, since decodeResource returns immutable ones by
        // default.
        srcBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1).copy(Bitmap.Config.ARGB_8888, true);
        dstBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1).copy(Bitmap.Config.ARGB_8888, true);
        changeMatrix = new Matrix();
        baseMatrix = new Matrix();
        bounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Stores the layer bitmap and region, records the bitmap's size in bounds, then redraws.
     */
    public void setLayer(Bitmap bitmap, RectF rectF) {
        layerBitmap = bitmap;
        bounds.set(0, 0, bitmap.getWidth(), layerBitmap.getHeight());
        region = rectF;
        invalidate();
    }

    public void setDstBitmap(Bitmap bitmap) {
        dstBitmap = bitmap;
        invalidate();
    }

    public Bitmap getDstBmp() {
        return dstBitmap;
    }

    public void setSrcBitmap(Bitmap bitmap) {
        this.srcBitmap = bitmap;
        invalidate();
    }

    /**
     * Copies src to a mutable ARGB_8888 bitmap and redraws it onto itself with a dithering,
     * filtering paint. It then scales the result to screen width and makes it the top image. On
     * failure srcBitmap is left unchanged.
     */
    public void setSrcWithDither(Bitmap src) {
        try {
            Bitmap ditheredBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
            Canvas ditherCanvas = new Canvas(ditheredBitmap);
            Paint ditherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ditherPaint.setDither(true);
            ditherPaint.setFilterBitmap(true);
            ditherCanvas.drawBitmap(ditheredBitmap, 0, 0, ditherPaint);
            srcBitmap = scaleToScreen(ditheredBitmap);
            invalidate();
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    public Bitmap getSrcBmp() {
        return srcBitmap;
    }

    /**
     * Uses postInvalidate, which unlike invalidate may be called from a thread other than the UI
     * thread.
     */
    public void setmAlpha(int alpha) {
        this.alpha = alpha;
        postInvalidate();
    }

    /**
     * The drawn argument is not used; the method only schedules a redraw.
     */
    public void setmIsDrawed(boolean drawn) {
        postInvalidate();
    }

    /**
     * Returns the live matrix rather than a copy, so a caller's changes affect the next draw.
     */
    public Matrix getChangeMatrix() {
        return changeMatrix;
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter colorMatrixColorFilter) {
        colorFilter = colorMatrixColorFilter;
        invalidate();
    }

    /**
     * Maps ids to onDraw's blend mode: 0 none, 1 LIGHTEN, 2 DARKEN, 3 ADD, 4 MULTIPLY, 5 OVERLAY,
     * 6 SCREEN. Any other id leaves mode unchanged but still redraws.
     */
    public void setMode(int id) {
        if (id == 0) {
            mode = null;
        } else if (id == 1) {
            mode = PorterDuff.Mode.LIGHTEN;
        } else if (id == 2) {
            mode = PorterDuff.Mode.DARKEN;
        } else if (id == 3) {
            mode = PorterDuff.Mode.ADD;
        } else if (id == 4) {
            mode = PorterDuff.Mode.MULTIPLY;
        } else if (id == 5) {
            mode = PorterDuff.Mode.OVERLAY;
        } else if (id == 6) {
            mode = PorterDuff.Mode.SCREEN;
        }
        invalidate();
    }

    /**
     * Scales a bitmap uniformly so its width equals screenWidth, keeping the aspect ratio. For
     * example, 2160 by 3840 on a 1080-wide screen gets factor 0.5 and becomes 1080 by 1920. A null
     * argument falls back to srcBitmap, and on failure the argument is returned as given.
     */
    public Bitmap scaleToScreen(Bitmap originalBitmap) {
        try {
            Bitmap source = originalBitmap;
            if (source == null) {
                source = srcBitmap;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            float scaleFactor = (float) screenWidth / width;
            Matrix scaledMatrix = new Matrix();
            scaledMatrix.postScale(scaleFactor, scaleFactor);
            return Bitmap.createBitmap(source, 0, 0, width, height, scaledMatrix, true);
        } catch (Exception | OutOfMemoryError e) {
            return originalBitmap;
        }
    }

    // Whether the transformed top edge of the image is shorter than a third or longer than three times the screen width
    public final boolean isOutOfBounds() {
        float[] values = new float[9];
        tempMatrix.getValues(values);
        // Maps the image corners through tempMatrix's affine terms by hand; only the top-left and
        // top-right corners feed the result.
        float topLeftX = 0 * values[0] + 0 * values[1] + values[2];
        float topLeftY = 0 * values[3] + 0 * values[4] + values[5];
        float topRightX = srcBitmap.getWidth() * values[0] + 0 * values[1] + values[2];
        float topRightY = srcBitmap.getWidth() * values[3] + 0 * values[4] + values[5];
        float bottomLeftX = values[0] * 0 + values[1] * srcBitmap.getHeight() + values[2];
        float bottomLeftY = values[3] * 0 + values[4] * srcBitmap.getHeight() + values[5];
        float bottomRightX = values[0] * srcBitmap.getWidth() + values[1] * srcBitmap.getHeight() + values[2];
        float bottomRightY = values[3] * srcBitmap.getWidth() + values[4] * srcBitmap.getHeight() + values[5];
        float distanceX = topLeftX - topRightX;
        float distanceY = topLeftY - topRightY;
        double diagonalDistance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        int width = screenWidth;
        // Example: on a 1080 px screen the edge must stay between 360 and 3240 px; width / 3 is
        // integer division.
        return diagonalDistance < width / 3 || diagonalDistance > width * 3;
    }

    // Calculate the distance between the two pointers during a zoom operation
    public final float getSpacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the angle of rotation during a two-pointer gesture
    public final float getAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        // atan2 gives the direction of the line between the pointers, which becomes -180 to 180
        // degrees. A turn across that boundary makes the difference from startAngle jump by 360.
        double radius = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radius);
    }


    /**
     * Masking happens in getResultBitmap only when enabled is true and bitmap is non-null.
     */
    public void setMask(boolean enabled, Bitmap bitmap) {
        hasMask = enabled;
        maskBitmap = bitmap;
        invalidate();
    }

    /**
     * Turns gesture handling on or off without a redraw.
     */
    public void setChanged(boolean enabled) {
        changed = enabled;
    }

    /**
     * Rescales both images to screen width on every draw, then takes the layer path or the simple
     * path according to useSrcMode. Any exception ends the frame silently.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            dstBitmap = scaleToScreen(dstBitmap);
            srcBitmap = scaleToScreen(srcBitmap);
            if (useSrcMode) {
                // Complex overlay method
                Paint data = new Paint();
                data.setDither(true);
                data.setFilterBitmap(true);

                canvas.drawBitmap(dstBitmap, 0, 0, null);
                // Opens a layer the size of the bottom image and fills it white. SRC_IN then keeps
                // the result of DoubleExposureActivity.invertMask only where the layer is opaque.
                // The top image is drawn over it at opacity alpha, and restoreToCount composites
                // the layer onto the bottom image.
                int saveCount = canvas.saveLayer(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.drawColor(Color.WHITE);
                data.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(DoubleExposureActivity.invertMask(srcBitmap), changeMatrix, data);
                data.setXfermode(null);
                data.setAlpha(alpha);
                canvas.drawBitmap(srcBitmap, changeMatrix, data);
                canvas.restoreToCount(saveCount);
            } else {
                // Simple overlay method
                canvas.save();
                // A recycled bottom image is replaced by the placeholder drawable, since drawing a
                // recycled bitmap throws.
                if (dstBitmap != null && dstBitmap.isRecycled()) {
                    dstBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1).copy(Bitmap.Config.ARGB_8888, true);
                }
                // The bottom image goes through baseMatrix, so gestures made with useBaseMatrix
                // set move it.
                canvas.drawBitmap(dstBitmap, baseMatrix, null);
                if (mode == null) {
                    paint.setAlpha(alpha);
                    if (hasMask) {
                        applyColorFilter();
                        // The masked result already contains changeMatrix, so it is drawn at 0,0;
                        // the unmasked branch below applies changeMatrix itself.
                        canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                    } else {
                        applyColorFilter();
                        canvas.drawBitmap(getResultBitmap(), changeMatrix, paint);
                    }
                } else {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    paint.setAlpha(alpha);
                    paint.setXfermode(new PorterDuffXfermode(mode));
                    if (hasMask) {
                        applyColorFilter();
                        canvas.drawBitmap(getResultBitmap(), 0, 0, paint);
                    } else {
                        applyColorFilter();
                        canvas.drawBitmap(getResultBitmap(), changeMatrix, paint);
                    }
                    // Cleared so the shared paint does not carry the mode into other drawing.
                    paint.setXfermode(null);
                }
                canvas.restore();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns gestures into a transform. A down saves the current matrix, and each move rebuilds
     * tempMatrix from that saved copy. The move is committed to baseMatrix or changeMatrix only
     * when isOutOfBounds accepts it. Always returns true, consuming every event even when changed
     * is false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (changed) {
            // ACTION_MASK strips the pointer index so multi-touch actions match their cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = DRAG;
                    downX = event.getX();
                    downY = event.getY();
                    if (useBaseMatrix) {
                        savedMatrix.set(baseMatrix);
                    } else {
                        savedMatrix.set(changeMatrix);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = ZOOM;
                    startDistance = getSpacing(event);
                    startAngle = getAngle(event);
                    if (useBaseMatrix) {
                        savedMatrix.set(baseMatrix);
                    } else {
                        savedMatrix.set(changeMatrix);
                    }
                    // The midpoint between the two pointers is the pivot for scaling and rotation.
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any pointer ends the gesture; the remaining finger does nothing
                    // until a new ACTION_DOWN.
                    touchMode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == ZOOM) {
                        // Starting from savedMatrix each time applies the total change since the
                        // gesture began, not since the last move, so rounding does not build up.
                        // Example: fingers that started 200 px apart and are now 300 px apart give
                        // a scale of 1.5 about the midpoint.
                        tempMatrix.set(savedMatrix);
                        float currentAngle = getAngle(event); // Current angle
                        float angleRange = currentAngle - startAngle;
                        float distance = getSpacing(event) / startDistance;
                        tempMatrix.postScale(distance, distance, midPoint.x, midPoint.y); // Scale around midpoint
                        tempMatrix.postRotate(angleRange, midPoint.x, midPoint.y); // Rotate around midpoint
                        outOfBounds = isOutOfBounds();
                        // A rejected transform is dropped and the last accepted one stays, so the
                        // image stops at the size limits.
                        if (!outOfBounds) {
                            if (useBaseMatrix) {
                                baseMatrix.set(tempMatrix);
                            } else {
                                changeMatrix.set(tempMatrix);
                            }
                            invalidate();
                        }
                    } else if (touchMode == DRAG) {
                        tempMatrix.set(savedMatrix);
                        // The offset is measured from the down position; for example, down at
                        // 100,100 and now at 160,90 moves the image by 60,-10.
                        tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                        outOfBounds = isOutOfBounds();
                        outOfBounds = isOutOfBounds();
                        if (!outOfBounds) {
                            if (useBaseMatrix) {
                                baseMatrix.set(tempMatrix);
                            } else {
                                changeMatrix.set(tempMatrix);
                            }
                            invalidate();
                        }
                    }
                    break;
            }
        }
        return true;
    }

}

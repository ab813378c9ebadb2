/*
 * Builds a square photo layout with two layers. A background ImageView shows a center-cropped,
 * downsampled copy of the photo, which can be blurred or swapped for a color, gradient or texture
 * bitmap. A foreground image view draws the full photo through one shared Matrix, which touch
 * gestures translate, scale and rotate. setBitmap decodes and crops on a worker thread, then posts
 * to the UI thread to install both images and notify the listener, which is cast to the activity's
 * BlurListener. setBlurRadius runs blurRunnable on another thread, which crossfades the background
 * from previousBitmap to currentBitmap. onSizeChanged must run first so size and halfSize are set,
 * since setBitmap returns early while size is zero.
 */
package com.melvozo.squarephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ids.ResourceIds;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.media.util.BitmapUtil;

import com.base.common.loading.RotateLoading;
import com.melvozo.squarephoto.SquareSelfie15PhotoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Every background bitmap is a halfSize square, and the ImageView center-crops it to fill the
 * view.
 */
public class SquareLayoutView extends FrameLayout {

    /**
     * Pointer position from the previous event, so each move applies only the delta since then;
     * touchDown holds where the gesture began.
     */
    public float lastTouchX, lastTouchY;
    public float touchDownX, touchDownY;

    /**
     * DRAG is set by the first finger, ZOOM by a second finger, and NONE by either lifting, after
     * which moves do nothing until a new down.
     */
    public enum Mode {
        NONE, DRAG, ZOOM
    }
    public Mode touchMode = Mode.NONE;

    /**
     * Pointer spacing and angle from the previous event; a zoom step scales by the spacing ratio
     * and rotates by the angle difference.
     */
    public float lastSpacing;
    public float lastRotation;

    public View root;
    public ImageView backgroundView;
    public SquareImageView bitmapView;
    /**
     * Center-cropped copy of the photo scaled to a halfSize square; it is the source for the
     * default background and for blurring.
     */
    public Bitmap squareBitmap;

    /**
     * Shared by bitmapView and shadowView. updateMatrix resets it to a fitted position, and touch
     * moves modify it in place.
     */
    public Matrix matrix;
    /**
     * Bounds of sourceBitmap in its own pixels; shadowView maps them through matrix.
     */
    public Rect shadowRect;


    /**
     * When true, onSizeChanged keeps the existing squareBitmap instead of rebuilding it from
     * sourceBitmap.
     */
    public boolean changeRatio;
    /**
     * Target width/height for onMeasure; 0 keeps the size the parent measured.
     */
    public float ratio = 1.0f;
    public ShadowView shadowView;
    public boolean shadowMode = false;
    public Bitmap sourceBitmap;
    /**
     * While true, setBitmap adopts the given bitmap as the photo and refits the matrix. The first
     * successful post clears it, so later calls keep the photo and its position and only rebuild
     * the background from the bitmap they are given.
     */
    public boolean fitImage = true;
    /**
     * Radius in dp; blurRunnable converts it to pixels.
     */
    public int blurRadius;
    public int backgroundColor;
    public int gradientRes;
    public String gradientPath;
    public String texturePath;
    public int textureRes;
    /**
     * View width recorded in onSizeChanged. halfSize sets the side of background bitmaps and the
     * zoom pivot, and decodeSampled aims at size/2.
     */
    public int size;
    public int halfSize;
    /**
     * Crossfade length in milliseconds handed to TransitionDrawable.startTransition.
     */
    public int transitionDuration = 600;
    public RotateLoading loadingView;
    public SquareLayoutListener listener;
    /**
     * Background most recently crossfaded in by blurRunnable; cleared when blurring throws.
     */
    public Bitmap lastBitmap;

    /**
     * Receives the photo and its square background after setBitmap, or two nulls when setBitmap
     * cannot run yet.
     */
    public interface SquareLayoutListener {
        void onBitmapChanged(Bitmap srcBitmap, Bitmap bitmap);
    }

    /**
     * setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default, and onDraw is
     * where the matrix reaches the children. The layout inflates into this view, and bitmapView
     * needs ScaleType.MATRIX for setImageMatrix to take effect.
     */
    public SquareLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        root = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_square_view, this);
        backgroundView = root.findViewById(ResourceIds.background);
        backgroundView.setScaleType(ScaleType.CENTER_CROP);

        bitmapView = (SquareImageView) root.findViewById(ResourceIds.bitmap);
        bitmapView.setScaleType(ScaleType.MATRIX);

        shadowView = root.findViewById(ResourceIds.shadow);

        shadowRect = new Rect();
        matrix = new Matrix();
    }

    /**
     * Re-encodes the bitmap in memory and decodes it twice: first for bounds only, then with a
     * sample size that brings the longer side near size/2. For example, with size 1080 the limit
     * is 540, and a 4000x3000 image gets inSampleSize 7 (4000/540 is 7.4, truncated). Any
     * exception returns null.
     */
    public static Bitmap decodeSampled(SquareLayoutView activityPro, Bitmap bmp) {
        if (activityPro == null) {
            throw null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.compress(CompressFormat.PNG, 100, baos);
            }
            // Encoded data over 1024 KB is redone as JPEG at quality 50, which keeps the stream
            // small enough for decoding.
            if ((baos.toByteArray().length / 1024) > 1024) {
                baos.reset();
                if (!(bmp == null || bmp.isRecycled())) {
                    bmp.compress(CompressFormat.JPEG, 50, baos);
                }
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            Options options = new Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(isBm, null, options);
            options.inJustDecodeBounds = false;
            int width = options.outWidth;
            int inHeight = options.outHeight;
            float maxWidth = (float) (activityPro.size / 2);
            float maxHeight = (float) (activityPro.size / 2);
            int scaleFactor = 1;
            // Only the longer side is tested. A square image matches neither branch and keeps
            // sample size 1 whatever its size.
            if (width > inHeight && ((float) width) > maxWidth) {
                scaleFactor = (int) (((float) options.outWidth) / maxWidth);
            } else if (width < inHeight && ((float) inHeight) > maxHeight) {
                scaleFactor = (int) (((float) options.outHeight) / maxHeight);
            }
            // The sample size is kept at 1 or more.
            if (scaleFactor <= 0) {
                scaleFactor = 1;
            }
            options.inSampleSize = scaleFactor;
            // The first stream has been read, so a fresh one over the same bytes is needed for the
            // real decode.
            isBm = new ByteArrayInputStream(baos.toByteArray());
            bmp = BitmapFactory.decodeStream(isBm, null, options);
        } catch (Exception e) {
            bmp = null;
        }
        return bmp;
    }

    /**
     * Runs the same encode and sample pipeline on sourceBitmap and stores the result in
     * squareBitmap. Unlike setBitmap, it neither crops to a square nor scales to halfSize.
     * Exceptions are swallowed, so squareBitmap keeps its old value when decoding fails.
     */
    private void getCompressBackgroundBitmap() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.compress(CompressFormat.PNG, 100, baos);
            }
            if ((baos.toByteArray().length / 1024) > 1024) {
                baos.reset();
                if (!(sourceBitmap == null || sourceBitmap.isRecycled())) {
                    sourceBitmap.compress(CompressFormat.JPEG, 50, baos);
                }
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            Options options = new Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(isBm, null, options);
            options.inJustDecodeBounds = false;
            int width = options.outWidth;
            int inHeight = options.outHeight;
            float maxWidth = (float) (size / 2);
            float maxHeight = (float) (size / 2);
            int scaleFactor = 1;
            if (width > inHeight && ((float) width) > maxWidth) {
                scaleFactor = (int) (((float) options.outWidth) / maxWidth);
            } else if (width < inHeight && ((float) inHeight) > maxHeight) {
                scaleFactor = (int) (((float) options.outHeight) / maxHeight);
            }
            if (scaleFactor <= 0) {
                scaleFactor = 1;
            }
            options.inSampleSize = scaleFactor;
            isBm = new ByteArrayInputStream(baos.toByteArray());
            squareBitmap = BitmapFactory.decodeStream(isBm, null, options);
            squareBitmap.getWidth();
            squareBitmap.getHeight();
        } catch (Exception ignored) {

        }
    }

    /**
     * currentBitmap is the background to show, and previousBitmap is the one the next crossfade
     * starts from; each setter moves current into previous after fading.
     */
    public Bitmap currentBitmap;
    public Bitmap previousBitmap;
    // The bitmap the blurred background is built from, and the one it was last built from
    public Bitmap backgroundBitmap;
    public Bitmap lastBackgroundBitmap;

    /**
     * Rebuilds the blurred background only when its source changed: setBitmap crops the new
     * source and its listener applies the blur radius again.
     */
    public void updateBlurBackground(Bitmap lastBackground, Bitmap background, int radius) {
        // Matching references count as unchanged, so a repeated call with the same bitmap starts
        // no work.
        if (background != null && background != lastBackground) {
            setBitmap(background);
        }
    }

    /**
     * Fits sourceBitmap inside the view, centered. For a 1080x1080 view and a 4000x3000 bitmap, it
     * translates by (-1460, -960), then scales by min(0.27, 0.36) = 0.27 about the center, giving
     * a 1080x810 image. Without a source, getWidth throws before reset and the matrix is left as
     * it was.
     */
    public final void updateMatrix() {
        try {
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();

            shadowRect.set(0, 0, bitmapWidth, bitmapHeight);

            matrix.reset();
            // Translating first puts the bitmap center on the view center, so the later scale
            // about that point keeps it centered.
            matrix.postTranslate((getWidth() - bitmapWidth) / 2, (getHeight() - bitmapHeight) / 2);

            int draweableWidth = sourceBitmap.getWidth();
            int draweableHeight = sourceBitmap.getHeight();

            float scale = Math.min(1.0f * getWidth() / draweableWidth, 1.0f * getHeight() / draweableHeight);
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        } catch (Exception ignored) {
        }

    }

    /**
     * Shows a TransitionDrawable fading from the old background to the new one. If either bitmap
     * is missing or recycled, it shows plain white and an error toast instead. Out-of-memory
     * errors while building the drawables are swallowed.
     */
    public final void crossfadeTo(Bitmap previousBitmap, Bitmap currentBitmap, int duration) {
        try {
            if (previousBitmap == null || previousBitmap.isRecycled() || currentBitmap == null || currentBitmap.isRecycled()) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                backgroundView.setImageDrawable(colorDrawable);
                ToastUtils.makeText(getContext(), StringResources.error, Toast.LENGTH_SHORT).show();
            } else {
                Drawable[] drawables = new Drawable[2];
                drawables[0] = new BitmapDrawable(getResources(), previousBitmap);
                drawables[1] = new BitmapDrawable(getResources(), currentBitmap);

                TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                backgroundView.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(duration);
            }

        } catch (Exception | OutOfMemoryError e) {

        }
    }

    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Renders this view and all its layers into a new ARGB_8888 bitmap the size of the view, with
     * filtering and anti-aliasing flags added to the canvas.
     */
    public Bitmap getSaveBitmap() {
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        draw(c);

        return bmp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before any background has been chosen, both ends of the crossfade are squareBitmap.
        if (currentBitmap == null) {
            currentBitmap = previousBitmap = squareBitmap;
        }
        System.currentTimeMillis();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            crossfadeTo(previousBitmap, currentBitmap, transitionDuration);
        }
        System.currentTimeMillis();
        // The shadow layer follows the matrix only while shadow mode is on.
        if (shadowMode) {
            shadowView.setMatrix(matrix);
            shadowView.setShadowRect(shadowRect);
            shadowView.invalidate();
        }
        // Calling invalidate after any matrix change is enough for the photo layer to pick up the
        // new position here.
        bitmapView.setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits the largest box with aspect ratio width/height equal to ratio inside the measured
        // space. For example, 1000x800 with ratio 1 gives 1.25 > 1, so height constrains and the
        // result is 800x800. When measureRatio equals ratio, width is used as the constraint.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int constrainter = 0;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        float measureRatio = 1.0f * width / height;
        if (measureRatio <= ratio) {
            constrainter = width;
        } else {
            constrainter = height;
        }

        // A ratio of 0 keeps the parent's measured size. With ratio 0.75 and a 1000x800 space,
        // measureRatio 1.25 takes the else branch, giving round(800 * 0.75) = 600, so the result
        // is 600x800.
        if (ratio != 0) {
            if (measureRatio <= ratio) {
                height = AppHelpers.roundScaledQuotient(constrainter, 1.0f, ratio);
            } else {
                width = Math.round(constrainter * ratio);
                height = constrainter;
            }
        }
        setMeasuredDimension(width, height);

        // Every child is forced to the exact final size, so the background, photo and shadow
        // layers all cover the same box.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * This is where size first becomes known. A setBitmap call made before layout left
     * sourceBitmap set but did nothing else, so this step rebuilds the background, installs both
     * images and fits the matrix.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = w;
        halfSize = w / 2;
        if (sourceBitmap == null) {
            return;
        }

        if (!changeRatio) {
            // getCompressBackgroundBitmap keeps the decoded image uncropped; the background view
            // center-crops it on screen.
            getCompressBackgroundBitmap();
        }

        if (squareBitmap != null && !squareBitmap.isRecycled()) {
            backgroundView.setImageBitmap(squareBitmap);
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            bitmapView.setImageBitmap(sourceBitmap);
        }

        updateMatrix();
        bitmapView.setImageMatrix(matrix);

        invalidate();
    }

    /**
     * Consumes every event. For a zoom move where spacing goes from 200 to 220 and the angle from
     * 10 to 15, the matrix scales by 1.1 and rotates by 5 degrees about (halfSize, halfSize).
     * Because halfSize comes from the width alone, that pivot is used on both axes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                touchMode = Mode.DRAG;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = Mode.NONE;
                break;

            // A second pointer switches to ZOOM and records the starting spacing and angle, so the
            // first zoom move measures change from here.
            case MotionEvent.ACTION_POINTER_DOWN:

                touchMode = Mode.ZOOM;
                lastSpacing = BitmapUtil.getPointerSpacing(event);
                lastRotation = BitmapUtil.getPointerAngle(event);
                float centerX = (event.getX(0) + event.getX(1)) * 0.5f;
                float centerY = (event.getY(0) + event.getY(1)) * 0.5f;
                PointF centerScreen = new PointF(centerX, centerY);
                break;

            // Lifting either finger of a pinch ends the gesture; the remaining finger does not
            // drag until a new down event.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = Mode.NONE;
                break;

            case MotionEvent.ACTION_MOVE: {
                // The deltas use the first pointer. lastTouch is updated in both modes, so
                // returning to DRAG never jumps.
                float moveX = x - lastTouchX;
                float moveY = y - lastTouchY;
                if (touchMode == Mode.DRAG) {
                    // free translate
                    matrix.postTranslate(moveX, moveY);
                } else if (touchMode == Mode.ZOOM) {
                    float newSpacing = BitmapUtil.getPointerSpacing(event);
                    float scale = newSpacing / lastSpacing;
                    matrix.postScale(scale, scale, halfSize, halfSize);
                    lastSpacing = newSpacing;

                    float newSpin = BitmapUtil.getPointerAngle(event);
                    matrix.postRotate(newSpin - lastRotation, halfSize, halfSize);
                    lastRotation = newSpin;
                }
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                // ImageUtils.featureFlagP is cleared after any move, whatever the mode.
                ImageUtils.featureFlagP = false;
                break;
            }

        }
        return true;
    }

    /**
     * Returns early when the same color is already showing. Otherwise it fills a new halfSize
     * square with the color and fades to it. halfSize must be non-zero, because
     * Bitmap.createBitmap throws for a zero size, so this needs a completed onSizeChanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (backgroundColor == color && status == STATUS.COLOR) {
            return;
        }
        backgroundColor = color;
        setStatus(STATUS.COLOR);

        currentBitmap = Bitmap.createBitmap(halfSize, halfSize, Bitmap.Config.ARGB_8888);
        currentBitmap.eraseColor(color);

        crossfadeTo(previousBitmap, currentBitmap, transitionDuration);

        // The new bitmap becomes the start of the next crossfade.
        previousBitmap = currentBitmap;
    }

    /**
     * A repeated call with the same resource while in GRADIENT status does nothing. Otherwise the
     * resource is decoded, scaled to a halfSize square and faded in.
     */
    public void setBackgroundGradient(int resId) {
        if (gradientRes == resId && status == STATUS.GRADIENT) {
            return;
        }
        gradientRes = resId;
        setStatus(STATUS.GRADIENT);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        currentBitmap = Bitmap.createScaledBitmap(bitmap, halfSize, halfSize, true);

        crossfadeTo(previousBitmap, currentBitmap, transitionDuration);

        previousBitmap = currentBitmap;
    }

    /**
     * filePath must be non-null for equals. If the file does not decode, the method returns before
     * changing gradientPath or status.
     */
    public void setBackgroundGradient(String filePath) {
        if (filePath.equals(gradientPath) && status == STATUS.GRADIENT) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return;
        }
        gradientPath = filePath;
        setStatus(STATUS.GRADIENT);

        currentBitmap = Bitmap.createScaledBitmap(bitmap, halfSize, halfSize, true);

        crossfadeTo(previousBitmap, currentBitmap, transitionDuration);

        previousBitmap = currentBitmap;
    }

    /**
     * Same flow as the resource gradient, but it records textureRes and TEXTURE status.
     */
    public void setBackgroundTexture(int resId) {
        if (textureRes == resId && status == STATUS.TEXTURE) {
            return;
        }
        textureRes = resId;
        setStatus(STATUS.TEXTURE);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        currentBitmap = Bitmap.createScaledBitmap(bitmap, halfSize, halfSize, true);

        crossfadeTo(previousBitmap, currentBitmap, transitionDuration);

        previousBitmap = currentBitmap;
    }

    /**
     * Path and status are recorded before the file is decoded.
     */
    public void setBackgroundTexture(String filePath) {
        if (filePath.equals(texturePath) && status == STATUS.TEXTURE) {
            return;
        }
        texturePath = filePath;
        setStatus(STATUS.TEXTURE);

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        currentBitmap = Bitmap.createScaledBitmap(bitmap, halfSize, halfSize, true);

        crossfadeTo(previousBitmap, currentBitmap, transitionDuration);

        previousBitmap = currentBitmap;
    }

    /**
     * When fitImage is false the photo stays the same, and only the background is rebuilt from
     * source.
     */
    public void setBitmap(final Bitmap source) {
        if (fitImage) {
            sourceBitmap = source;
        }
        // Before layout, size is 0, so the listener gets two nulls and onSizeChanged finishes the
        // work later with sourceBitmap.
        if (sourceBitmap == null || this.size == 0) {
            if (listener != null) {
                ((SquareSelfie15PhotoActivity.BlurListener) listener).onBitmapChanged(null,null);
            }
            return;
        }

        // Decoding, cropping and scaling run off the UI thread. Any exception or out-of-memory
        // error drops the whole update silently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap originalSourceBitmap = decodeSampled(SquareLayoutView.this, source);
                    originalSourceBitmap.getWidth();
                    originalSourceBitmap.getHeight();
                    int width = originalSourceBitmap.getWidth();
                    int height = originalSourceBitmap.getHeight();

                    Bitmap squareBitmap = null;
                    // Crops the centered square from the longer axis. A 3000x4000 image gets top =
                    // 500 and a 3000x3000 crop; a 4000x3000 image gets left = 500.
                    if (width < height) {
                        int top = Math.round((height - width) / 2f);
                        squareBitmap = Bitmap.createBitmap(originalSourceBitmap, 0, top, width, width);
                    } else if (width > height) {
                        int left = Math.round((width - height) / 2f);
                        squareBitmap = Bitmap.createBitmap(originalSourceBitmap, left, 0, height, height);
                    } else if (width == height) {
                        squareBitmap = originalSourceBitmap;
                    }

                    // The square is scaled to halfSize, matching the size the color, gradient and
                    // texture setters use.
                    squareBitmap = Bitmap.createScaledBitmap(squareBitmap, halfSize, halfSize, true);
                    SquareLayoutView.this.squareBitmap = squareBitmap;
                    if (fitImage) {
                        updateMatrix();
                    }

                    // View setters and the listener must run on the UI thread, so they are posted.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (SquareLayoutView.this.squareBitmap != null && !SquareLayoutView.this.squareBitmap.isRecycled()) {
                                    backgroundView.setImageBitmap(SquareLayoutView.this.squareBitmap);
                                }
                                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                    bitmapView.setImageBitmap(sourceBitmap);
                                }
                                bitmapView.setImageMatrix(matrix);

                                if(listener!=null){
                                    ((SquareSelfie15PhotoActivity.BlurListener) listener).onBitmapChanged(sourceBitmap,SquareLayoutView.this.squareBitmap);
                                }
                                // Clearing fitImage only here means a failed update leaves the
                                // next setBitmap still able to replace the photo.
                                fitImage = false;
                            } catch (Exception | OutOfMemoryError ignored) {
                            }
                        }
                    });
                    // postInvalidate is the form of invalidate that may be called from a worker
                    // thread.
                    postInvalidate();
                } catch (Exception | OutOfMemoryError ignored) {
                }
            }
        }).start();

    }

    /**
     * Each call starts a new blur thread. The loading view is started only when it is not already
     * spinning, and blurRunnable's post stops the spinner.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        if (loadingView != null && !loadingView.isLoading) {
            loadingView.start();
        }
        new Thread(blurRunnable).start();
    }

    public void setIsChangeRatio(boolean changeRatio) {
        this.changeRatio = changeRatio;
    }

    public void setListener(SquareLayoutListener listener) {
        this.listener = listener;
    }

    public void setLoadingView(RotateLoading loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * The cast needs a FrameLayout parent; gravity CENTER keeps the measured ratio box centered in
     * it.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * Shows or hides the shadow layer and tells bitmapView the mode; onDraw then feeds the layer
     * the matrix.
     */
    public void setShadowMode(boolean shadowMode) {
        this.shadowMode = shadowMode;
        bitmapView.setShadowMode(shadowMode);
        if (this.shadowMode) {
            shadowView.setVisibility(VISIBLE);
        } else {
            shadowView.setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * Kind of background shown. Each setter pairs it with the stored color, resource or path to
     * skip reapplying the same background.
     */
    public STATUS status = STATUS.BLUR;

    public enum STATUS {
        BLUR, COLOR, GRADIENT, TEXTURE
    }


    /**
     * Does nothing when the status is unchanged.
     */
    public void setStatus(STATUS status) {
        if (this.status == status) {
            return;
        }
        String message = "setStatus() 设置状态： mCurrentStatus: " + status;
        this.status = status;
    }

    /**
     * Runs on a worker thread started by setBlurRadius. It blurs squareBitmap into currentBitmap,
     * then posts the crossfade and UI updates to the main thread.
     */
    public Runnable blurRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The px value is kept in a local, so blurRadius stays in dp. A radius of 0 skips
                // blurring.
                int radiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, blurRadius, getResources().getDisplayMetrics());
                if (radiusPx == 0) {
                    currentBitmap = squareBitmap;
                } else {
                    // Falls back to the unblurred square if blurring returns null. For example,
                    // blurRadius 10 on a display with density 3.0 becomes 30 px.
                    currentBitmap = AppPrefsUtils.stackBlurBitmap(squareBitmap, radiusPx, false);
                }
                if (currentBitmap == null) {
                    currentBitmap = squareBitmap;
                }

                String message = "setBlurRadius() 模糊图片： " + currentBitmap;
            } catch (Exception | OutOfMemoryError e) {
                // After a failure, currentBitmap keeps its previous value, and the posted
                // crossfade still runs with it.
                lastBitmap = null;
            }
            if (SquareLayoutView.this != null) {
                SquareLayoutView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted step advances previousBitmap, so the next background change
                        // fades from the blurred result.
                        crossfadeTo(previousBitmap, currentBitmap, transitionDuration);
                        previousBitmap = currentBitmap;
                        lastBitmap = currentBitmap;
                        // The listener must be a BlurListener; any other type makes the cast throw
                        // a ClassCastException. This step stops the activity's spinner and makes
                        // the save button visible.
                        if (SquareLayoutView.this.listener != null) {
                            SquareSelfie15PhotoActivity.BlurListener blurListener = (SquareSelfie15PhotoActivity.BlurListener) SquareLayoutView.this.listener;
                            RotateLoading rotateLoading = blurListener.activity.loadingView;
                            if (rotateLoading != null && rotateLoading.isLoading) {
                                rotateLoading.stop();
                            }

                            TextView saveTv = blurListener.activity.saveButton;
                            if (saveTv != null && !saveTv.isShown()) {
                                blurListener.activity.saveButton.setVisibility(VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };

}

/*
 * Lets the user brush colour onto a photo with one finger, and uses a second finger to pan and
 * zoom through the surrounding GestureFrameLayout. Strokes are recorded in bitmap pixel
 * coordinates into a shared mask bitmap (strokeBitmap). resultBitmap is built from that mask:
 * displayBitmap is drawn through colorPaint's colour-matrix filter, and a DST_IN pass keeps the
 * tint only where the mask has alpha. onDraw scales that layer, the in-progress stroke preview and
 * the brush circle into bitmapRect, which onLayout computes. init, setHairAndLipColorGestureView
 * and setSourceBitmap must all run before touch input, because onTouchEvent reads gestureLayout
 * and the bitmap sizes.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.ui.listeners.AppPrefsUtils;

import com.base.common.UI.MagnifierView;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;
import app.resource.LayoutIds;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;
import java.util.List;

public class HairAndLipColorView extends View {
    public BeautySelfie15Activity activity;
    /**
     * Shown alone while showOriginal is set. getSaveBitmap also copies it back into displayBitmap
     * for image types other than 1.
     */
    public Bitmap originalBitmap = null;
    /**
     * Source pixels for every tinted layer and for the shader of the preview paint.
     * setSourceBitmap may point this at the same object as originalBitmap.
     */
    public Bitmap displayBitmap = null;
    /**
     * Only ever recycled in reset; nothing shown here assigns it.
     */
    public Bitmap baseBitmap;

    public PaintFinishListener fingerTouchListener;
    /**
     * Brush opacity on a 0–255 scale. It is used both as the overlay alpha of resultBitmap in
     * onDraw and as strokePaint's alpha. reset restores it to 127 through the int setAlpha
     * overload.
     */
    public int paintAlpha = 127;
    public Paint bitmapPaint;
    /**
     * Screen rectangle the bitmap layers are drawn into. Touch positions are mapped back to bitmap
     * pixels by dividing by its scale.
     */
    public Rect bitmapRect;
    public float paintWidth = 36;
    /**
     * Size, in bitmap pixels, of every layer bitmap. While either value is 0, onLayout, painting
     * and layer creation are all skipped.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public Paint strokePaint;

    public Paint maskPaint;
    public Paint colorPaint;
    /**
     * 1 means paint, 2 means erase, and 0 is set by setCanDrawPath(false). isPaintMode only tests
     * for 1.
     */
    public int mode = 1;
    /**
     * Radius of the CornerPathEffect on stroke paints; it rounds the corners between the points of
     * a stroke's line segments.
     */
    public int cornerRadius = 20;
    public BlurMaskFilter blurFilter;
    /**
     * Recorded only for imageType 1. getSaveBitmap uses it to render at the fitted size.
     */
    public int originalWidth;
    /**
     * 8 for bitmaps taller than 400 px, otherwise 1. setSourceBitmap copies it into blurRadius and
     * the shared blurFilter.
     */
    public float baseBlurRadius;
    public int originalHeight;
    /**
     * 1 makes setSourceBitmap and getSaveBitmap fit the image to the activity's mainImageTouch
     * area; any other value uses the bitmap as given.
     */
    public int imageType = 0;
    public GestureFrameLayout gestureLayout;
    /**
     * Becomes true once a single-finger move passes 10 px on either axis from the down point, and
     * is cleared on up. Strokes and the cursor only follow the finger after that.
     */
    public boolean hasMoved;
    /**
     * downX/downY hold the finger-down point used for the 10 px tap and drag thresholds.
     * touchX/touchY hold the cursor, which is also the point added to the stroke.
     */
    public float downY;
    public float downX;
    public float touchY;
    public float touchX;
    public float circleRadius;
    /**
     * Tinted and masked overlay, the same size as the bitmap. onDraw blends it over displayBitmap.
     */
    public Bitmap resultBitmap;
    /**
     * Reused canvas that is retargeted between strokeBitmap and resultBitmap with setBitmap. The
     * call order decides which bitmap a draw lands in.
     */
    public Canvas tempCanvas;
    public Paint circlePaint;
    /**
     * Accumulated stroke mask. Paint strokes add alpha and erase strokes CLEAR it. applyMask draws
     * onto it without wiping it, and only rebuildLayers recreates it empty.
     */
    public Bitmap strokeBitmap;
    /**
     * 1 while one finger draws, 2 after a second pointer goes down. Move events only extend the
     * stroke in state 1.
     */
    public int touchState = 1;
    /**
     * Set in onLayout; the magnifier crop is clamped to these bounds.
     */
    public int viewWidth;
    public int viewHeight;
    public Context context;
    public boolean magnifierEnabled = true;
    public View magnifierLayout;
    public PopupWindow popupWindow;
    /**
     * Both flags go back to true whenever the popup is dismissed. Entering a top corner then
     * dismisses the popup once so it can reappear on the opposite side.
     */
    public boolean leftPopupShown = true;
    public boolean rightPopupShown = true;
    public int layoutLeft;
    public int layoutRight;
    /**
     * When false, onDraw skips the stroke preview in lipBitmap. It becomes true on a drag and
     * stays true after a tap.
     */
    public boolean lipVisible = false;
    /**
     * Live preview of the stroke in progress, drawn with strokePaint so it shows the tinted photo.
     * updateLipLayer redraws it from scratch on each call.
     */
    public Bitmap lipBitmap;
    public int paintColor = 0xf6f9fa;
    /**
     * Finished strokes in drawing order, replayed by rebuildLayers. Type 1 adds to the mask and
     * type 2 clears it.
     */
    public List<HairAndLipColorView.PaintedPath> strokes;
    /**
     * A new stroke on finger down clears this list and puts redoState back to 0, which also
     * disables the activity's redo button.
     */
    public List<HairAndLipColorView.PaintedPath> redoStrokes = null;
    public int redoState = 0;
    public Canvas lipCanvas = null;
    /**
     * When exactly two paths are present, rebuildLayers restyles type 1 strokes with the filled
     * lip paint.
     */
    public Path[] lipPaths;
    /**
     * Receives the same points as activeStroke.path. This one is kept in strokes for replay; the
     * other is drawn immediately.
     */
    public Path currentPath;
    public TempStroke activeStroke;
    /**
     * DST_IN keeps destination pixels only where the source has alpha, so drawing the mask over
     * the tinted copy cuts it down to the brushed area.
     */
    public PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * In this mode each finished stroke is painted straight onto resultBitmap as tinted photo
     * pixels, instead of going through the mask.
     */
    public boolean teethWhiteMode = false;
    public boolean needDrawCircle = false;
    /**
     * Carries paintAlpha when resultBitmap is drawn in onDraw.
     */
    public Paint alphaPaint = new Paint();
    public boolean showOriginal = false;
    public boolean autoMode = false;
    public boolean showCircle = false;
    public boolean canDrawPath = true;
    public float blurRadius = 8f;    // Current blur radius measured in pixels
    /**
     * Full-view render clipped around the touch point, produced by captureRegion and replaced on
     * each call.
     */
    public Bitmap magnifierSnapshot;

    /**
     * Square crop of magnifierSnapshot shown in the popup. cropBitmap recycles it before making
     * the next one.
     */
    public Bitmap magnifierBitmap;
    /**
     * Equals bitmapRect's width as of the last onLayout; the brush width ratio divides by it.
     */
    public int drawnWidth;

    /**
     * screenHeight / 6, matching the popup's side length in showPopup, so the crop fills the popup
     * exactly.
     */
    public int magnifierSize;
    public int screenHeight;
    public MagnifierView magnifierView;
    public HairAndLipColorView(Context context) {
        super(context);
        this.context = context;
        // A software layer is used for this view, and the stroke paints rely on BlurMaskFilter,
        // which hardware-accelerated canvases do not apply.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    /**
     * Builds a filter that recolours any pixel to the hue and saturation of the given colour,
     * scaled by that colour's brightness. The first matrix makes each output channel the hue's
     * component times R+G+B. setSaturation then blends toward grey by the colour's HSV saturation,
     * and the last matrix multiplies R, G and B by the brightness factor. Alpha passes through
     * unchanged.
     */
    public static ColorMatrixColorFilter createColorFilter(int color) {
        // The channel sum is integer-divided by 3 before the float division. For 0xFF8040 the sum
        // is 447, 447 / 3 = 149, and 149 / 255 × 2 ≈ 1.17, so mid-grey colours give about 1.0.
        float brightness = ((color >> 16 & 255) + (color >> 8 & 255) + (color & 255)) / 3 / 255.0F * 2.0F;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Keeps only the hue, at full saturation and value. For 0xFF8040 the hue is about 20°,
        // giving r = 1, g ≈ 0.33, b = 0.
        color = Color.HSVToColor(new float[]{hsv[0], 1.0F, 1.0F});
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{r, r, r, 0.0F, 0.0F, g, g, g, 0.0F, 0.0F, b, b, b, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(hsv[1]);
        colorMatrix.postConcat(saturationMatrix);
        ColorMatrix brightnessMatrix = new ColorMatrix();
        brightnessMatrix.set(new float[]{brightness, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        colorMatrix.postConcat(brightnessMatrix);
        return new ColorMatrixColorFilter(colorMatrix);
    }


    /**
     * Erase paint: a blurred round stroke in CLEAR mode that removes mask alpha under the path,
     * with soft edges from blurFilter.
     */
    private void setEraserPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect((float)this.cornerRadius));
        paint.setMaskFilter(this.blurFilter);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * No style is set, so a fresh Paint fills the whole closed path, at alpha 200. That alpha
     * makes the lip mask partly transparent.
     */
    private void setLipsPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect((float)this.cornerRadius));
        paint.setAlpha(200);
    }

    /**
     * Paint-mode stroke: a blurred round line. Its colour is left as set, because the mask only
     * uses its alpha.
     */
    private void setMosicPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect((float)this.cornerRadius));
        paint.setMaskFilter(this.blurFilter);
    }

    /**
     * set gesture
     */
    public final void configureGestureSettings() {
        // Applied when a second finger lands. The next single-finger down switches pan and zoom
        // back off, so gestures and painting never run together.
        Settings gestureSettings = this.gestureLayout.getController().getSettings();
        gestureSettings.setMaxZoom(4.0F);
        gestureSettings.setDoubleTapZoom(-1.0F);
        gestureSettings.setPanEnabled(true);
        gestureSettings.setZoomEnabled(true);
        gestureSettings.setDoubleTapEnabled(false);
        gestureSettings.setOverscrollDistance(0.0F, 0.0F);
        gestureSettings.setOverzoomFactor(2.0F);
    }

    /**
     * Sets the source bitmap and prepares the stroke paint
     */
    public void setSourceBitmap(int imageType, Bitmap bitmap, boolean fitToView) {
        // Lays out the source according to imageType, derives the blur radius from its height, and
        // prepares strokePaint as a tinted photo shader for the live preview. init must have
        // created strokePaint first. requestLayout then lets onLayout size bitmapRect now that the
        // bitmap sizes are non-zero.
        this.imageType = imageType;
        if (imageType == 1) {
            if (fitToView) {
                // The image is redrawn centred at the size of mainImageTouch's bitmap rectangle on
                // a canvas the size of mainImageTouch. Example: a 1080×1920 view with a 1080×810
                // image rectangle puts the image at y = (1920 − 810) / 2 = 555.
                Bitmap fittedBitmap = Bitmap.createBitmap(this.activity.mainImageTouch.getWidth(), this.activity.mainImageTouch.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas fittedCanvas = new Canvas(fittedBitmap);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(this.activity.mainImageTouch.getBitmapRect().width()), Math.round(this.activity.mainImageTouch.getBitmapRect().height()), true);
                fittedCanvas.drawBitmap(scaledBitmap, (float)(this.activity.mainImageTouch.getWidth() - this.activity.mainImageTouch.getBitmapRect().width()) / 2.0F, (float)(this.activity.mainImageTouch.getHeight() - this.activity.mainImageTouch.getBitmapRect().height()) / 2.0F, this.bitmapPaint);
                this.originalBitmap = fittedBitmap;
                this.displayBitmap = fittedBitmap;
                this.bitmapWidth = fittedBitmap.getWidth();
                this.bitmapHeight = fittedBitmap.getHeight();
                this.originalWidth = fittedBitmap.getWidth();
                this.originalHeight = fittedBitmap.getHeight();
            } else {
                this.originalBitmap = bitmap;
                this.displayBitmap = bitmap;
                this.bitmapWidth = bitmap.getWidth();
                this.bitmapHeight = this.displayBitmap.getHeight();
                this.originalWidth = this.displayBitmap.getWidth();
                this.originalHeight = this.displayBitmap.getHeight();
            }
        } else {
            this.originalBitmap = bitmap;
            this.displayBitmap = bitmap;
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = this.displayBitmap.getHeight();
        }
        // Example: a bitmap 1920 px tall gets a blur of 8, and one 300 px tall gets a blur of 1.
        if (this.bitmapHeight > 400) {
            this.baseBlurRadius = 8;
        } else {
            this.baseBlurRadius = 1;
        }
        this.blurRadius = baseBlurRadius;
        blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setPathEffect(new CornerPathEffect((float)this.cornerRadius));
        strokePaint.setMaskFilter(blurFilter);
        strokePaint.setAlpha(paintAlpha);
        // REPEAT tiling with no matrix means the shader samples displayBitmap at the same pixel
        // the stroke covers on the lip canvas.
        strokePaint.setShader(new BitmapShader(this.displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        this.setTempPaintColor(paintColor);
        this.requestLayout();
        this.invalidate();
    }

    /**
     * 放大镜截图
     */
    public final Bitmap cropBitmap(Bitmap bitmap, int ox, int oy, int w, int h) {
        // Returns null when the source is null or the square would run past its right or bottom
        // edge. In the second case the previous crop has already been recycled and magnifierBitmap
        // is left null. Callers clamp ox and oy to be at least 0.
        if (bitmap == null) {
            return null;
        }
        if(this.magnifierBitmap != null) {
            this.magnifierBitmap.recycle();
            this.magnifierBitmap = null;
        }
        if(bitmap.getHeight() < oy + h || bitmap.getWidth() < ox + w) {
            return null;
        }
        this.magnifierBitmap = Bitmap.createBitmap(bitmap, ox, oy, w, h);
        return magnifierBitmap;
    }

    /**
     * Renders the whole view, including its overlays, into a bitmap the size of the view. Drawing
     * is clipped to a square of half-side real screen height / 4 around (x, y); with a 2400 px
     * screen that is a 1200×1200 region. On OutOfMemoryError it retries in ARGB_4444, then gives
     * up and stores null.
     */
    public final Bitmap captureRegion(int x, int y) {
        if(magnifierSnapshot != null) {
            magnifierSnapshot.recycle();
        }
        Bitmap bitmap;
        int scale = AppPrefsUtils.getRealScreenHeight() / 4;
        try {
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(x - scale, y - scale, x + scale, y + scale);
            this.draw(canvas);
        } catch (OutOfMemoryError error) {
            try {
                bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.clipRect(x - scale, y - scale, x + scale, y + scale);
                this.draw(canvas);
            } catch (OutOfMemoryError error2) {
                bitmap = null;
            }
        }
        magnifierSnapshot = bitmap;
        return bitmap;
    }

    /**
     * 清除弹窗
     * */
    public final void dismissPopup() {
        // Resets both side flags before dismissing, so the next corner check in updateMagnifier
        // starts fresh. Any exception from the dismissal is ignored.
        try {
            if(popupWindow != null && popupWindow.isShowing()) {
                leftPopupShown = true;
                rightPopupShown = true;
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * init
     */
    public final void init() {
        final int densityDpi = this.context.getResources().getDisplayMetrics().densityDpi;
        // The cast fails with ClassCastException for any other context, so this view can only be
        // created inside that activity.
        this.activity = (BeautySelfie15Activity)this.context;
        strokes = new ArrayList<>();
        circleRadius = 19f;
        this.circlePaint = new Paint();
        this.circlePaint.setColor(0xffffffff);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        bitmapRect = new Rect();
        setWillNotDraw(false);
        strokePaint = new Paint();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setAntiAlias(true);
        colorPaint = new Paint();
        setColorPaintColor(this.paintColor);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        final int width = defaultDisplay.getWidth();
        this.screenHeight = defaultDisplay.getHeight();
        // The magnifier crop uses the same size as the popup window created in showPopup.
        this.magnifierSize = this.screenHeight / 6;
        this.magnifierLayout = LayoutInflater.from((Context)this.context).inflate(LayoutIds.pop_magnifier, null);
        this.magnifierView = (MagnifierView) this.magnifierLayout.findViewById(ResourceIds2.magnifier_view);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    /**
     * get Alpha
     */
    @Override
    public float getAlpha() {
        // Returns the brush alpha on the 0–255 scale, not the view's 0–1 opacity.
        return this.paintAlpha;
    }


    /**
     * @return 绘制的mode
     */
    public int getMode() {
        return mode;
    }


    /**
     * @return 更新的bitmap
     */
    public Bitmap getSaveBitmap() {
        // Renders the layers at full bitmap size by pointing bitmapRect at (0, 0, width, height)
        // for one draw and then restoring it. For imageType 1 the render is cropped to where
        // mainImageTouch's image sits inside the fitted canvas, which removes the centring padding
        // added in setSourceBitmap.
        if (this.imageType == 1) {
            bitmapWidth = originalWidth;
            bitmapHeight = originalHeight;

            Rect drawRect = new Rect(bitmapRect);
            bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
            Bitmap bitmapWithLines = Bitmap.createBitmap(getRectWidth(), getRectHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmapWithLines));

            int width = getRectWidth();
            int height = getRectHeight();
            Bitmap bitmapComposite = Bitmap.createBitmap(getRectWidth(), getRectHeight(), Bitmap.Config.ARGB_8888);
            bitmapRect.set(drawRect);
            float rw = activity.mainImageTouch.getBitmapRect().width();
            float rh = activity.mainImageTouch.getBitmapRect().height();
            Canvas canvas = new Canvas(bitmapComposite);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setFilterBitmap(true);

            RectF rectF;
            if (rh > rw) {
                // Width the image would need at full height. If that is wider than the canvas, the
                // image spans the full width, centred vertically when rh is smaller than the
                // height; otherwise it is centred horizontally.
                int maxRight = Math.round(height * 1f / (rh * 1f / rw * 1f));
                if (maxRight > width) {
                    if (height > rh) {
                        rectF = new RectF(0, (height - rh) / 2f, width, (height - rh) / 2f + rh);
                    } else {
                        rectF = new RectF(0, 0, width, height);
                    }
                } else {
                    rectF = new RectF((width - maxRight) / 2, 0, (width - maxRight) / 2 + maxRight, height);
                }

                canvas.drawBitmap(bitmapWithLines, null, rectF, paint);
            } else if (rh < rw) {
                // For a landscape image the height comes from the full width. Example: width 1080
                // with a 1080×810 rect gives maxBottom 810, top (1920 − 810) / 2 = 555 on a
                // 1920-tall canvas, and a crop of 1080×810.
                int maxBottom = Math.round(width * 1f / (rw * 1f / rh * 1f));
                rectF = new RectF(0, (height - maxBottom) / 2,
                        width, (height - maxBottom) / 2 + maxBottom);
                canvas.drawBitmap(bitmapWithLines, null, rectF, paint);
            } else {
                rectF = new RectF(0, (height - width) / 2, width, (height - width) / 2 + width);
                canvas.drawBitmap(bitmapWithLines, null, rectF, paint);
            }

            // The crop is taken from bitmapWithLines using the computed rectF.
            return AppPrefsUtils.cropBitmap(bitmapWithLines, Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.width()), Math.round(rectF.height()));
        } else {
            // The full-size render is returned as is, with displayBitmap first set back to the
            // original.
            displayBitmap = originalBitmap;
            bitmapWidth = displayBitmap.getWidth();
            bitmapHeight = displayBitmap.getHeight();

            Rect drawRect = new Rect(bitmapRect);
            bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
            Bitmap bitmapWithLines = Bitmap.createBitmap(getRectWidth(), getRectHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmapWithLines));
            bitmapRect.set(drawRect);
            return bitmapWithLines;
        }
    }


    public boolean isPaintMode() {
        return mode == 1;
    }

    /**
     * Adds only the active stroke to the persistent mask, then rebuilds the overlay. The tinted
     * copy of displayBitmap is drawn first, and the DST_IN pass then keeps it only where the mask
     * has alpha, scaled by that alpha. Both layer bitmaps are created lazily at bitmap size.
     * Exceptions and OutOfMemoryError are swallowed, leaving the layers as they were.
     */
    public void applyMask() {
        try {
            if (this.bitmapWidth <= 0 || this.bitmapHeight <= 0) {
                return;
            }

            if (this.resultBitmap == null) {
                this.resultBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
            }

            if (strokeBitmap == null) {
                strokeBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
            }

            if (this.tempCanvas == null) {
                this.tempCanvas = new Canvas();
            }

            this.tempCanvas.setBitmap(strokeBitmap);


            if (activeStroke != null) {
                this.tempCanvas.drawPath(activeStroke.path, activeStroke.paint);
            }

            this.tempCanvas.setBitmap(resultBitmap);
            this.tempCanvas.drawARGB(0, 0, 0, 0);
            if (displayBitmap != null) {
                this.tempCanvas.drawBitmap(displayBitmap, 0, 0, colorPaint);
            }

            maskPaint.setXfermode(this.dstInXfermode);
            this.tempCanvas.drawBitmap(strokeBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);

        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * reset
     */
    public boolean reset() {
        // Recycles every bitmap and clears the stroke state and modes. A new setSourceBitmap call
        // is needed before anything is drawn again. It always returns true.
        if (null != baseBitmap) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (null != displayBitmap) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        if (null != resultBitmap) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (null != strokeBitmap) {
            strokeBitmap.recycle();
            strokeBitmap = null;
        }
        if (null != originalBitmap) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (strokes != null) {
            strokes.clear();
        }
        if (activeStroke != null) {
            activeStroke = null;
        }
        if (lipBitmap != null) {
            lipBitmap.recycle();
            lipBitmap = null;
        }
        if (lipCanvas != null) {
            lipCanvas = null;
        }

        if(magnifierSnapshot != null) {
            magnifierSnapshot.recycle();
            magnifierSnapshot = null;
        }
        setAlpha(127);
        canDrawPath = true;
        mode = 1;
        autoMode = false;
        lipPaths = null;

        return true;
    }

    public int getRectHeight() {
        return Math.abs(bitmapRect.bottom - bitmapRect.top);
    }

    public int getRectWidth() {
        return Math.abs(bitmapRect.right - bitmapRect.left);
    }


    /*
     * 更新放大镜
     */
    public final void updateMagnifier(int x, int y) {
        // Updates the magnifier crop around (x, y) and moves the popup out of the way when the
        // finger reaches a top corner. Example: with viewWidth 1080, size 400 and x = 1000, left
        // is 800 and 1080 − 800 = 280 ≤ 400, so posX = 680. Outside both corners the popup stays
        // where it already is.
        if (this.magnifierEnabled) {
            captureRegion(x, y);
            int left = x - this.magnifierSize / 2;
            int posX = 0;
            if (left <= 0) {
                posX = 0;
            } else if (this.viewWidth - left <= this.magnifierSize) {
                posX = this.viewWidth - this.magnifierSize;
            } else {
                posX = left;
            }

            left = y - this.magnifierSize / 2;
            int posY = 0;
            if (left <= 0) {
                posY = 0;
            } else if (this.viewHeight - left <= this.magnifierSize) {
                posY = this.viewHeight - this.magnifierSize;
            } else {
                posY = left;
            }
            cropBitmap(magnifierSnapshot, posX, posY, this.magnifierSize, this.magnifierSize); // 获得裁切放大镜范围的Bitmap
            //判断弹窗的位置
            if (x < this.screenHeight / 4 && y < this.screenHeight / 4) {
                if (this.leftPopupShown) {
                    this.leftPopupShown = false;
                    this.rightPopupShown = true;
                    if (this.popupWindow != null) {
                        this.popupWindow.dismiss();
                    }
                }
                this.showPopup(this.layoutRight - this.screenHeight / 6);
            }

            // A finger in the top-right corner sends the popup to the left edge.
            if (x > this.viewWidth - this.screenHeight / 4 && y < this.screenHeight / 4) {
                if (this.rightPopupShown) {
                    this.rightPopupShown = false;
                    this.leftPopupShown = true;
                    if (this.popupWindow != null) {
                        this.popupWindow.dismiss();
                    }
                }
                this.showPopup(this.layoutLeft);
            }
            //将图片显示在放大镜上
            this.magnifierView.setImageBitmap(magnifierBitmap);
        }
    }


    /**
     * Turns the preview paint back into untinted, fully opaque photo pixels.
     */
    public void resetPaint() {
        this.strokePaint.setAlpha(255);
        if (this.displayBitmap != null) {
            this.strokePaint.setShader(new BitmapShader(displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        this.strokePaint.setColorFilter(null);
    }


    /**
     * Counterpart of resetPaint that restores the brush alpha and tint on strokePaint.
     */
    public void applyColorFilter() {
        // Set the alpha of the temp paint based on the current paintAlpha value
        this.strokePaint.setAlpha(this.paintAlpha);

        // Apply the filtering logic to generate a ColorMatrixColorFilter and set it as the color filter for strokePaint
        this.strokePaint.setColorFilter(createColorFilter(this.paintColor));
    }


    /**
     * Drawing order: base photo, tinted overlay, in-progress stroke preview, then the cursor and
     * centre circles. Every bitmap is scaled into bitmapRect, while the circles use view
     * coordinates. With showOriginal, only the original photo is drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showOriginal) {
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                canvas.drawBitmap(originalBitmap, null, bitmapRect, bitmapPaint);
            }
            return;
        }

        if (displayBitmap != null && !displayBitmap.isRecycled()) {
            canvas.drawBitmap(displayBitmap, null, bitmapRect, bitmapPaint);
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            // Teeth strokes were already painted at alpha 100, so the overlay is drawn without the
            // brush alpha.
            if (this.teethWhiteMode) {
                canvas.drawBitmap(resultBitmap, null, bitmapRect, bitmapPaint);
            } else {
                alphaPaint.setAlpha(this.paintAlpha);
                canvas.drawBitmap(resultBitmap, null, bitmapRect, alphaPaint);
            }
        }

        if (lipBitmap != null && !lipBitmap.isRecycled()) {
            if (lipVisible) {
                canvas.drawBitmap(lipBitmap, null, bitmapRect, bitmapPaint);
            }
        }
        if (canDrawPath) {
            if (needDrawCircle) {
                //画笔图标跟随触摸点移动
                canvas.drawCircle(this.touchX, this.touchY, this.circleRadius, this.circlePaint);
            }
        }
        if (this.showCircle) {
            // Brush-size preview at the canvas centre, drawn independently of touch.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, this.circleRadius, this.circlePaint);
        }
    }

    /**
     * Fits the bitmap inside the view at the smaller of the two scale factors and centres it.
     * Example: a 1080×1500 view with a 2000×3000 bitmap gives min(0.54, 0.5) = 0.5, a 1000×1500
     * rect, xOffset 40 and yOffset 0. Nothing changes until the bitmap sizes are set.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(bitmapWidth > 0 && bitmapHeight > 0){
            this.layoutLeft = left;
            this.layoutRight = right;
            int viewWidth = right - left;
            int viewHeight = bottom - top;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            float scale = (float)viewWidth / (float)bitmapWidth;
            float scaleHeight = (float)viewHeight / (float)bitmapHeight;
            if(scale >= scaleHeight) {
                scale = scaleHeight;
            }
            // Calculate the dimensions of the bitmap rectangle
            int bitmapDisplayWidth = (int)((float) bitmapWidth * scale);
            int bitmapDisplayHeight = (int)((float) bitmapHeight * scale);
            int xOffset = (viewWidth - bitmapDisplayWidth) / 2;
            int yOffset = (viewHeight - bitmapDisplayHeight) / 2;
            drawnWidth = bitmapDisplayWidth;
            this.bitmapRect.set(xOffset, yOffset, xOffset + bitmapDisplayWidth, yOffset + bitmapDisplayHeight);
        }
    }

    /**
     * Handles each event in two passes. The masked switch updates UI state: gestures, the cursor,
     * the magnifier and the undo/redo buttons. The second block compares the unmasked action, so
     * there pointer-down and pointer-up only match for pointer index 0. It builds the stroke from
     * touchX/touchY. The method always consumes the event and invalidates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                needDrawCircle = false;
                touchState = 2;
                // A second finger enables zooming and panning of the view
                configureGestureSettings();
                dismissPopup();
                break;

            case MotionEvent.ACTION_DOWN:
                // Single finger down: show the magnifier and reset the redo state
                touchState = 1;
                Settings defaultGestureSettings = this.gestureLayout.getController().getSettings();
                defaultGestureSettings.setPanEnabled(false);
                defaultGestureSettings.setZoomEnabled(false);
                defaultGestureSettings.setDoubleTapEnabled(false);
                downX= event.getX();
                downY= event.getY();
                touchX = event.getX();
                touchY = event.getY();
                needDrawCircle = true;
                if (canDrawPath) {
                    float mx = event.getX();
                    float my = event.getY();
                    if(this.magnifierEnabled){
                        // On finger down the popup goes to the right edge for a touch in the
                        // top-left corner and to the left edge otherwise; the crop is clamped as
                        // in updateMagnifier.
                        captureRegion((int)mx, (int)my);
                        int left = (int)mx - this.magnifierSize / 2;
                        int posX = 0;
                        if (left <= 0) {
                            posX = 0;
                        } else if (this.viewWidth - left <= this.magnifierSize) {
                            posX = this.viewWidth - this.magnifierSize;
                        } else {
                            posX = left;
                        }

                        left = (int)my - this.magnifierSize / 2;
                        int posY = 0;
                        if (left <= 0) {
                            posY = 0;
                        } else if (this.viewHeight - left <= this.magnifierSize) {
                            posY = this.viewHeight - this.magnifierSize;
                        } else {
                            posY = left;
                        }
                        cropBitmap(magnifierSnapshot, posX, posY, this.magnifierSize, this.magnifierSize); // 获得裁切放大镜范围的Bitmap
                        //判断弹窗的位置
                        if ((int)mx < this.screenHeight / 4 && (int)my < this.screenHeight / 4) {
                            this.showPopup(this.layoutRight - this.screenHeight / 6);
                        }else{
                            this.showPopup(this.layoutLeft);
                        }
                    }
                    if (redoStrokes != null) {
                        redoStrokes.clear();
                    }
                    if (redoState != 0) {
                        redoState = 0;
                        activity.resultImage.setImageResource(ResourceIds.ic_redo_select_beauty);
                        activity.resultImage.setEnabled(false);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Single finger move: track the brush position
                if (touchState == 1) {
                    if (Math.abs(event.getX() - downX) > 10 ||
                            Math.abs(event.getY() - downY) > 10) {
                        if  (!hasMoved) {
                            hasMoved = true;
                        }
                    }
                    if (hasMoved)  {
                        lipVisible = true;
                        touchX = event.getX();
                        touchY = event.getY();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Single finger up: enable the undo button
                hasMoved = false;
                if (mode != 0) {
                    activity.previewImage.setEnabled(true);
                    activity.previewImage.setImageResource(ResourceIds.ic_undo_beauty);
                }

                // An up event counts as a tap when both axes moved less than 10 px. In that case
                // the lip layer stays visible and the cursor is nudged by 5 px.
                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    lipVisible = true;
                    touchX = event.getX() + 5;
                    touchY = event.getY() + 5;
                } else {
                    lipVisible = false;
                }
                needDrawCircle = false;
                dismissPopup();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                hasMoved = false;
                break;

        }


        final int action = event.getAction();
        int textureX = (int) this.touchX;
        int textureY = (int) this.touchY;

        int BitmapX = textureX;
        int BitmapY = textureY;

        if (bitmapWidth > 0 && bitmapHeight > 0 && this.canDrawPath) {
            int widthBitmapBox = this.bitmapRect.right - this.bitmapRect.left;
            int heightBitmapBox = this.bitmapRect.bottom - this.bitmapRect.top;

            // Maps the cursor from screen to bitmap pixels. Example: rect left 40, width 1000 and
            // bitmapWidth 2000 give a factor of 0.5, so touchX 540 becomes (540 − 40) / 0.5 =
            // 1000.
            int xInModel = (int)((BitmapX - this.bitmapRect.left) / ((float)widthBitmapBox / (float)this.bitmapWidth));
            int yInMol = (int)((BitmapY - this.bitmapRect.top) / ((float)heightBitmapBox / (float)this.bitmapHeight));
            // This Paint object is shared by activeStroke and the new PaintedPath. Styling applied
            // through activeStroke, including the alpha of 100 in teeth mode, also changes the
            // stored stroke.
            Paint strokePaint = new Paint();
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                touchState = 2;
                configureGestureSettings();
            } else if (action == MotionEvent.ACTION_DOWN) {
                //handle new paint event
                touchState = 1;
                Settings defaultGestureSettings = this.gestureLayout.getController().getSettings();
                defaultGestureSettings.setPanEnabled(false);
                defaultGestureSettings.setZoomEnabled(false);
                defaultGestureSettings.setDoubleTapEnabled(false);

                downX= event.getX();
                downY= event.getY();

                this.currentPath = new Path();
                this.currentPath.moveTo((float)xInModel, (float)yInMol);

                activeStroke = new TempStroke(strokePaint);
                activeStroke.path.moveTo(xInModel, yInMol);

                if (this.teethWhiteMode) {
                    activeStroke.paint.setShader(new BitmapShader(displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    activeStroke.paint.setColorFilter(createColorFilter(this.paintColor));
                    activeStroke.paint.setAlpha(this.paintAlpha);
                }
                // drawnWidth is set to the bitmapRect width in onLayout, so the ratio is 1 unless
                // bitmapRect has been changed since.
                float ratio = (float)this.bitmapRect.width() * 1.0F / (float)drawnWidth;
                // Stroke width is set in bitmap pixels, and the cursor radius adds the blur on
                // both sides. Example: paintWidth 36, blurRadius 8 and ratio 1 give lineWidth 36
                // and circleRadius (36 + 16) / 2 = 26.
                float lineWidth = this.paintWidth / ratio;
                circleRadius = (paintWidth + blurRadius * 2.0F * ratio) / 2.0F;

                alphaPaint.setStrokeWidth(lineWidth);
                activeStroke.paint.setStrokeWidth(lineWidth);
                // The field strokePaint, not the local one, draws the live preview in
                // updateLipLayer, so it needs the same width.
                this.strokePaint.setStrokeWidth(lineWidth);
                if (this.isPaintMode()) {
                    this.strokes.add(new HairAndLipColorView.PaintedPath(this.currentPath, strokePaint, 1));
                    this.setMosicPaint(activeStroke.paint);
                } else {
                    this.strokes.add(new HairAndLipColorView.PaintedPath(this.currentPath, strokePaint, 2));
                    this.setEraserPaint(activeStroke.paint);
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Only a single finger draws
                if (touchState == 1) {
                    if (Math.abs(event.getX() - downX) > 10 ||
                            Math.abs(event.getY() - downY) > 10) {
                        if  (!hasMoved) {
                            hasMoved = true;
                        }
                    }
                    if (hasMoved)  {
                        // Extend the current stroke
                        if (this.currentPath != null) {
                            // Both paths receive the identical point, keeping the stored stroke
                            // equal to what was previewed.
                            this.currentPath.lineTo((float)xInModel, (float)yInMol);
                        }
                        if (activeStroke != null) {
                            activeStroke.path.lineTo((float)xInModel, (float)yInMol);
                        }
                        updateMagnifier(textureX, textureY);
                        updateLipLayer();
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {
                hasMoved = false;
                if (touchState == 1) {
                    // Adds the lift point when movement along at least one axis stayed under 10
                    // px.
                    if (Math.abs(event.getX() - downX) < 10 || Math.abs(event.getY() - downY) < 10) {
                        if (this.currentPath != null) {
                            this.currentPath.lineTo((float)xInModel, (float)yInMol);
                        }
                        if (activeStroke != null) {
                            activeStroke.path.lineTo((float)xInModel, (float)yInMol);
                        }
                        updateMagnifier(textureX, textureY);
                        updateLipLayer();
                    }
                }

                // Teeth strokes go straight onto resultBitmap at alpha 100 and stack with earlier
                // ones, so the mask and applyMask are not involved.
                if (this.teethWhiteMode) {
                    if (this.bitmapWidth > 0 && this.bitmapHeight > 0) {
                        if (this.resultBitmap == null) {
                            this.resultBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                        }

                        this.tempCanvas = new Canvas(this.resultBitmap);
                        if (this.activeStroke != null) {
                            this.activeStroke.paint.setAlpha(100);
                            this.tempCanvas.drawPath(this.activeStroke.path, this.activeStroke.paint);
                        }
                    }
                } else {
                    applyMask();
                }
                // The listener fires only after the layer has been updated, and only in paint or
                // teeth mode, not for erase strokes.
                if (fingerTouchListener != null && (this.isPaintMode() || this.teethWhiteMode)) {
                    fingerTouchListener.onFingerTouchEnd();
                }
                if (this.isPaintMode()) {
                    if (!this.activity.rightIcon.isShown()) {
                        this.activity.rightIcon.setVisibility(View.VISIBLE);
                    }
                }
                dismissPopup();

            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                hasMoved = false;
                dismissPopup();
            }
        }

        this.invalidate();
        return true;
    }

    /**
     * Shows the magnifier popup at the given x position
     */
    public final void showPopup(int offsetX) {
        // Creates the popup once as a non-focusable square of side screenHeight / 6, then shows it
        // at the top of the activity's mainContainer at the given x. A popup that is already
        // showing does not move, so switching sides depends on updateMagnifier dismissing it
        // first.
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.magnifierLayout, this.screenHeight / 6, this.screenHeight / 6, false);
            this.magnifierLayout.measure(0, 0);
            Drawable background = this.context.getResources().getDrawable(ResourceIds.more_dialog_background_big_white);
            this.popupWindow.setBackgroundDrawable(background);
        }
        Bitmap magnified = this.magnifierBitmap;
        if (magnified != null) {
            this.magnifierView.setImageBitmap(magnified);
        }

        PopupWindow popup = this.popupWindow;
        BeautySelfie15Activity beautyActivity = (BeautySelfie15Activity)this.context;
        popup.showAtLocation(beautyActivity.mainContainer, 0, offsetX, 0);
    }


    /**
     * Clears the preview and redraws the whole in-progress path with strokePaint, so it shows only
     * the current stroke as tinted photo pixels. If allocation fails, lipBitmap stays null and
     * nothing is drawn.
     */
    public final void updateLipLayer() {
        if (this.bitmapWidth > 0 && this.bitmapHeight > 0) {
            try {
                if (this.lipBitmap == null) {
                    this.lipBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                }
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            if(lipCanvas == null && this.lipBitmap != null) {
                this.lipCanvas = new Canvas(this.lipBitmap);
            }
            if (this.activeStroke != null && this.lipCanvas != null) {
                this.lipCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                this.lipCanvas.drawPath(this.activeStroke.path, this.strokePaint);
            }
        }

    }

    /**
     * Recreates both layer bitmaps empty and replays every stored stroke into the mask, then
     * composites the tinted photo through it as applyMask does. It also syncs the activity's
     * buttons: with no strokes the undo, compare and right icons are disabled or hidden.
     */
    public final void rebuildLayers() {
        if (this.bitmapWidth > 0 && this.bitmapHeight > 0) {
            if (this.resultBitmap != null) {
                this.resultBitmap.recycle();
            }

            if (strokeBitmap != null) {
                strokeBitmap.recycle();
            }

            try {
                this.resultBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                strokeBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
            }

            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setPathEffect(new CornerPathEffect(100f));
            strokePaint.setStrokeWidth(this.paintWidth);
            Canvas layerCanvas = new Canvas(strokeBitmap);

            if(strokes != null && strokes.size() == 0) {
                activity.rightIcon.setVisibility(View.GONE);
                activity.previewImage.setImageResource(ResourceIds.ic_undo_select_beauty);
                activity.previewImage.setEnabled(false);
                activity.compareButton.setVisibility(View.GONE);
            } else if(strokes != null && strokes.size() > 0) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
            if(strokes != null && strokes.size() != 0) {
                for(int i = 0, len = strokes.size(); i < len; i++) {
                    PaintedPath pathStroke = strokes.get(i);
                    if (1 == pathStroke.strokeType) {
                        // With two automatic lip paths, type 1 strokes are drawn filled at alpha
                        // 200 instead of as blurred lines.
                        if (this.lipPaths != null && this.lipPaths.length == 2) {//自动上唇膏功能
                            HairAndLipColorView.this.setLipsPaint(pathStroke.paint);
                        } else {
                            pathStroke.paint.setStyle(Paint.Style.STROKE);
                            pathStroke.paint.setAntiAlias(true);
                            pathStroke.paint.setStrokeJoin(Paint.Join.ROUND);
                            pathStroke.paint.setStrokeCap(Paint.Cap.ROUND);
                            pathStroke.paint.setPathEffect(new CornerPathEffect((float)cornerRadius));
                            pathStroke.paint.setMaskFilter(blurFilter);
                        }
                        layerCanvas.drawPath(pathStroke.path, pathStroke.paint);
                    } else if (2 == pathStroke.strokeType) {
                        pathStroke.paint.setStyle(Paint.Style.STROKE);
                        pathStroke.paint.setAntiAlias(true);
                        pathStroke.paint.setStrokeJoin(Paint.Join.ROUND);
                        pathStroke.paint.setStrokeCap(Paint.Cap.ROUND);
                        pathStroke.paint.setPathEffect(new CornerPathEffect((float)cornerRadius));
                        pathStroke.paint.setMaskFilter(blurFilter);
                        pathStroke.paint.setColor(Color.TRANSPARENT);
                        pathStroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        layerCanvas.drawPath(pathStroke.path,pathStroke.paint);
                    }
                }
            }



            layerCanvas.setBitmap(resultBitmap);
            layerCanvas.drawARGB(0, 0, 0, 0);
            layerCanvas.drawBitmap(displayBitmap, 0, 0, colorPaint);
            // The local paint is reset and reused as the plain DST_IN mask paint.
            strokePaint.reset();
            strokePaint.setAntiAlias(true);
            strokePaint.setXfermode(this.dstInXfermode);
            layerCanvas.drawBitmap(strokeBitmap, 0, 0, strokePaint);
            strokePaint.setXfermode(null);
            layerCanvas.save();
        }
    }

    public void setAlpha(int alpha) {
        this.paintAlpha = alpha;
    }

    public void setAuto(boolean auto) {
        this.autoMode = auto;
    }

    /**
     * Disabling sets mode to 0, which also stops the undo button from being enabled on finger up.
     * Re-enabling leaves mode at 0 until setIsPaintMode or reset is called.
     */
    public void setCanDrawPath(boolean canDrawPath) {
        this.canDrawPath = canDrawPath;
        if (!canDrawPath) {
            this.mode = 0;
        }
    }

    public void setColorPaintColor(int color) {
        // Sets the tint used when resultBitmap is composited. It takes effect at the next
        // applyMask, rebuildLayers or setLips.
        this.colorPaint.setColorFilter(createColorFilter(color));
    }


    public void setHairAndLipColorGestureView(GestureFrameLayout layout) {
        this.gestureLayout = layout;
    }

    public void setIsPaintMode(boolean paintMode) {
        // true selects mode 1 (paint) and false selects mode 2 (erase).
        this.mode = paintMode ? 1 : 2;
    }

    public void setIsTeethWhite(boolean teethWhite) {
        this.teethWhiteMode = teethWhite;
    }

    /**
     * Replaces all strokes with the given paths, which share one filled, blurred paint at alpha
     * 200, and draws them onto the existing mask before compositing. The mask is not wiped first,
     * so earlier content stays until rebuildLayers. A null array or any other exception is
     * swallowed after strokes has been cleared.
     */
    public void setLips(Path[] lips) {
        try {
            this.lipPaths = lips;
            this.strokes.clear();
            Paint lipsPaint = new Paint();
            this.setLipsPaint(lipsPaint);
            lipsPaint.setMaskFilter(new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL));
            int count = lips.length;

            int index;
            for(index = 0; index < count; ++index) {
                Path lipPath = lips[index];
                this.strokes.add(new PaintedPath(lipPath, lipsPaint, 1));
            }

            if (this.bitmapWidth > 0 && this.bitmapHeight > 0) {
                if (this.resultBitmap == null) {
                    this.resultBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                }

                if (this.strokeBitmap == null) {
                    this.strokeBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                }

                this.tempCanvas = new Canvas(this.strokeBitmap);
                if (this.strokes != null) {
                    count = this.strokes.size();
                    for(index = 0; index < count; ++index) {
                        PaintedPath stroke = this.strokes.get(index);
                        if (stroke != null) {
                            this.tempCanvas.drawPath(stroke.path, stroke.paint);
                        }
                    }
                }
                this.tempCanvas.setBitmap(this.resultBitmap);
                this.tempCanvas.drawARGB(0, 0, 0, 0);
                if (this.displayBitmap != null) {
                    this.tempCanvas.drawBitmap(this.displayBitmap, 0, 0, this.colorPaint);
                }

                this.maskPaint.setXfermode(this.dstInXfermode);
                this.tempCanvas.drawBitmap(this.strokeBitmap, 0, 0, this.maskPaint);
                this.maskPaint.setXfermode(null);
            }
        } catch (Exception e) {
        } catch(OutOfMemoryError error) {
            return;
        }
    }

    public void setNeedDrawCircle(boolean needDrawCircle) {
        this.needDrawCircle = needDrawCircle;
    }

    public void setNeedShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }


    public void setOnFingerTouchListener(HairAndLipColorView.PaintFinishListener listener) {
        this.fingerTouchListener = listener;
    }


    public void setPaintWidth(int width) {
        // Read at the next finger down, when the stroke and cursor sizes are derived from it.
        this.paintWidth = width;
    }

    public void setRadius(int radius) {
        // The next finger down recomputes circleRadius from the brush width.
        this.circleRadius = radius;
    }


    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
        // Unlike the other setters, this one redraws immediately.
        this.invalidate();
    }


    public void setStartMagnifier(boolean enabled) {
        this.magnifierEnabled = enabled;
    }


    public void setTempPaintColor(int color) {
        // Tints the preview paint; setSourceBitmap calls it once the photo shader is in place.
        this.strokePaint.setColorFilter(createColorFilter(color));
    }

    public HairAndLipColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    /**
     * Called on finger up after a paint or teeth stroke has been applied to the layers.
     */
    public interface PaintFinishListener {
        void onFingerTouchEnd();
    }

    /**
     * A stored stroke in bitmap coordinates. strokeType 1 adds mask alpha and 2 clears it, and
     * rebuildLayers restyles the paint for its type before drawing.
     */
    public class PaintedPath {
        public Path path;
        public Paint paint;
        public int strokeType;

        public PaintedPath(android.graphics.Path path, Paint paint, int strokeType) {
            this.path = path;
            this.paint = paint;
            this.strokeType = strokeType;
        }
    }

    /**
     * The stroke being drawn. Its path starts empty and the caller supplies the paint.
     */
    public class TempStroke {
        public Paint paint;
        public android.graphics.Path path;

        public TempStroke(Paint p) {
            this.paint = p;
            path = new android.graphics.Path();
        }
    }

}

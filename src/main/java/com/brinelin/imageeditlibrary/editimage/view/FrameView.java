/*
 * Composes a picture and an optional decorative frame into an offscreen ARGB bitmap the size of
 * the view, then copies that bitmap to the screen. onSizeChanged records the view size, centres
 * frameRect and allocates canvasBitmap with drawCanvas; setBitmap stores the picture and creates a
 * FrameHelper sized to it. onDraw clears the offscreen bitmap, draws a shape frame with a
 * transparent hole (status 1), the picture clipped to frameRect, and a composed tiled frame
 * (status 2). setOptimizationFrame builds that tiled frame through FrameHelper, so it needs
 * setBitmap first, and getFrameCanvasBitmap crops the composed result.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.download.DimenResources;

public class FrameView extends View {
    /**
     * DRAG is set on the first finger down and ZOOM on a second finger; ACTION_UP returns to NONE
     * only when the gesture passed the touch slop.
     */
    public TouchMode touchMode = TouchMode.NONE;

    public enum TouchMode {
        NONE, DRAG, ZOOM
    }

    public Context context;

    public FrameHelper frameHelper;
    public Drawable frameDrawable;
    /**
     * Reset to -1 by setOptimizationFrame and read back through getFillPosition.
     */
    public int fillPosition = -1;
    // 0: no frame, 1: shape frame, 2: tiled texture frame
    public int currentStatus = 0;

    public boolean touchEnabled;

    public Paint maskPaint = new Paint();
    public Paint framePaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public Paint borderPaint = new Paint();

    /**
     * Rectangle in view coordinates where the picture is drawn and clipped; updateFrameBounds
     * centres it, and the draw methods widen it to the bitmap's own size when the bitmap is larger
     * than the screen area.
     */
    public RectF frameRect = new RectF();
    /**
     * frameRect grown by padding on each side and rounded; it is the frameDrawable's bounds and
     * the crop area of getFrameCanvasBitmap in status 1.
     */
    public Rect frameBounds = new Rect();

    /**
     * Copy of frameRect taken at the last updateFrameBounds; it places the tiled frame.
     */
    public RectF cropRect = new RectF();

    /**
     * Offscreen target of onDraw, recreated on every non-zero size change; drawCanvas draws into
     * it.
     */
    public Bitmap canvasBitmap;
    public Canvas drawCanvas;
    public float padding;
    public Paint clearPaint;
    /**
     * Screen size and bar heights decide whether the bitmap is larger than the space left for it.
     */
    public int screenWidth;
    public int screenHeight;
    public int titleBarHeight;
    public int bottomBarHeight;

    /**
     * Starts as a translation to frameRect's top-left and then collects drag and zoom steps;
     * drawSourceImage uses it only when currentStatus is 2.
     */
    public Matrix matrix;
    public Bitmap sourceBitmap;
    public int imageWidth;
    public int imageHeight;
    /**
     * Height divided by width; at 2.05 or more the tiled frame uses a top strip, a stretched
     * middle and a bottom strip. For example 1080x2400 gives 2.22.
     */
    public float aspectRatio;
    /**
     * Stays -1 until onSizeChanged or the setters run; drawSourceImage draws nothing while either
     * size is -1.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;

    public int touchSlop;
    public float touchDownX, touchDownY;
    public boolean isDragged;
    public float lastSpacing;
    public PointF midPoint = new PointF();

    public Bitmap centerBitmap;
    public Bitmap edgeBitmap;

    // Released by FrameFragment.onDestroy; nothing in this view sets or draws with them.
    public Rect srcRect;
    public Path clipPath;
    public Paint texturePaint;
    public Shader shader;

    /**
     * A zoom step is skipped when the running scale would fall below this value.
     */
    public float minScale = 0.25f;
    public float scale = 1f;

    /**
     * Distance between pointers 0 and 1, so the event must carry two pointers; for example (0,0)
     * and (30,40) give 50.
     */
    public final float spacing(MotionEvent event) {
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public FrameView(Context context) {
        super(context);
        init(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor; it reads the touch slop, sets up the paints and caches the
     * screen size and the bar heights.
     */
    public final void init(final Context context) {
        this.context = context;
        matrix = new Matrix();
        ViewConfiguration configuration = ViewConfiguration.get(this.context);
        touchSlop = configuration.getScaledTouchSlop();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GREEN);
        borderPaint.setStrokeWidth(4);

        framePaint.setAntiAlias(true);
        framePaint.setDither(true);
        framePaint.setFilterBitmap(true);
        framePaint.setAlpha(255);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        padding = AppPrefsUtils.dpToPxFloat(this.context, 0);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.STROKE);
        // CLEAR mode makes anything drawn with this paint transparent: drawPaint in onDraw wipes
        // the whole offscreen bitmap, and the FILL rectangle in drawFrameBorder cuts the picture
        // hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        titleBarHeight = context.getResources().getDimensionPixelOffset(DimenResources.title_bar_height);
        bottomBarHeight = context.getResources().getDimensionPixelOffset(DimenResources.edit_image_bottom_bar_height);
    }

    public void setFillIsColor(boolean fillIsColor) {

    }

    /**
     * Status 1 only: draws frameDrawable within frameBounds, then clears frameRect so the picture
     * drawn next shows through the frame. sourceBitmap is read without a null check, and onDraw
     * catches any exception thrown here.
     */
    public final void drawFrameBorder(Canvas canvas) {
        if (frameDrawable != null && currentStatus == 1) {
            frameDrawable.draw(canvas);
            // Applies the same oversize adjustment as drawSourceImage so that the hole matches the
            // picture; with a screen 1080 wide and a bitmap 1200 wide, left becomes padding and
            // right becomes 1200 - padding.
            if (sourceBitmap.getWidth() >= screenWidth) {
                frameRect.left = padding;
                frameRect.right = sourceBitmap.getWidth() - padding;
            }

            if (sourceBitmap.getHeight() >= screenHeight - titleBarHeight - bottomBarHeight) {
                frameRect.top = padding;
                frameRect.bottom = sourceBitmap.getHeight() - padding;
            }
            // FILL applies only to this rectangle; the paint is set back to STROKE afterwards.
            clearPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(frameRect, clearPaint);
            clearPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Status 2 with a composed centerBitmap. For tall pictures, edgeBitmap is drawn as a strip
     * spanning cropRect's width with its bottom at 20dp, centerBitmap is stretched over cropRect
     * moved down 20dp, and edgeBitmap is drawn again 20dp above the canvas bottom. Otherwise
     * centerBitmap is drawn unscaled at cropRect's rounded top-left corner.
     */
    public final void drawTiledFrame(Canvas canvas) {
        if (centerBitmap != null && currentStatus == 2) {
            canvas.save();
            if (aspectRatio >= 2.05) {
                canvas.drawBitmap(edgeBitmap, null, new RectF(cropRect.left, cropRect.top, cropRect.left + cropRect.width(), DensityUtils.dpToPx(20f)), framePaint);
                canvas.save();
                canvas.translate(0, DensityUtils.dpToPx(20f));
                canvas.drawBitmap(centerBitmap, null, cropRect, framePaint);
                canvas.restore();
                canvas.save();
                canvas.translate(0, canvas.getHeight() - DensityUtils.dpToPx(20f));
                canvas.drawBitmap(edgeBitmap, null, new RectF(cropRect.left, cropRect.top, cropRect.left + cropRect.width(), DensityUtils.dpToPx(20f)), framePaint);
                canvas.restore();
            } else {
                canvas.drawBitmap(centerBitmap, Math.round(cropRect.left), Math.round(cropRect.top), framePaint);
            }
            canvas.restore();
        }
    }

    /**
     * Status 2 draws the picture through matrix so drag and zoom take effect; other statuses
     * stretch the whole bitmap into frameRect. Both are clipped to frameRect, so a moved or zoomed
     * picture never spills outside it.
     */
    public final void drawSourceImage(Canvas canvas) {
        if (sourceBitmap == null)
            return;
        // A bitmap at least as wide as the screen is laid out from the left edge at its own width
        // instead of being centred.
        if (sourceBitmap.getWidth() >= screenWidth) {
            frameRect.left = padding;
            frameRect.right = sourceBitmap.getWidth() - padding;
        }

        // The space left is the screen height minus both bars; for example 2400 - 150 - 200 =
        // 2050, so a bitmap 2100 high triggers this.
        if (sourceBitmap.getHeight() >= screenHeight - titleBarHeight - bottomBarHeight) {
            frameRect.top = padding;
            frameRect.bottom = sourceBitmap.getHeight() - padding;
        }

        if (viewWidth == -1 || viewHeight == -1) {
            return;
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            canvas.save();
            canvas.clipRect(frameRect);
            if (currentStatus != 2) {
                canvas.drawBitmap(sourceBitmap, null, frameRect, bitmapPaint);
            } else {
                canvas.drawBitmap(sourceBitmap, matrix, bitmapPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Null and already recycled bitmaps are skipped, and any exception from recycle is ignored.
     */
    public void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Centres an image-sized rectangle in the view: a view of 1080x1600 and an image of 800x600
     * give (140, 500, 940, 1100). The matrix is reset to that corner, which drops any drag or
     * zoom. Values computed while the view size is still -1 are replaced when onSizeChanged runs.
     */
    public final void updateFrameBounds() {
        if (sourceBitmap == null)
            return;
        frameRect.left = 0.5f * viewWidth - 0.5f * imageWidth;
        frameRect.top = 0.5f * viewHeight - 0.5f * imageHeight;
        frameRect.right = frameRect.left + imageWidth;
        frameRect.bottom = frameRect.top + imageHeight;
        matrix.reset();
        matrix.postTranslate(frameRect.left, frameRect.top);
        cropRect.set(frameRect);
        frameBounds.set(Math.round(frameRect.left - padding),
                Math.round(frameRect.top - padding),
                Math.round(frameRect.right + padding),
                Math.round(frameRect.bottom + padding));
        if (frameDrawable != null) {
            frameDrawable.setBounds(frameBounds);
        }
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public int getFillPosition() {
        return fillPosition;
    }

    /**
     * Returns null when there is no live offscreen bitmap or createBitmap throws. When frameRect
     * does not fit inside canvasBitmap, the view's own offscreen bitmap is returned, and onDraw
     * keeps drawing into it.
     */
    public Bitmap getFrameCanvasBitmap() {
        Bitmap bitmap = null;
        try {
            if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                if (currentStatus == 1) {
                    bitmap = Bitmap.createBitmap(canvasBitmap, frameBounds.left, frameBounds.top, frameBounds.width(), frameBounds.height());
                } else if (frameRect.left + frameRect.width() <= canvasBitmap.getWidth() && frameRect.top + frameRect.height() <= canvasBitmap.getHeight()) {
                    bitmap = Bitmap.createBitmap(canvasBitmap, Math.round(frameRect.left), Math.round(frameRect.top), Math.round(frameRect.width()), Math.round(frameRect.height()));
                } else {
                    bitmap = canvasBitmap;
                }
            }
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            drawCanvas.drawPaint(clearPaint);
            drawFrameBorder(drawCanvas);
            drawSourceImage(drawCanvas);
            drawTiledFrame(drawCanvas);
            if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
            this.viewWidth = w;
            this.viewHeight = h;
            updateFrameBounds();
            if (viewWidth != 0 && viewHeight != 0) {
                canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(canvasBitmap);
            }
            invalidate();
        } catch (OutOfMemoryError ignored) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = x;
                touchDownY = y;
                touchMode = TouchMode.DRAG;
                break;
            }
            // Records the starting finger distance and the midpoint, which becomes the pivot of
            // every zoom step in this gesture.
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchMode = TouchMode.ZOOM;
                lastSpacing = spacing(event);
                double deltaX = event.getX(0) - event.getX(1);
                double deltaY = event.getY(0) - event.getY(1);
                double radians = Math.atan2(deltaY, deltaX);
                float degrees = (float) Math.toDegrees(radians);
                float midX = (event.getX(0) + event.getX(1)) * 0.5f;
                float midY = (event.getY(0) + event.getY(1)) * 0.5f;
                midPoint.set(midX, midY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Nothing moves until a finger passes the touch slop; the move that first passes
                // it continues only in status 2.
                if (!isDragged) {
                    if (Math.abs(x - touchDownX) >= touchSlop || Math.abs(y - touchDownY) >= touchSlop) {
                        isDragged = true;
                    }
                    if (isDragged && currentStatus == 2) {
                    } else {
                        break;
                    }
                }
                switch (touchMode) {
                    case DRAG: {
                        if (sourceBitmap != null) {
                            // Translates by the change since the last event and then moves the
                            // reference point there; a down at (100,100) followed by a move to
                            // (130,90) shifts the picture by (30,-10).
                            matrix.postTranslate(event.getX() - touchDownX, event.getY() - touchDownY);
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            invalidate();
                        }
                        break;
                    }
                    case ZOOM: {
                        if (sourceBitmap != null && event.getPointerCount() >= 2) {
                            float spacing = spacing(event);
                            // Ratio of the current distance to the previous one; going from 200 to
                            // 220 gives 1.1.
                            float scaleDiff = spacing / lastSpacing;
                            // imageWidth cancels out, so this tests scale * scaleDiff; with 0.3 *
                            // 0.8 = 0.24 the step is skipped and lastSpacing keeps its old value.
                            if (scale * imageWidth * scaleDiff / imageWidth < minScale) {
                                break;
                            }
                            matrix.postScale(scaleDiff, scaleDiff, midPoint.x, midPoint.y);
                            scale *= scaleDiff;
                            lastSpacing = spacing;
                            invalidate();
                        }
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // isDragged is cleared on every release so the next gesture must pass the slop
                // again.
                if (isDragged) {
                    touchMode = TouchMode.NONE;
                }
                isDragged = false;
                break;
            }
        }
        return true;
    }

    /**
     * Null is ignored, and the same bitmap only triggers a redraw. A new bitmap recomputes the
     * size, the ratio and the layout and replaces the FrameHelper, so the frame methods do nothing
     * before the first call here.
     */
    public void setBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap == null)
            return;
        invalidate();
        if (this.sourceBitmap == sourceBitmap) {
            return;
        }
        this.sourceBitmap = sourceBitmap;
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        this.aspectRatio = (this.imageHeight * 1.0f) / (this.imageWidth * 1.0f);
        updateFrameBounds();
        frameHelper = new FrameHelper(this, this.imageWidth, this.imageHeight);
    }

    /**
     * Anything other than TYPE_FRAME, including null, selects the texture set; equals is called on
     * the constant, so null is accepted.
     */
    public void setCategory(String category) {
        FrameHelper helper = frameHelper;
        if (helper != null) {
            if (FrameHelper.TYPE_TEXTURE.equals(category)) {
                helper.category = FrameHelper.TYPE_TEXTURE;
                helper.prefix = "shape_texture_";
            } else if (FrameHelper.TYPE_FRAME.equals(category)) {
                helper.category = FrameHelper.TYPE_FRAME;
                helper.prefix = "shape_frame_";
            } else {
                helper.category = FrameHelper.TYPE_TEXTURE;
                helper.prefix = "shape_texture_";
            }
        }
    }

    public void setIsCanTouchAble(boolean enable) {
        touchEnabled = enable;
    }

    public void setFrameAlpha(int alpha) {
        framePaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Switches to status 2 even when no helper exists yet. It builds an asset name from index,
     * loads the middle piece and the side pieces for the helper's direction, lays them out on the
     * helper's canvas and takes the result as centerBitmap.
     */
    public void setOptimizationFrame(int index) {
        currentStatus = 2;
        fillPosition = -1;
        frameDrawable = null;
        FrameHelper helper = frameHelper;
        if (helper != null) {
            int number = index + 1;
            // The == check compares references and matches because setCategory assigns the same
            // interned literal.
            if (helper.prefix == "shape_texture_") {
                // texture assets are numbered with an offset against the list position
                if (number <= 20) {
                    // For example, index 0 gives 1 + 6 = 7, index 9 gives 16 and index 21 gives 22
                    // - 20 = 2.
                    number += 6;
                } else {
                    number -= 20;
                }
                // Numbers below 10 are passed with "0" to AppHelpers.concatInt; from 10 up the
                // plain number is used.
                helper.frameNumber = number < 10 ? AppHelpers.concatInt("0", number) : "" + number;
            } else {
                helper.frameNumber = number < 10 ? AppHelpers.concatInt("0", number) : "" + number;
            }
            // For example, index 12 in the frame category loads "shape_frame_13.png".
            helper.centerBitmap = helper.loadBitmap(helper.prefix + helper.frameNumber + ".png");
            // ordinal 1 uses left/right pieces, ordinal 2 uses top/bottom pieces
            int direction = helper.direction.ordinal();
            if (direction == 1) {
                helper.leftBitmap = helper.loadBitmap(helper.prefix + helper.frameNumber + "_left.png");
                helper.rightBitmap = helper.loadBitmap(helper.prefix + helper.frameNumber + "_right.png");
            } else if (direction == 2) {
                helper.topBitmap = helper.loadBitmap(helper.prefix + helper.frameNumber + "_top.png");
                helper.bottomBitmap = helper.loadBitmap(helper.prefix + helper.frameNumber + "_bottom.png");
            }
            Bitmap center = helper.centerBitmap;
            // Composition runs only when the middle piece loaded and the helper's target bitmap is
            // live; otherwise the target is taken as it stands.
            if (center != null && !center.isRecycled()) {
                Bitmap target = helper.canvasBitmap;
                if (target != null && !target.isRecycled()) {
                    helper.matrix.reset();
                    helper.matrix.postScale(helper.scale, helper.scale);
                    int drawDirection = helper.direction.ordinal();
                    if (drawDirection == 1) {
                        helper.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // The matrix first scales by helper.scale, and this translation makes the
                        // left piece end at helper.offset. Each later step moves by the scaled
                        // width of the piece just drawn, so the pieces touch: with scale 0.5,
                        // offset 100 and a left piece 40 wide, the left piece starts at 80 and the
                        // middle piece at 100.
                        helper.matrix.postTranslate(helper.offset - helper.leftBitmap.getWidth() * helper.scale, 0f);
                        helper.canvas.drawBitmap(helper.leftBitmap, helper.matrix, helper.paint);
                        helper.matrix.postTranslate(helper.leftBitmap.getWidth() * helper.scale, 0f);
                        helper.canvas.drawBitmap(helper.centerBitmap, helper.matrix, helper.paint);
                        helper.matrix.postTranslate(helper.centerBitmap.getWidth() * helper.scale, 0f);
                        helper.canvas.drawBitmap(helper.rightBitmap, helper.matrix, helper.paint);
                    } else if (drawDirection == 2) {
                        helper.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Same chaining as above, but vertical, using the scaled heights of the
                        // top and middle pieces.
                        helper.matrix.postTranslate(0f, helper.offset - helper.topBitmap.getHeight() * helper.scale);
                        helper.canvas.drawBitmap(helper.topBitmap, helper.matrix, helper.paint);
                        helper.matrix.postTranslate(0f, helper.topBitmap.getHeight() * helper.scale);
                        helper.canvas.drawBitmap(helper.centerBitmap, helper.matrix, helper.paint);
                        helper.matrix.postTranslate(0f, helper.centerBitmap.getHeight() * helper.scale);
                        helper.canvas.drawBitmap(helper.bottomBitmap, helper.matrix, helper.paint);
                    }
                }
            }
            // The same bitmap object as frameHelper.canvasBitmap, not a copy.
            centerBitmap = frameHelper.canvasBitmap;
            // centerBitmap is reassigned before edgeBitmap is cut, so the edge strip comes from
            // the already cropped middle image.
            if (aspectRatio >= 2.05) {
                centerBitmap = AppPrefsUtils.cropBitmap(centerBitmap, 0, DensityUtils.dpToPx(40f), centerBitmap.getWidth(), centerBitmap.getHeight() - DensityUtils.dpToPx(40f));
                edgeBitmap = AppPrefsUtils.cropBitmap(centerBitmap, 0, 0, centerBitmap.getWidth(), DensityUtils.dpToPx(20f));
            }
        }
        invalidate();
    }

    /**
     * Only positive heights are stored, while setWidth also accepts 0; neither one recentres
     * frameRect or reallocates the offscreen bitmap.
     */
    public void setHeight(int height) {
        if (height > 0)
            this.viewHeight = height;
    }

    public void setWidth(int width) {
        if (width >= 0)
            this.viewWidth = width;
    }
}

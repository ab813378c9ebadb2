/*
 * Renders a blended preview of three bitmaps and lets a single finger paint or clear strokes on an
 * offscreen layer. The constructor scales the background scenery, the thumbnail and a screen-sized
 * stroke layer to screen width, then switches to SRC_OUT with isTurn set. Touch events build
 * quadratic paths that commitStroke records in pathHistory and draws into bufferCanvas, which
 * backs canvasBitmap. onDraw blends that layer with srcBitmap over textBitmap, and exportBitmap
 * uses the same layer to cut maskBitmap. setGestureView must be called before setIsClick(true),
 * because the touch handler reads gestureFrameLayout.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.exposure.tasks.DrawableIds;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBitmapView extends View {


    // 混合模式
    public PorterDuff.Mode blendMode = PorterDuff.Mode.MULTIPLY;

    /**
     * Its controller settings are toggled on every touch-down and second-finger-down, so it must
     * be set before touch handling is enabled.
     */
    public GestureFrameLayout gestureFrameLayout;

    public Bitmap srcBitmap;            // 源图
    /**
     * Stroke layer the size of the screen; it is written only through bufferCanvas and is read
     * both by onDraw and by exportBitmap.
     */
    public Bitmap canvasBitmap;

    public Paint bitmapPaint;            // 画笔

    public int screenHeight;
    public int screenWidth;

    public Path linePath;

    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_ZOOM = 2;
    public boolean moved;//判断手指滑动是为了绘制曲线还是图片
    public int touchState = TOUCH_MOVE;//触摸的状态（双指/单指）
    /**
     * End point of the next quadratic segment, set to the midpoint between the previous touch
     * point and the current one.
     */
    public float midX;
    public float midY;
    /**
     * Previous touch point; commitStroke uses it as the control point of the segment it adds.
     */
    public float downX;
    public float downY;
    /**
     * When false, touches are still consumed by onTouchEvent but draw nothing and leave gesture
     * settings alone.
     */
    public boolean clickable = false;

    public Bitmap textBitmap;
    /**
     * True routes strokes into linePath with eraserPaint; false routes them into currentPath with
     * repairPaint.
     */
    public boolean useLinePath = false;

    public Canvas bufferCanvas;

    public Paint eraserPaint;
    public Paint repairPaint;
    /**
     * Selects SRC_OUT instead of SRC_IN in exportBitmap, and is stored with each recorded stroke.
     */
    public boolean isTurn = false;
    public Bitmap maskBitmap;
    public Path currentPath;
    /**
     * Read by commitStroke: true paints repairPaint white, false paints it orange.
     */
    public boolean isInverted = false;
    public Paint exportPaint;
    /**
     * Each entry holds a "path" copy, the "paint" it was drawn with and the "isTurn" flag at that
     * moment.
     */
    public List<Map<String, Object>> pathHistory;

    public MyBitmapView(Context context ) {
        super(context);


        // Screen width is the target width for every scaled bitmap and, with the height, sizes the
        // stroke layer and the export.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(0xFFFF6600);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setDither(true);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);//设置外边缘
        bitmapPaint.setStyle(Paint.Style.STROKE);//设置填充样式
        bitmapPaint.setPathEffect(new CornerPathEffect(100));

        // Eraser strokes are opaque white drawn normally, so they add visible pixels to the stroke
        // layer.
        eraserPaint = AppHelpers.newPaintWithStroke(bitmapPaint, 100);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setColor(Color.WHITE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setDither(true);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);//设置外边缘
        eraserPaint.setStyle(Paint.Style.STROKE);//设置填充样式
        eraserPaint.setPathEffect(new CornerPathEffect(100));

        repairPaint = AppHelpers.newPaintWithStroke(eraserPaint, 100);
        repairPaint.setAntiAlias(true);
        repairPaint.setColor(0xFFFF6600);
        repairPaint.setStrokeCap(Paint.Cap.ROUND);
        repairPaint.setDither(true);
        repairPaint.setStrokeJoin(Paint.Join.ROUND);//设置外边缘
        repairPaint.setStyle(Paint.Style.STROKE);//设置填充样式
        repairPaint.setPathEffect(new CornerPathEffect(100));

        exportPaint = AppHelpers.newPaintWithStroke(repairPaint, 100);
        exportPaint.setAntiAlias(true);
        exportPaint.setStyle(Paint.Style.STROKE);
        exportPaint.setStrokeCap(Paint.Cap.ROUND);
        exportPaint.setDither(true);
        exportPaint.setStrokeJoin(Paint.Join.ROUND);//设置外边缘
        exportPaint.setPathEffect(new CornerPathEffect(100));
        exportPaint.setStrokeWidth(100);

        //画像を拡大縮小する
        textBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1));
        // The thumbnail comes from a static field of DoubleExposureActivity, so that bitmap must
        // exist before this view is built.
        srcBitmap = scaleBitmap(Bitmap.createBitmap(DoubleExposureActivity.thumbnailBitmap));
        // Already screen-wide, so the scale factor is 1 (for example 1080/1080) and the size stays
        // screen width by screen height.
        canvasBitmap = scaleBitmap(Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888));
        // Used only by exportBitmap; onDraw never draws it.
        maskBitmap = ExposureChangeActivity.originalBitmap;
        currentPath = new Path();
        linePath = new Path();
        new ArrayList<>();
        new ArrayList<>();
        pathHistory = new ArrayList<>();
        // Binds the canvas to canvasBitmap so every stroke drawn on it changes that bitmap.
        bufferCanvas = new Canvas(canvasBitmap);

        float[] arrf = new float[20];
        arrf[0] = 1;
        arrf[6] = 1;
        arrf[12] = 1;
        arrf[18] = 1;
        ColorMatrix posterColorMatrix = new ColorMatrix(arrf);

        arrf = new float[20];

        arrf[0] = 1;
        arrf[6] = 0.4F;
        arrf[18] = 1;

        ColorMatrix RGB = new ColorMatrix(arrf);

        // blendMode starts as MULTIPLY, so this takes the first branch: setMode(2) sets SRC_OUT
        // and isTurn to true before any touch.
        if (this.getMode() == PorterDuff.Mode.MULTIPLY) {
            this.setMode(2);
        }
        else if (this.getMode() == PorterDuff.Mode.SRC_OUT) {
            this.setMode(3);
        }
        // Starts false, so after this flip commitStroke paints repairPaint white.
        isInverted = !isInverted;
        // Track the paths and their associated Paint
        List pathHistory = this.pathHistory;
        final Canvas bufferCanvas = this.bufferCanvas;
        // pathHistory was created empty above, so this replay runs zero times here. With entries,
        // repair strokes are redrawn with CLEAR and the others with eraserPaint.
        for (int i = 0; i < pathHistory.size() - 1; i++) {
            if (!isTurn) {
                if (  ((Map) pathHistory.get( i )).get( "paint") == eraserPaint) {
                    if ((boolean) ((Map<?, ?>) pathHistory.get(i)).get("isTurn")) {
                        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        eraserPaint.setXfermode(null);
                    }
                    bufferCanvas.drawPath(  (Path) ((Map) pathHistory.get( i )).get( "path" ), eraserPaint);
                }
                else if (  ((Map) pathHistory.get( i )).get( "paint") == repairPaint) {
                    // Draw paths of repairPaint with Mode.CLEAR to clear them from the buffer
                    repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    bufferCanvas.drawPath(  (Path) ((Map) pathHistory.get( i )).get( "path" ), repairPaint);
                    repairPaint.setXfermode(null);
                }
            } else {
                if (  ((Map) pathHistory.get( i )).get( "paint") == repairPaint) {
                    // Draw paths of repairPaint with Mode.CLEAR to clear them from the buffer
                    repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    bufferCanvas.drawPath(  (Path) ((Map) pathHistory.get( i )).get( "path" ), repairPaint);
                    repairPaint.setXfermode(null);
                }
                else {
                    bufferCanvas.drawPath(  (Path) ((Map) pathHistory.get( i )).get( "path" ), eraserPaint);
                }
            }
        }
        invalidate();
    }


    /**
     * The stored bitmap is the screen-wide copy; if scaling fails it becomes null and onDraw
     * abandons its frames.
     */
    public void setBmpSRC(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        this.srcBitmap = scaleBitmap(srcBitmap);
        invalidate();
    }

    /**
     * Composites the stroke layer with the mask bitmap and crops the result to a square.
     */
    public Bitmap exportBitmap() {
        // Screen-sized output. The stroke layer is drawn first, so its alpha decides which mask
        // pixels survive.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();

        canvas.drawBitmap(this.canvasBitmap, 0, 0, this.exportPaint);

        // SRC_OUT keeps mask pixels where the stroke layer is transparent; SRC_IN keeps them only
        // where strokes are opaque.
        if (isTurn) {
            this.exportPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        else {
            this.exportPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.exportPaint);
        // The Xfermode is cleared so later uses of exportPaint draw normally.
        this.exportPaint.setXfermode((PorterDuffXfermode) null);
        canvas.restore();

        // The crop is the top-left square of screen width, for example 1080x1920 becomes
        // 1080x1080.
        int width = screenWidth;
        int height = width;
        return AppPrefsUtils.cropBitmapRecycle(bitmap, 0, 0, width, height, true);
    }

    /**
     * No invalidate here, so the new background shows on the next redraw triggered elsewhere.
     */
    public void setBmpText(Bitmap textBitmap) {
        this.textBitmap = textBitmap;
        this.textBitmap = scaleBitmap(textBitmap);
    }

    /**
     * 拡大縮小
     * @param btmp 画像
     */
    public Bitmap scaleBitmap(Bitmap btmp) {
        // Any exception, including a null argument, makes this return null.
        try {
            Bitmap btm = btmp;

            int w = btmp.getWidth();
            int h = btmp.getHeight();

            // One factor for both axes keeps the aspect ratio: a 540x960 image on a 1080-wide
            // screen gets 2.0 and becomes 1080x1920.
            float sx = (float) screenWidth / w;
            float sy = sx;
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            // 画像を作成して、新しい画像に上記の縮小したマトリックスを使う
            btm = Bitmap.createBitmap(btmp, 0, 0, w, h, matrix, true);

            return btm;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds 50 to the requested size, so 10 gives a 60-pixel stroke.
     */
    public void setRepairPaint(float size) {
        this.repairPaint.setStrokeWidth(size + 50);
    }

    private void setmPorterDuffXfermode(PorterDuff.Mode mode) {
        new PorterDuffXfermode(mode);
        postInvalidate();
    }

    public PorterDuff.Mode getMode() {
        return this.blendMode;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);


        try {

            // A recycled background cannot be drawn, so the scenery resource is decoded and scaled
            // again.
            if(textBitmap != null && textBitmap.isRecycled()) {
                // 获取替换背景色的图片
                textBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1);
                textBitmap = scaleBitmap(textBitmap);
            }


            canvas.drawBitmap(this.textBitmap, 0, 0, null);
            // The layer isolates the stroke layer and srcBitmap, so blendMode mixes only those
            // two; restoreToCount then composites the result over textBitmap.
            int saveCount = canvas.saveLayer(0, 0, this.textBitmap.getWidth(), this.textBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(canvasBitmap, 0f, 0f, bitmapPaint);

            //おもて・裏ブレンドモード適応
            bitmapPaint.setXfermode(new PorterDuffXfermode(blendMode));
            //画像合成の土台となる大元の画像
            canvas.drawBitmap(srcBitmap, 0, 0, bitmapPaint);
            // Cleared so the next frame draws the stroke layer with normal compositing.
            bitmapPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);

        }catch (Exception ex)
        {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (clickable) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    // Each new gesture starts in drawing state even if the last one ended in zoom.
                    touchState = TOUCH_MOVE;

                    // One finger paints, so pan, zoom and double-tap of the enclosing gesture
                    // frame are turned off until a second finger lands.
                    Settings settings = gestureFrameLayout.getController().getSettings();
                    settings.setPanEnabled(false);
                    settings.setZoomEnabled(false);
                    settings.setDoubleTapEnabled(false);

                    if (useLinePath) {
                        linePath.moveTo(event.getX(), event.getY());
                    }
                    else {
                        currentPath.moveTo(event.getX(), event.getY());
                    }
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:


                    if (touchState == TOUCH_MOVE) {
                        // A stroke starts only after the finger travels more than 10 pixels on
                        // either axis from the last point.
                        if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                            if (moved) {

                            } else {
                                moved = true;
                            }
                        }
                        // Example: from (100,100) to (120,100), the midpoint is (110,100).
                        // quadTo(100,100,110,100) is added, and (120,100) becomes the next control
                        // point.
                        if (moved) {
                            midX = (downX + event.getX()) / 2;
                            midY = (downY + event.getY()) / 2;
                            commitStroke();
                            downX = event.getX();
                            downY = event.getY();
                        }
                    } else {
                        // In zoom state the unfinished path is discarded; pixels already drawn
                        // into the stroke layer stay.
                        if (useLinePath) {
                            linePath.reset();
                        } else {
                            currentPath.reset();
                        }
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    touchState = TOUCH_MOVE;

                    moved = false;
                    // The check passes when either axis moved less than 10. The +5 offset makes a
                    // tap still leave a short segment: a tap at (200,200) ends at (205,205).
                    if (Math.abs(event.getX() - downX) < 10 || Math.abs(event.getY() - downY) < 10) {
                        midX = (downX + event.getX()) / 2 + 5;
                        midY = (downY + event.getY()) / 2 + 5;
                        commitStroke();
                        downX = event.getX();
                        downY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:

                    // A second finger hands control to the gesture frame: pan and zoom on, zoom
                    // capped at 4x with overzoom 2.
                    touchState = TOUCH_ZOOM;

                    Settings settings2 = gestureFrameLayout.getController().getSettings();

                    settings2.setMaxZoom(4.0F);
                    settings2.setDoubleTapZoom(-1.0F);
                    settings2.setPanEnabled(true);
                    settings2.setZoomEnabled(true);
                    settings2.setDoubleTapEnabled(false);

                    settings2.setOverscrollDistance(0.0F, 0.0F);
                    settings2.setOverzoomFactor(2.0F);

                    break;
                case MotionEvent.ACTION_POINTER_UP:

                    // Lifting the extra finger returns to drawing, but moved is cleared so the
                    // 10-pixel threshold must be crossed again.
                    touchState = TOUCH_MOVE;
                    moved = false;

                    break;
            }
        }

        return true;
    }

    // 控制当前模式
    public void setMode(int mode) {
        // Mode 0 selects repair drawing; the blend switches to MULTIPLY only when isTurn is false.
        if (mode == 0) {
            if (isTurn) {
                //裏面
            }
            else {
                blendMode = PorterDuff.Mode.MULTIPLY;
            }
            currentPath.reset();
            this.useLinePath = false;

        }
        else if (mode == 1) {
            // Mode 1 selects line drawing with eraserPaint and starts a fresh line path.
            linePath.reset();
            this.useLinePath = true;
        }
        else if (mode == 2) {
            // Mode 2 is the only one that sets isTurn to true; modes 3 to 7 clear it, and values
            // outside 0 to 7 change nothing.
            blendMode = PorterDuff.Mode.SRC_OUT;
            postInvalidate();
            isTurn = true;
        }
        else if (mode == 3) {
            blendMode = PorterDuff.Mode.MULTIPLY;
            postInvalidate();
            isTurn = false;
        }
        else if (mode == 4) {//D
            blendMode = PorterDuff.Mode.DARKEN;
            postInvalidate();
            isTurn = false;
        }
        else if (mode == 5) {//L
            blendMode = PorterDuff.Mode.LIGHTEN;
            postInvalidate();
            isTurn = false;
        }
        else if (mode == 6) {//S
            blendMode = PorterDuff.Mode.SCREEN;
            postInvalidate();
            isTurn = false;
        }
        else if (mode == 7) {//M
            blendMode = PorterDuff.Mode.MULTIPLY;
            postInvalidate();
            isTurn = false;
        }
    }


    public void setIsClick(boolean clickable) {
        this.clickable = clickable;
    }

    public void setGestureView(GestureFrameLayout gestureFrameLayout) {
        this.gestureFrameLayout = gestureFrameLayout;
    }

    public final void commitStroke() {
        // The color is chosen before drawing, so the shared repairPaint has whichever color was
        // set at the last commit.
        if (isInverted) {
            repairPaint.setColor(Color.WHITE);
        }
        else {
            repairPaint.setColor(0xFFFF6600);
        }
        if (useLinePath) {
            linePath.quadTo(downX, downY, midX, midY);
            Map<String, Object> map = new HashMap<>();
            // Copies of the path are stored so that later quadTo calls do not change history
            // entries; each entry holds the whole path so far.
            map.put("path", new Path(linePath));
            map.put("paint", eraserPaint);
            map.put("isTurn", isTurn);
            pathHistory.add(map);
            eraserPaint.setXfermode(null);
            // The whole accumulated path is redrawn on every commit, not just the new segment.
            bufferCanvas.drawPath(linePath, eraserPaint);
            invalidate();
        }
        else {

            currentPath.quadTo(downX, downY, midX, midY);
            Map<String, Object> map = new HashMap<>();
            map.put("path", new Path(currentPath));
            map.put("paint", repairPaint);
            map.put("isTurn", isTurn);
            pathHistory.add(map);
            // CLEAR turns the covered stroke-layer pixels transparent, so repair strokes erase
            // earlier eraser strokes.
            repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            bufferCanvas.drawPath(currentPath, repairPaint);
            repairPaint.setXfermode(null);
            invalidate();
        }
    }

    /**
     * The flag is not used; the call only schedules a redraw.
     */
    public void setIsHasMixed(boolean hasMixed) {
        invalidate();
    }

    /**
     * Adds 50 to the requested size, so 10 gives a 60-pixel stroke.
     */
    public void setEraserPaint(float paintSize) {
        this.eraserPaint.setStrokeWidth(paintSize + 50);
    }

    public boolean getmIsTurn() {
        return this.isTurn;
    }

    public void setmBitmap(Bitmap mBitmap) {
        // The preview does not draw the mask, so the new bitmap matters only to the next
        // exportBitmap call.
        this.maskBitmap = mBitmap;
        invalidate();
    }
}

/*
 * Shows a photo and lets the user reshape it by dragging one finger. In manual mode, a drag
 * records a start and end point in image pixels. On release, a background thread saves the current
 * mesh to an undo list, moves the mesh vertices near the start point along the drag, and renders
 * the source through that mesh with drawBitmapMesh into a new bitmap. That bitmap goes to the host
 * activity's handler. onLayout must run after imageWidth and imageHeight are known, because it
 * computes imageRect, the centred fit rectangle that both drawing and the mapping from touches to
 * image pixels rely on. While a finger is down, a magnifier popup shows a tile cut from a snapshot
 * of the view around the touch, and a second finger cancels the edit and hands pan and zoom back
 * to the gesture layout.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;
import app.beauty.decor.ImageWarp;
import app.beauty.geom.PointD;
import app.ui.listeners.AppPrefsUtils;

import com.base.common.UI.MagnifierView;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;

public class SlimFaceView extends View {
    /**
     * Unwarped image; it is shown when showOriginal is set or no warped result exists, and every
     * manual warp is rendered from it.
     */
    public Bitmap sourceBitmap;
    /**
     * Latest warped result, drawn in preference to sourceBitmap; warpImage recycles and replaces
     * it.
     */
    public Bitmap autoBitmap;

    /**
     * 配置矩阵
     */
    public int meshWidth = 200;
    /**
     * A 200 by 200 cell grid has 201 by 201 = 40401 vertices, so each mesh array holds 80802
     * floats as x,y pairs.
     */
    public int meshHeight = 200;
    public int vertexCount;
    //原始矩阵
    public float[] originalMesh;
    //修改后的矩阵
    public float[] currentMesh;
    public Canvas meshCanvas;
    /**
     * When true, touches skip manual editing: down and up return before any warp setup.
     */
    public boolean isAuto = true;
    /**
     * Cleared by a second finger, so the following release applies no warp.
     */
    public boolean slimEnabled = true;
    /**
     * Set once the finger travels more than 10 px on either axis from the down point; reset on
     * every up.
     */
    public boolean hasMoved;

    public Context mContext;
    public Paint strokePaint;
    public PaintFlagsDrawFilter drawFilter;
    public com.alexvasilkov.gestures.views.GestureFrameLayout gestureLayout;

    /**
     * 绘制矫正线
     */
    public boolean showLine = false;
    /**
     * Start is the down point and end is the latest move point, both in view coordinates.
     */
    public float lineStartX, lineStartY, lineEndX, lineEndY;
    /**
     * Read only by warpImage.
     */
    public PointD startPoint, endPoint;


    /**
     * 绘制矫正圆
     */
    public int radius;
    /**
     * Current finger position in view coordinates, used as the centre of the inner circle.
     */
    public int touchX;
    public int touchY;
    public boolean showCircle;


    /**
     * 放大镜
     */
    public PopupWindow popupWindow;
    public MagnifierView magnifier;
    public View magnifierPopupView;
    /**
     * One sixth of the screen height; used as both the popup size and the tile edge.
     */
    public int magnifierSize;
    public int screenHeight;
    /**
     * Each flag lets the popup be dismissed and re-placed only once when the touch enters a top
     * corner; dismissPopup sets both back to true.
     */
    public boolean showLeftPopup = true, showRightPopup = true;
    //瘦脸按下标记
    private final int TOUCH_STATE_1 = 1;
    private final int TOUCH_STATE_2 = 2;
    public int touchMode = TOUCH_STATE_1;
    //放大镜
    public boolean magnifierEnabled = true;


    //原图
    public boolean showOriginal = false;

    //关联自拍页面
    public BeautySelfie15Activity activity;

    /**
     * Used as x positions for the magnifier popup.
     */
    public int layoutLeft, layoutRight;
    public int viewWidth, viewHeight;    // View 宽高
    public int imageWidth, imageHeight;  // 源图片宽高
    /**
     * Area the image occupies in view coordinates; set by onLayout and empty until then.
     */
    public Rect imageRect;

    public Bitmap tileBitmap;
    public Bitmap snapshotBitmap;
    /**
     * Drag start in image pixels, truncated to whole numbers.
     */
    public float sourceX, sourceY;
    /**
     * Drag end in image pixels, set on release.
     */
    public float targetX, targetY;
    public Paint bitmapPaint;
    /**
     * Down point used for the 10 px movement threshold.
     */
    public float downX;
    public float downY;

    public void setNeedShowOriginal(boolean needShowOriginal) {
        this.showOriginal = needShowOriginal;
    }

    public void setSlimFaceGestureView(GestureFrameLayout gestureView) {
        this.gestureLayout = gestureView;
    }


    /**
     * Called from both constructors after mContext is set, because the activity cast and the
     * system-service lookups need it. It must also run before onLayout, which writes into
     * imageRect.
     */
    public final void initViews() {
        activity = ((BeautySelfie15Activity) mContext);
        imageRect = new Rect();
        radius = 60;
        // Adds anti-aliasing and bitmap filtering to every mesh canvas that uses this filter.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int w1 = (meshWidth + 1);
        int h1 = (meshHeight + 1);

        vertexCount = w1 * h1;
        originalMesh = new float[vertexCount * 2];


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(6f);
        strokePaint.setStyle(Paint.Style.STROKE);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm1.getDefaultDisplay();
        int width = display.getWidth();
        screenHeight = display.getHeight();
        // For example, a 2400 px tall screen gives a 400 px magnifier.
        magnifierSize = screenHeight / 6;
        magnifierPopupView = LayoutInflater.from(mContext).inflate(LayoutIds.pop_magnifier, null);
        magnifier = magnifierPopupView.findViewById(ResourceIds2.magnifier_view);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

    }


    /**
     * Renders the whole view, including the line and circle overlays, into a view-sized bitmap
     * clipped to a square around the touch. The previous snapshot is recycled first, so a bitmap
     * returned earlier is unusable after the next call.
     */
    public final Bitmap captureSnapshot(int touchX, int touchY) {

        if (snapshotBitmap != null) {
            snapshotBitmap.recycle();
        }
        // A real screen height of 2400 gives 600, so the drawn region is a 1200 px square centred
        // on the touch.
        int halfSize = AppPrefsUtils.getRealScreenHeight() / 4;
        snapshotBitmap = Bitmap.createBitmap(getWidth()
                , getHeight()
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshotBitmap);
        canvas.clipRect(
                touchX - halfSize,
                touchY - halfSize,
                touchX + halfSize,
                touchY + halfSize
        );
        draw(canvas);
        return snapshotBitmap;
    }

    /**
     * Cuts a tileW by tileH piece of the bitmap. It returns null, leaving tileBitmap null, when
     * the piece would pass the bottom or right edge. Callers clamp the origin to at least zero,
     * since negative values are not checked here.
     */
    public final Bitmap createTile(Bitmap bitmap, int tileX, int tileY, int tileW, int tileH) {
        if (tileBitmap != null) {
            tileBitmap.recycle();
            tileBitmap = null;
        }
        // Recycling happens before this check, so an out-of-range request still discards the
        // previous tile.
        if (tileY + tileH > bitmap.getHeight() || tileX + tileW > bitmap.getWidth()) {
            return null;
        }

        tileBitmap = Bitmap.createBitmap(bitmap,
                tileX,
                tileY,
                tileW,
                tileH);
        return tileBitmap;
    }

    public void setManualR(int radius) {
        this.radius = radius;
    }

    /**
     * Creates the popup once, at magnifierSize square with a background drawable, then shows it at
     * the given x and y 0 over the activity's main container. The tile is only applied when one
     * exists.
     */
    public final void showMagnifier(int x) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow(magnifierPopupView, screenHeight / 6, screenHeight / 6, false);
            magnifierPopupView.measure(0, 0);
            Drawable drawable = mContext.getResources().getDrawable(
                    ResourceIds.more_dialog_background_big_white);
            popupWindow.setBackgroundDrawable(drawable);
        }

        if (tileBitmap != null) {
            magnifier.setImageBitmap(tileBitmap);
        }
        int y = 0;
        popupWindow.showAtLocation(((BeautySelfie15Activity) mContext).mainContainer, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Resets both corner flags so the next corner entry re-places the popup; any exception from
     * dismissing is ignored.
     */
    public final void dismissPopup() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                showLeftPopup = true;
                showRightPopup = true;
                popupWindow.dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Clones originalMesh, warps it from startPoint to endPoint and then back the other way, both
     * in auto mode (strength equals the distance), and renders the source into a new image-sized
     * autoBitmap. Exceptions are ignored.
     */
    public void warpImage(Bitmap source, int radius) {
        try {
            float[] newMesh = originalMesh.clone();
            if (autoBitmap != null) {
                autoBitmap.recycle();
            }
            autoBitmap = Bitmap.createBitmap(
                    imageWidth,
                    imageHeight,
                    Bitmap.Config.ARGB_8888
            );
            meshCanvas = new Canvas(autoBitmap);
            meshCanvas.setDrawFilter(drawFilter);
            warpByPoints(startPoint, endPoint, radius, newMesh, true);
            warpByPoints(endPoint, startPoint, radius, newMesh, true);
            meshCanvas.drawBitmapMesh(source, meshWidth, meshHeight, newMesh, 0, null, 0, null);
            meshCanvas.setBitmap(autoBitmap);
        } catch (Exception e) {

        }
    }

    /**
     * Each vertex within radius of the start point moves by the drag vector times
     * ((r²−d²)/(s²+r²−d²))², where d is its distance from the start and s is the strength. The
     * shift fades to zero at the radius edge. For example, with radius 60, s 250 and a vertex at
     * the start, the factor is (3600/66100)² ≈ 0.003, so a 100 px drag moves that vertex about 0.3
     * px.
     */
    public final void warpPoints(float startX, float startY, float endX, float endY, int radius, float[] currentMesh, boolean autoOn) {
        float dx = endX - startX;
        float dy = endY - startY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float refinedStrength = distance;
        // 手动模式下强度由拖动距离换算并限制在 250~300
        if (!autoOn) {
            // 500 minus the distance, kept between 250 and 300. Drags up to 200 px give 300, 230
            // px gives 270, and 250 px or more gives 250. Longer drags give a smaller s and so a
            // larger shift.
            refinedStrength = 500 - distance;
            if (refinedStrength <= 250) {
                refinedStrength = 250;
            }
            if (refinedStrength > 300) {
                refinedStrength = 300;
            }
        }


        // Steps through the mesh two floats at a time, x then y.
        for (int i = 0; i < vertexCount * 2; i += 2) {
            float vx = currentMesh[i] - startX;
            float vy = currentMesh[i + 1] - startY;
            float dist = vx * vx + vy * vy;
            float len = (float) Math.sqrt(dist);

            // Only vertices strictly inside the radius move, so the mesh outside the circle is
            // untouched.
            if (len < radius) {
                float diff = radius * radius - dist;
                float total = refinedStrength * refinedStrength + diff;
                double factor = diff * diff / (total * total);
                currentMesh[i] = (float) (currentMesh[i] + dx * factor);
                currentMesh[i + 1] = (float) (currentMesh[i + 1] + dy * factor);
            }
        }
    }

    /**
     * Converts the double PointD coordinates to floats for warpPoints.
     */
    public void warpByPoints(PointD sourceP, PointD pointD, int aR, float[] meshPoints, boolean isAuto) {
        warpPoints((float) sourceP.x, (float) sourceP.y, (float) pointD.x, (float) pointD.y, aR, meshPoints, isAuto);
    }

    /**
     * 释放资源
     */
    public void releaseBitmaps() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (autoBitmap != null) {
            autoBitmap.recycle();
            autoBitmap = null;
        }
        if (currentMesh != null) {
            currentMesh = null;
        }
        if (undoStack != null) {
            undoStack.clear();
            undoStack = null;
        }
    }

    /**
     * Original mode draws the source with no overlays. Otherwise it draws the warped image, or the
     * source as a fallback, scaled into imageRect, followed by the guide line and circles.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showOriginal) {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                canvas.drawBitmap(sourceBitmap, null, imageRect, bitmapPaint);
            }
            return;
        } else {
            if (autoBitmap != null && !autoBitmap.isRecycled()) {
                canvas.drawBitmap(autoBitmap, null, imageRect, bitmapPaint);
            } else if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                canvas.drawBitmap(sourceBitmap, null, imageRect, bitmapPaint);
            }
        }

        if (showLine) {
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, strokePaint);
        }
        if (showCircle) {
            // Outer circle of the brush radius around the down point, and a half-radius circle at
            // the finger.
            canvas.drawCircle(lineStartX, lineStartY, radius, strokePaint);
            canvas.drawCircle(touchX, touchY, radius / 2, strokePaint);
        }
    }

    /**
     * Fits the image inside the view while keeping its aspect ratio, then centres it. For example,
     * a 1080×1920 view and a 3000×4000 image give scales of 0.36 and 0.48; taking 0.36 yields
     * 1080×1440 placed at top 240. Nothing is set while the image size is still zero.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (imageWidth <= 0 || imageHeight <= 0) return;
        layoutLeft = left;
        layoutRight = right;
        viewWidth = right - left;
        viewHeight = bottom - top;

        float fitScale = Math.min(
                (float) viewWidth / imageWidth,
                (float) viewHeight / imageHeight
        );

        int renderW = (int) (imageWidth * fitScale);
        int renderH = (int) (imageHeight * fitScale);

        int imageLeft = (viewWidth - renderW) / 2;
        int imageTop = (viewHeight - renderH) / 2;

        imageRect.set(
                imageLeft,
                imageTop,
                imageLeft + renderW,
                imageTop + renderH
        );

    }

    /**
     * The scales map image pixels to view pixels, so image = (view − rect offset) / scale. With
     * the example above, a touch at (540, 960) maps to (1500, 2000).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        float scaleX = 1f, scaleY = 1f;
        try {
            scaleX = (float) (imageRect.right - imageRect.left) / imageWidth;
            scaleY = (float) (imageRect.bottom - imageRect.top) / imageHeight;
        } catch (Exception e) {
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TOUCH_STATE_1;
                // In auto mode a down only resets touchMode and leaves the gesture settings alone.
                if (isAuto) break;
                // Turns off pan, zoom and double tap so a single-finger drag reshapes the image
                // instead of moving the gesture layout.
                Settings settingsd = gestureLayout.getController().getSettings();
                settingsd.setPanEnabled(false);
                settingsd.setZoomEnabled(false);
                settingsd.setDoubleTapEnabled(false);

                downX = event.getX();
                downY = event.getY();
                showCircle = true;
                slimEnabled = true;
                lineStartX = touchX;
                lineStartY = touchY;
                sourceX = (int) ((touchX - imageRect.left) / scaleX);
                sourceY = (int) ((touchY - imageRect.top) / scaleY);
                this.touchX = (int) touchX;
                this.touchY = (int) touchY;


                try {
                    if (magnifierEnabled) {
                        captureSnapshot((int) touchX, (int) touchY);
                        // The tile is centred on the touch and clamped to the view; with a 400 px
                        // magnifier, a touch at x 100 gives −100, which is clamped to 0.
                        int pointX = (int) touchX - magnifierSize / 2;
                        if (pointX <= 0) {
                            pointX = 0;
                        } else if (viewWidth - pointX <= magnifierSize) {
                            pointX = viewWidth - magnifierSize;
                        }
                        int pointY = (int) touchY - magnifierSize / 2;
                        if (pointY <= 0) {
                            pointY = 0;
                        } else if (viewHeight - pointY <= magnifierSize) {
                            pointY = viewHeight - magnifierSize;
                        }
                        createTile(snapshotBitmap, pointX, pointY, magnifierSize, magnifierSize);
                        // A touch in the top-left corner area puts the popup on the right so it
                        // does not cover the finger; anywhere else puts it on the left.
                        if ((int) touchX < screenHeight / 4 && (int) touchY < screenHeight / 4) {
                            showMagnifier(layoutRight - screenHeight / 6);
                        } else {
                            showMagnifier(layoutLeft);
                        }
                    }

                } catch (Exception e) {
                }
                break;
            // A second finger enables pan and zoom up to 4x, hides the overlays and clears
            // slimEnabled, so lifting fingers applies no warp.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = TOUCH_STATE_2;
                Settings settings = gestureLayout.getController().getSettings();
                settings.setMaxZoom(4.0f);
                settings.setDoubleTapZoom(-1.0f);
                settings.setPanEnabled(true);
                settings.setZoomEnabled(true);
                settings.setDoubleTapEnabled(false);
                settings.setOverscrollDistance(0.0f, 0.0f);
                settings.setOverzoomFactor(2.0f);
                showLine = false;
                showCircle = false;
                slimEnabled = false;
                dismissPopup();


                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_STATE_1) {
                    if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                        if (!hasMoved) hasMoved = true;
                    }
                    if (hasMoved && !isAuto & slimEnabled) {
                        int pointX = (int) touchX;
                        int pointY = (int) touchY;
                        if (magnifierEnabled) {
                            captureSnapshot((int) touchX, (int) touchY);
                            pointX = (int) touchX - magnifierSize / 2;
                            if (pointX <= 0) {
                                pointX = 0;
                            } else if (viewWidth - pointX <= magnifierSize) {
                                pointX = viewWidth - magnifierSize;
                            }
                            pointY = (int) touchY - magnifierSize / 2;
                            if (pointY <= 0) {
                                pointY = 0;
                            } else if (viewHeight - pointY <= magnifierSize) {
                                pointY = viewHeight - magnifierSize;
                            }
                            createTile(snapshotBitmap, pointX, pointY, magnifierSize, magnifierSize);
                            // Entering the top-left corner moves the popup to the right; the flag
                            // makes the dismiss happen once per entry.
                            if ((int) touchX < screenHeight / 4 && (int) touchY < screenHeight / 4) {
                                if (showLeftPopup) {
                                    showLeftPopup = false;
                                    showRightPopup = true;
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                }
                                showMagnifier(layoutRight - screenHeight / 6);
                            }
                            // Entering the top-right corner moves the popup back to the left edge.
                            if ((int) touchX > viewWidth - screenHeight / 4 && (int) touchY < screenHeight / 4) {
                                if (showRightPopup) {
                                    showRightPopup = false;
                                    showLeftPopup = true;
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                }
                                showMagnifier(layoutLeft);
                            }

                            magnifier.setImageBitmap(tileBitmap);
                        }
                        this.touchX = (int) touchX;
                        this.touchY = (int) touchY;
                        lineEndX = touchX;
                        lineEndY = touchY;
                        showLine = true;
                    }
                }
                break;
            // hasMoved is reset even in auto mode. A tap without movement still runs the warp with
            // a zero drag, which leaves the mesh unchanged but adds an undo entry.
            case MotionEvent.ACTION_UP:
                hasMoved = false;
                if (isAuto) break;
                if (slimEnabled) {
                    showLine = false;
                    showCircle = false;
                    // The dialog is made non-cancelable while the background thread renders.
                    activity.loadingDialog.show();
                    activity.loadingDialog.setCancelable(false);
                    targetX = (int) ((touchX - imageRect.left) / scaleX);
                    targetY = (int) ((touchY - imageRect.top) / scaleY);

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The oldest snapshot is dropped before adding once ten are kept. Each
                            // entry is the mesh as it was before this warp, so the first entry is
                            // a copy of originalMesh.
                            if (undoStack != null) {
                                if (undoStack.size() >= MAX_UNDO_STEPS) {
                                    undoStack.remove(0);
                                }
                                if (currentMesh == null) {
                                    undoStack.add(originalMesh.clone());
                                } else {
                                    undoStack.add(currentMesh.clone());
                                }
                            }
                            // Copies the fields into locals when the thread starts, so the warp
                            // uses the values captured at that point.
                            float startX = sourceX, startY = sourceY, endX = targetX, endY = targetY;
                            int autoR = radius;
                            Bitmap outputBitmap = null;

                            try {
                                // Every warp is rendered from the unchanged sourceBitmap through
                                // the accumulated mesh, instead of warping an already warped
                                // image.
                                if (currentMesh == null) {
                                    currentMesh = originalMesh.clone();
                                }
                                outputBitmap = Bitmap.createBitmap(
                                        imageWidth,
                                        imageHeight,
                                        Bitmap.Config.ARGB_8888
                                );
                                meshCanvas = new Canvas(outputBitmap);
                                meshCanvas.setDrawFilter(drawFilter);
                                warpPoints(startX, startY, endX, endY, autoR, currentMesh, false);
                                meshCanvas.drawBitmapMesh(sourceBitmap, meshWidth, meshHeight, currentMesh, 0, null, 0, null);
                                meshCanvas.setBitmap(outputBitmap);
                            } catch (Exception e) {
                                // On failure the unwarped source is sent to the handler in place
                                // of a result.
                                outputBitmap = sourceBitmap;
                            }
                            // The handler receives what 1 with the rendered bitmap as obj.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = outputBitmap;
                            activity.uiHandler.sendMessage(msg);

                        }
                    });
                    thread.start();
                    // Once the thread is started, the undo control and compare button become
                    // available.
                    activity.previewImage.setImageResource(ResourceIds.ic_undo_beauty);
                    activity.previewImage.setEnabled(true);
                    activity.compareButton.setVisibility(View.VISIBLE);
                    dismissPopup();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                hasMoved = false;
                break;
        }
        // Redraws after every event so the overlays follow the finger.
        invalidate();
        return true;
    }

    /**
     * The bitmap becomes owned by this view, since warpImage and releaseBitmaps recycle it.
     */
    public void setAutoBitmap(Bitmap autoBitmap) {
        this.autoBitmap = autoBitmap;
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * 历史操作记录
     */
    public ArrayList<float[]> undoStack;
    private static final int MAX_UNDO_STEPS = 10;

    /**
     * 设置回调
     */
    public interface OnStepChangeListener {

    }

    public void setOnStepChangeListener(SlimFaceView.OnStepChangeListener l) {
    }

    /**
     * mContext is assigned before initViews, which depends on it.
     */
    public SlimFaceView(Context context) {
        super(context);
        int maxBrush = ImageWarp.maxBrush;
        int maxStrength = ImageWarp.maxStrength;
        this.mContext = context;
        initViews();
    }

    public SlimFaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int maxBrush = ImageWarp.maxBrush;
        int maxStrength = ImageWarp.maxStrength;
        this.mContext = context;
        initViews();
    }

    /**
     * Returns a mutable copy at the source resolution, preferring the warped result, so the caller
     * keeps a bitmap that this view's recycling does not affect. It returns null when no image is
     * loaded.
     */
    public Bitmap getSaveBitmap() {
        if (autoBitmap != null) {
            Bitmap result = Bitmap.createScaledBitmap(autoBitmap, imageWidth, imageHeight, true);
            return result.copy(result.getConfig(), true);
        } else if (sourceBitmap != null) {
            return sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }

        return null;

    }
}

/*
 * Shows a photo fit-centred in the view and lets the user enlarge eyes by tapping, next to an
 * automatically processed bitmap. onLayout computes displayRect and the view-to-bitmap scale. In
 * manual mode, a single-finger tap that moves under 10 px is mapped into bitmap coordinates and
 * passed to ImageWarp.smudge, which replaces editedBitmap, while the old bitmap is pushed onto an
 * undo list capped at ten. A second finger hands panning and zooming to the attached
 * GestureFrameLayout. onDraw chooses the bitmap from showOriginal, pendingSwap and autoMode. The
 * context must be a BeautySelfie15Activity, and setBigEyesGestureView must be called before the
 * first touch.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.base.common.UI.MagnifierView;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import app.resource.LayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;
import app.beauty.decor.ImageWarp;
import app.beauty.listener.BigEyesViewCallbackImpl;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;

/**
 * 大眼
 *
 */
public class BigEyesView extends View {
    public Context context;
    /**
     * Filled in by onLayout; it stays empty until bitmapWidth and bitmapHeight are positive.
     */
    public Rect displayRect;//图片显示位置，默认居中显示
    public int bitmapWidth;//原始图片的宽度
    public int bitmapHeight;//原始图片的高度

    public int layoutWidth;//视图的宽度
    public int layoutHeight;//视图的高度

    public int screenHeight;

    public Bitmap autoBitmap;//自动大眼Bitmap
    public Bitmap editedBitmap;//手动操作过后的，而且未重置的Bitmap
    public Bitmap resultBitmap;//自动大眼过后手动重置了的Bitmap
    /**
     * In this class it is only recycled, by recycleBitmaps.
     */
    public Bitmap backupBitmap;

    public float touchX;//触点的x坐标
    public float touchY;//触点的y坐标
    /**
     * Brush circle radius in view pixels; brushSize is this value converted into bitmap pixels.
     */
    public int radius;//圆圈半径
    public Paint circleFillPaint;//圆中实心点画笔
    public Paint circleStrokePaint;//圆画笔

    public Paint bitmapPaint;//Bitmap画笔

    public float dotRadius;//中心实心点的半径大小
    public boolean drawCircle = false;//绘制圆圈标志位

    public int brushSize = 30;//图片坐标下的大眼作用半径
    public float downX = 0;
    public float downY = 0;

    /**
     * Holds the bitmaps replaced by each tap, oldest first. Taps are recorded only while the list
     * is non-null.
     */
    public ArrayList<Bitmap> undoHistory;//手动操作历史记录

    public boolean autoMode = true;
    /**
     * View pixels per bitmap pixel, set by onLayout; it is 0 until the first layout with a known
     * bitmap size.
     */
    public float scale;
    /**
     * When set, the next onDraw recycles autoBitmap, shows resultBitmap and adopts it as
     * editedBitmap, then clears the flag.
     */
    public boolean pendingSwap = false;//是否需要延迟交换Bitmap

    public boolean showOriginal = false;//是否为显示原图

    /**
     * 1 while a single finger is down; 2 after a second pointer, which suppresses tap handling
     * until the next ACTION_DOWN.
     */
    public int touchState = 1;

    public android.view.View magnifierContainer;
    public MagnifierView magnifierView;  // 放大镜视图


    public GestureFrameLayout gestureLayout;

    /**
     * Releases every held bitmap and leaves the fields null, so onDraw draws nothing afterwards.
     * It always returns true.
     */
    public boolean recycleBitmaps() {
        if (editedBitmap != null) {
            editedBitmap.recycle();
            editedBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (undoHistory != null) {
            // 由于每次操作都创建新的Bitmap，这些Bitmap会被加入undoHistory,只需清空列表即可
            undoHistory.clear();
            undoHistory = null;
        }

        if (autoBitmap != null){
            autoBitmap.recycle();
            autoBitmap = null;
        }

        if (backupBitmap != null){
            backupBitmap.recycle();
            backupBitmap = null;
        }

        return true;
    }


    /**
     * 是否需要显示原始图像
     */
    public void setNeedShowOriginal(boolean needShowOriginal) {

        this.showOriginal = needShowOriginal;
    }


    public interface BigEyesTouchListener {

    }

    public BigEyesTouchListener touchListener;

    public BigEyesTouchListener getListener() {
        return touchListener;
    }

    public BeautySelfie15Activity activity;
    /**
     * Returns a new, mutable copy at the original bitmap size of the bitmap that onDraw shows: the
     * auto one when auto mode has it, else the edited one; null when that is missing too.
     */
    public Bitmap getSaveBitmap() {
        if (!autoMode || autoBitmap == null || autoBitmap.isRecycled()) {
            if (editedBitmap != null) {
                Bitmap resultBitmap = Bitmap.createScaledBitmap(editedBitmap,bitmapWidth,bitmapHeight,true);
                return resultBitmap.copy(resultBitmap.getConfig(),true);
            }
        } else {
            if (autoBitmap != null) {
                Bitmap resultBitmap = Bitmap.createScaledBitmap(autoBitmap,bitmapWidth,bitmapHeight,true);
                return resultBitmap.copy(resultBitmap.getConfig(),true);
            }
        }

        return null;
    }

    public void setOnBigEyesTouchListener(BigEyesTouchListener listener) {
        this.touchListener = listener;
    }

    public BigEyesView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BigEyesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public final void initView() {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        // Requires the hosting context to be a BeautySelfie15Activity; any other context throws
        // ClassCastException here.
        activity = (BeautySelfie15Activity) context;

        //初始化中心实心点画笔
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        circleStrokePaint = new Paint();
        circleStrokePaint.setColor(Color.WHITE);
        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setStrokeWidth(strokeWidth);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleFillPaint = new Paint();
        circleFillPaint.setColor(Color.WHITE);
        circleFillPaint.setStyle(Paint.Style.FILL);

        // The brush radius of the manual slider's starting progress, 25, as BigEyesSeekBarListener
        // computes it, so that a tap works before the slider is moved.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (25 + 20) / 3, getResources().getDisplayMetrics());

        //初始化图片显示区域
        displayRect = new Rect();

        // Makes sure onDraw runs, since this view draws the bitmap itself.
        setWillNotDraw(false);

        DisplayMetrics dPoint = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dPoint);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        int screenWidth = display.getWidth();

        screenHeight = display.getHeight();

        int scaledSize = screenHeight / 6;

        // The magnifier layout is inflated without a parent, so it is not attached to this view.
        magnifierContainer = LayoutInflater.from(context).inflate(LayoutIds.pop_magnifier, null);
        magnifierView = magnifierContainer.findViewById(ResourceIds2.magnifier_view);


        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);  // 使用双线性插值,即比较平滑

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout before the bitmap size is known leaves displayRect and scale unchanged.
        if (bitmapWidth <= 0 || bitmapHeight <= 0){
            return;
        }
        //这是计算Bitmap显示区域的大小
        int width = right-left;
        int height = bottom-top;
        layoutWidth = width;
        layoutHeight = height;

        int w = width;
        int h = height;
        // For a 1080 x 1500 view and a 2000 x 3000 bitmap: widthRatio 0.54 and heightRatio 0.5, so
        // scale is 0.5, the shown size is 1000 x 1500, the offset is (40, 0) and displayRect is
        // (40, 0, 1040, 1500).
        float widthRatio = ((float)w)/(float)bitmapWidth;
        float heightRatio = ((float)h)/(float)bitmapHeight;

        if(widthRatio < heightRatio){
            scale = widthRatio;
        }else{
            scale = heightRatio;
        }

        int validW = (int) (bitmapWidth * scale);
        int validH = (int) (bitmapHeight * scale);
        //这是模拟ImageView FIT_CENTER模式下Bitmap的位置
        int offsetX = (w - validW) / 2;
        int offsetY = (h - validH) / 2;
        //设置图片显示区域
        displayRect.set(offsetX, offsetY, offsetX + validW, offsetY + validH);

        // A 45 px circle at scale 0.5 covers a 90 px brush in the bitmap.
        brushSize = (int) (radius / scale);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //如果第一次触摸点位de个数小于2说明当前操作是单指操作
                touchState = 1;
                Settings settings = gestureLayout.getController().getSettings();
                settings.setPanEnabled(false);
                settings.setZoomEnabled(false);
                settings.setDoubleTapEnabled(false);

                downX = event.getX(); // 记录按下的X坐标
                downY = event.getY(); // 记录按下的Y坐标
                if (!autoMode) {
                    touchX = event.getX();//将点击的屏幕坐标X设置到触点坐标
                    touchY = event.getY();//将点击的屏幕坐标Y设置到触点坐标
                    drawCircle = true;//打开绘制圆标志位
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The circle follows the finger only in manual mode and only before a second
                // finger lands.
                if (touchState == 1) {
                    if (autoMode) {
                        return true;
                    }
                    touchX = event.getX();
                    touchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger hands the image to the gesture layout for pinch zoom up to 4x
                // and hides the brush circle.
                touchState = 2;
                Settings pinchSettings = gestureLayout.getController().getSettings();
                pinchSettings.setMaxZoom(4f);
                pinchSettings.setDoubleTapZoom(-1f);
                pinchSettings.setPanEnabled(true);
                pinchSettings.setZoomEnabled(true);
                pinchSettings.setDoubleTapEnabled(false);
                pinchSettings.setOverscrollDistance(0f, 0f);
                pinchSettings.setOverzoomFactor(2f);
                drawCircle = false;
                break;
            // Only a single-finger release within 10 px of the down point on both axes counts as a
            // tap; drags and pinches end here with no edit.
            case MotionEvent.ACTION_UP:
                //单指抬起时，在触点处做手动大眼

                if (touchState == 1 && (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10)) {
                    if (autoMode) {
                        return true;
                    }
                    drawCircle = false;


                    // The tap also reveals the activity's right icon and turns its preview button
                    // into an enabled undo button.
                    if (!activity.rightIcon.isShown()){
                        activity.rightIcon.setVisibility(VISIBLE);
                    }
                    activity.previewImage.setImageResource(ResourceIds.ic_undo_beauty);
                    activity.previewImage.setEnabled(true);


                    int action = event.getAction();
                    int x = (int) touchX;
                    int y = (int) touchY;
                    if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                        invalidate();
                        return true;
                    }

                    // Converts view coordinates into bitmap pixels. With displayRect left 40 and
                    // scale 0.5, a tap at x = 540 maps to (540 − 40) / 0.5 = 1000.
                    float displayScale = (float) (displayRect.right - displayRect.left) / bitmapWidth;
                    float displayScaleY = (float) (displayRect.bottom - displayRect.top) / bitmapHeight;

                    x = (int) ((x - displayRect.left) / displayScale);
                    y = (int) ((y - displayRect.top) / displayScaleY);


                    // For a single-pointer release, getAction() equals ACTION_UP, so that case is
                    // the one that runs.
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (autoMode) {
                                return true;
                            }
                            // The current bitmap is pushed before the bounds check, so a tap
                            // rejected below still adds an undo entry. At ten entries, the oldest
                            // is dropped first.
                            if (undoHistory != null) {
                                if (undoHistory.size() >= 10) {
                                    undoHistory.remove(0);
                                }
                                undoHistory.add(editedBitmap);
                            }
                            // The whole brush circle must lie inside the bitmap. With bitmapHeight
                            // 3000 and brushSize 90, y must be from 90 to 2910.
                            if (bitmapHeight < y+brushSize || y-brushSize < 0) {
                                break;
                            }
                            if (bitmapWidth < x+brushSize || x-brushSize < 0) {
                                break;
                            }

                            if (touchListener != null){
                                BigEyesViewCallbackImpl callback = (BigEyesViewCallbackImpl) touchListener;
                            }
                            try {
                                Point touchPoint = new Point(x, y);
                                // Replaces editedBitmap with the warped result; if memory runs
                                // out, editedBitmap keeps its previous bitmap.
                                editedBitmap = ImageWarp.smudge(editedBitmap, touchPoint, brushSize, 5);
                            } catch (OutOfMemoryError e) {
                                // 内存不足时保持当前图片
                            }
                            // After a tap that reaches the warp, the compare button of the
                            // listener's fragment activity is shown.
                            if (touchListener != null){
                                BigEyesViewCallbackImpl callback = (BigEyesViewCallbackImpl) touchListener;
                                if (!callback.fragment.activity.compareButton.isShown()){

                                    callback.fragment.activity.compareButton.setVisibility(VISIBLE);
                                }
                            }
                            break;

                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Only the drawn circle changes; brushSize is recomputed at the next onLayout or
     * setBigEyesSize.
     */
    public void setRadius(int value) {
        radius = value;
    }

    /**
     * 设置是否显示自动大眼的bitmap，从而显示与手动大眼的bitmap切换
     */
    public void setAuto(boolean isAuto) {
        // Only sets the flag; nothing is redrawn until something calls invalidate.
        autoMode = isAuto;
    }

    public void setBigEyesSize(int size) {
        // Converts a view-pixel size into bitmap pixels. If scale is still 0, size / 0f is
        // infinite and the int cast yields Integer.MAX_VALUE.
        brushSize = (int)(size / scale);
    }

    public void setBigEyesGestureView(GestureFrameLayout gestureLayout) {
        this.gestureLayout = gestureLayout;
    }

    public void setAutoBitmap(Bitmap autoBitmap) {
        this.autoBitmap = autoBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {

        // The original view draws resultBitmap only, with no brush circle.
        if (showOriginal){
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                canvas.drawBitmap(resultBitmap, null, displayRect, bitmapPaint);
            }
            return;
        }

        //绘制Bitmap图片
        if (pendingSwap) {
            // The swap happens once; afterwards editedBitmap is resultBitmap, and the brush circle
            // is skipped for this frame.
            if (autoBitmap != null && !autoBitmap.isRecycled()){
                autoBitmap.recycle();
            }
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                canvas.drawBitmap(resultBitmap, null, displayRect, bitmapPaint);
                editedBitmap = resultBitmap;
            }

            pendingSwap = false;
            return;
        } else if (autoMode && autoBitmap != null && !autoBitmap.isRecycled()) {
            canvas.drawBitmap(autoBitmap, null, displayRect, bitmapPaint);
        } else {
            if (editedBitmap != null && !editedBitmap.isRecycled()) {
                canvas.drawBitmap(editedBitmap, null, displayRect, bitmapPaint);
            }
        }
        // The circle is drawn in view coordinates at the raw touch point, with the small fill dot
        // at its centre.
        if (drawCircle) {
            canvas.drawCircle(touchX, touchY, dotRadius, circleFillPaint);
            canvas.drawCircle(touchX, touchY, radius, circleStrokePaint);
        }

    }
}

/*
 * A custom view for manual bright-eyes editing. In manual mode a one-finger touch draws a filled
 * dot and an outline ring at the finger and opens a popup that shows an enlarged snapshot of the
 * area under it. A second finger hides the popup and turns the gesture into pinch-zoom and pan of
 * eyeRect. On ACTION_DOWN, captureArea renders the view into clipBitmap, cropBitmap cuts a
 * magnifierSize square from it into eyeBitmap, and showPopup puts eyeBitmap in the MagnifierView.
 * On finger up the view changes controls on the host activity, so its context must be a
 * BeautySelfie15Activity.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.ui.listeners.AppPrefsUtils;

import app.media.util.BitmapUtil;

import com.base.common.UI.MagnifierView;

import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;
import app.resource.LayoutIds;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;

/**
 * Bright eyes user interaction view.
 * Shows a magnifier popup while the user touches the view in manual mode.
 */
public class BrightEyesView extends View {

    public float touchX;
    public float touchY;
    /**
     * Written only by setBrightEyesSize, which scales the requested size down by zoomScale and
     * scaleFactor.
     */
    public int brightEyesSize = 30;
    /**
     * Radius of the filled dot, set to 3dp in the constructor. outerRadius, the ring, comes only
     * from setOuterRadius.
     */
    public float innerRadius;
    public float outerRadius;
    /**
     * True by default. The touch-down magnifier and the touch-up activity updates run only when
     * this is false.
     */
    public boolean autoMode = true;
    /**
     * Set true when a second finger lands and reset only through setIsMove, so later one-finger
     * downs skip the magnifier until then.
     */
    public boolean moving = false;
    public float scaleFactor;
    public boolean pointerDown = false;
    public PointF lastMidPoint;
    /**
     * Ratio of eyeRect's width or height to the bitmap's, recomputed on each pinch move. It is a
     * divisor in setBrightEyesSize.
     */
    public float zoomScale = 1;
    public float lastDistance;
    /**
     * eyeRect is resized by a pinch only while zoomScale is at or below this value.
     */
    public float maxZoom = 8f;


    public boolean magnifyEnabled = true;
    public MagnifierView magnifierView;
    public View magnifierLayout;
    public boolean showMagnifier = false;

    public Context context;

    public Paint strokePaint;
    public Paint fillPaint;
    public Canvas bitmapCanvas;
    public Rect eyeRect;
    public int bitmapWidth;
    public int bitmapHeight;

    public Bitmap eyeBitmap;
    public PopupWindow popupWindow;
    /**
     * magnifierSize is one sixth of the screen height and is the side of both the cropped square
     * and the popup.
     */
    public int screenHeight, popupX, popupY, magnifierSize;

    /**
     * Full-view snapshot made by captureArea. It is recycled and replaced on every capture.
     */
    public Bitmap clipBitmap;
    public BeautySelfie15Activity activity;

    public boolean needsRefresh = true;
    public boolean needsReset = true;

    public boolean pendingDraw = false;
    /**
     * When true, onDraw returns at once, so neither the dot nor the ring is drawn.
     */
    public boolean showOriginal = false;
    /**
     * Chooses whether zoomScale follows eyeRect's width against bitmapWidth or its height against
     * bitmapHeight.
     */
    public boolean useWidth;
    public ArrayList<Bitmap> bitmaps;

    public BrightEyesTouchListener touchListener;

    public BrightEyesView(Context context) {
        this(context, null);
    }

    public BrightEyesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
        this.context = context;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // The cast throws ClassCastException unless the view is inflated from a
        // BeautySelfie15Activity.
        activity = (BeautySelfie15Activity) this.context;



        innerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, getResources().getDisplayMetrics());
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics());
        // stroke paint
        strokePaint = new Paint();
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        // fill paint
        fillPaint = new Paint();
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);

        eyeRect = new Rect();

        // Without this, a View may skip onDraw and the dot and ring would never appear.
        setWillNotDraw(false);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) (this.context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(metrics);
        Display display = ((WindowManager) (this.context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        display.getWidth();
        screenHeight = display.getHeight();
        // For example, a 1920-pixel-high display gives a 320-pixel magnifier square.
        magnifierSize = screenHeight / 6;

        // Inflated once here with no parent. The same layout later becomes the popup's content in
        // showPopup.
        magnifierLayout =
                LayoutInflater.from(this.context)
                        .inflate(LayoutIds.pop_magnifier, null);

        magnifierView = (MagnifierView) magnifierLayout.findViewById(ResourceIds2.magnifier_view);

    }

    public interface BrightEyesTouchListener {


    }



    /**
     * Returns the bitmap to save.
     * @return the bitmap.
     */
    public Bitmap getSaveBitmap() {
        // Renders the whole view through draw(), so the result includes the dot if showMagnifier
        // is set at that moment. createBitmap throws if the view has zero width or height.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(b);
        draw(bitmapCanvas);

        return b;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }


    @Override
    public void onDraw(Canvas canvas) {


        if(showOriginal){
            return;
        }
        if(pendingDraw){

            pendingDraw = false;
        }

        if (autoMode) {

        }

        // Only true between a manual-mode touch down and the next finger up or second-finger down.
        if (showMagnifier) {
            // paint the circle.
            canvas.drawCircle(touchX, touchY, innerRadius, fillPaint);
            canvas.drawCircle(touchX, touchY, outerRadius, strokePaint);
        }


    }



    /**
     * Straight-line distance between pointers 0 and 1, so the event needs at least two pointers.
     * For example, (0,0) and (3,4) give 5.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns null unless exactly two pointers are down.
     */
    public PointF midPoint(MotionEvent event) {
        PointF point = null;
        if (event.getPointerCount() == 2) {
            point = new PointF((event.getX(0) + event.getX(1)) / 2,
                    (event.getY(0) + event.getY(1)) / 2);
        }
        return point;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call's result is ignored. This method always returns true, so the view
        // receives every event of the gesture.
        super.onTouchEvent(event);
        // Masking strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever finger
        // caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Only handled in manual mode.
                if (!autoMode) {
                    touchX = event.getX();
                    touchY = event.getY();

                    showMagnifier = true;
                    if (!moving) {


                        int posX = (int)event.getX();
                        int posY = (int)event.getY();
                        if(magnifyEnabled){
                            // showMagnifier and touchX/touchY are already set, so the snapshot
                            // drawn here includes the dot at the finger.
                            captureArea(posX,posY);

                            // top-left corner of the magnified area, kept inside the bitmap
                            int bazX = posX - magnifierSize/ 2;
                            // Example with magnifierSize 320: posX 100 gives -60, clamped to 0.
                            // With bitmapWidth 1080, posX 1000 gives 840, and since 240 <= 320 it
                            // becomes 760, so the square ends at the bitmap's right edge.
                            if(bazX <= 0) {
                                bazX = 0;
                            }else{
                                if(bitmapWidth - bazX <= magnifierSize){
                                    bazX = bitmapWidth - magnifierSize;
                                }

                            }

                            int bazY = posY - magnifierSize / 2 ;
                            if(bazY <= 0) {
                                bazY = 0;
                            }else{
                                if(bitmapHeight - bazY <= magnifierSize){
                                    bazY = bitmapHeight - magnifierSize;
                                }

                            }

                            // If the square overruns clipBitmap, cropBitmap returns null and
                            // leaves eyeBitmap null. showPopup then leaves the magnifier's image
                            // as it was.
                            cropBitmap(clipBitmap, bazX , bazY ,magnifierSize, magnifierSize);

                            // The popup is placed at the top of mainContainer at the given x
                            // offset. When the touch is within a quarter screen height of both the
                            // left and top edges, popupY minus one sixth of the screen height is
                            // used instead of popupX.
                            if (posX < screenHeight / 4 && posY < screenHeight / 4) {
                                showPopup(popupY - screenHeight /6);
                            } else {
                                showPopup(popupX);
                            }
                        }

                    }
                }
                break;

            // A second finger starts pinch mode. It records the baseline distance and midpoint for
            // the following moves, and hides the dot and popup.
            case MotionEvent.ACTION_POINTER_DOWN:
                moving = true;
                pointerDown = true;

                showMagnifier = false;

                lastDistance = spacing(event);
                lastMidPoint = midPoint(event);
                dismissPopup();
                break;
            // Clearing pointerDown stops zoom and pan on later moves, but moving stays true.
            case MotionEvent.ACTION_POINTER_UP:
                pointerDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Updated from the first pointer on every move, in auto mode as well.
                touchX = event.getX();
                touchY = event.getY();
                if (pointerDown) {

                    if (eyeRect != null && event.getPointerCount() >= 2) {
                        float nowDistance = spacing(event);
                        // The ratio is against the previous move's spacing, because lastDistance
                        // is replaced below, so each move applies only its own incremental scale.
                        float scalef = nowDistance / lastDistance;





                        // Pinching in while zoomScale is above maxZoom resets it to 0, which lets
                        // the resize branch below run again.
                        if (scalef < 1 && zoomScale > maxZoom) {
                            zoomScale = 0;

                        }
                        if (zoomScale <= maxZoom) {
                            Rect rect = eyeRect;

                            float cx = rect.width();
                            float cy = rect.height();
                            // The rect grows or shrinks evenly about its centre. For example,
                            // width 200 with scalef 1.1 gives x1 = 10, so left moves out 10 and
                            // right moves out 10, for width 220 (int casts truncate).
                            float x1 = (scalef * cx - cx) / 2;
                            float y1 = (scalef * cy - cy) / 2;
                            rect.left = (int) (rect.left - x1);
                            rect.top = (int) (rect.top - y1);
                            rect.right = (int) (rect.right + x1);
                            rect.bottom = (int) (rect.bottom + y1);
                        }

                        // For example, eyeRect width 2160 over bitmapWidth 1080 gives zoomScale 2.
                        if (useWidth) {
                            zoomScale = eyeRect.width() * 1.0f / bitmapWidth;
                        }else{
                            zoomScale = eyeRect.height() * 1.0f / bitmapHeight;
                        }


                        lastDistance = nowDistance;
                    }

                    // eyeRect is panned only when the midpoint has moved more than 2 px on an
                    // axis. The baseline is updated only then, so small drifts add up until they
                    // cross the threshold.
                    if (lastMidPoint != null) {
                        if (Math.abs(midPoint(event).x - lastMidPoint.x) > 2 || Math.abs(midPoint(event).y - lastMidPoint.y) > 2) {
                            eyeRect.offset((int) (midPoint(event).x - lastMidPoint.x),
                                    (int) (midPoint(event).y - lastMidPoint.y));
                            lastMidPoint = midPoint(event);

                        }

                    }


                }
                break;
            case MotionEvent.ACTION_UP:
                // In manual mode, lifting the finger hides the dot, shows the activity's
                // rightIcon, switches previewImage to the undo icon and enables it.
                if (!autoMode) {

                    showMagnifier = false;
                    if(!activity.rightIcon.isShown()) {
                        activity.rightIcon.setVisibility(View.VISIBLE);
                    }
                    activity.previewImage.setImageResource(ResourceIds.ic_undo_beauty);
                    activity.previewImage.setEnabled(true);
                    dismissPopup();
                }
        }



        if (!autoMode) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            }
        }
        // Redraws after every event so the dot follows the finger.
        invalidate();
        return true;
    }

    /**
     * Set auto mode: Auto or Manual.
     * @param auto true = auto, and false = manual.
     */
    public void setAuto(boolean auto)
    {
        autoMode = auto;
    }

    /**
     * Set the bright eyes size.
     * @param sz the new size.
     */
    public void setBrightEyesSize(int sz) {
        // Float division, then truncation. For example, sz 30 with zoomScale 2 and scaleFactor 1.5
        // gives 30 / 2 = 15, then 15 / 1.5 = 10.
        brightEyesSize = (int) ((sz / zoomScale) / scaleFactor);
    }

    public void setIsMove(boolean isMove) {
        this.moving = isMove;
    }

    /**
     * Dismiss the magnifier popup, if it is visible.
     */
    public final void dismissPopup(){
        // Can be called repeatedly. The refresh and reset flags are set only when a visible popup
        // is actually dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            needsRefresh = true;
            needsReset = true;
            popupWindow.dismiss();

        }
    }


    /**
     * Recycles eyeBitmap through BitmapUtil, drops the canvas reference, and clears and releases
     * the bitmaps list. It returns true.
     */
    public boolean releaseResources(){
        Bitmap[] recycleList = {null, null, eyeBitmap};
        for (Bitmap bmp : recycleList) {
            BitmapUtil.recycleQuietly(bmp);
        }
        bitmapCanvas = null;
        if(bitmaps !=null) {
            bitmaps.clear();
            bitmaps = null;
        }
        return true;
    }

    public void setOuterRadius(int outerRadius) {
        this.outerRadius = outerRadius;
    }


    public void setNeedShowOriginal(boolean show) {
        showOriginal = show;
    }

    public void setOnBrightEyesTouchListener(BrightEyesTouchListener touchListener) {
        this.touchListener = touchListener;
    }



    public final void showPopup(int x){

        if(popupWindow == null){
            // Built lazily on first use as a non-focusable square of magnifierSize, and reused on
            // every later call.
            popupWindow = new PopupWindow(magnifierLayout, screenHeight/6, screenHeight/6, false);

            magnifierLayout.measure(0, 0);
            @SuppressWarnings("deprecation")
            Drawable background =
                    context.getResources().getDrawable(
                            ResourceIds.more_dialog_background_big_white);
            popupWindow.setBackgroundDrawable(background);
        }

        // When eyeBitmap is null, the magnifier keeps whatever bitmap it was last given.
        if(eyeBitmap != null) {
            magnifierView.setImageBitmap(eyeBitmap);
        }

        // Gravity 0 is no gravity, so x and 0 are offsets from the top-left of the window that
        // holds mainContainer.
        popupWindow.showAtLocation((((BeautySelfie15Activity)(context)).mainContainer), 0, x, 0);

    }
    public final Bitmap captureArea(int centerX, int centerY) {

        if(clipBitmap != null){
            clipBitmap.recycle();
        }
        // Example: a 1920-pixel real screen height gives radius 480, so only a 960-pixel square
        // around the touch is rendered and the rest of the snapshot stays transparent.
        int embedRadius = AppPrefsUtils.getRealScreenHeight() / 4;
        // create a bitmap using the default config
        Bitmap bitmap =
                Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // create a canvas with the bitmap for propagating the view contents
        Canvas canvas = new Canvas(bitmap);
        // limit drawing to the area around the touch point
        canvas.clipRect(centerX - embedRadius, centerY - embedRadius,
                centerX + embedRadius, centerY + embedRadius);
        // draw the contents on the canvas, with boundaries set
        draw(canvas);
        clipBitmap = bitmap;
        return clipBitmap;
    }

    public final Bitmap cropBitmap(Bitmap bitmap, int bazX,int bazY, int width, int height){

        // The previous crop is recycled and cleared before the bounds check, so eyeBitmap is null
        // after a rejected crop.
        if(eyeBitmap != null) {
            eyeBitmap.recycle();
            eyeBitmap = null;
        }

        // Only the right and bottom edges are checked here. Callers keep bazX and bazY from going
        // below zero, as ACTION_DOWN does by clamping.
        if (bazY + height > bitmap.getHeight() || bazX + width > bitmap.getWidth()) {
            return null;
        }
        eyeBitmap =Bitmap.createBitmap(bitmap,bazX,bazY,width,height);


        return eyeBitmap;

    }


}

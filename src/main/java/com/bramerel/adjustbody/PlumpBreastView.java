/*
 * Draws a stroked circle that can be dragged inside a band around the view's vertical middle, and
 * passes other touches to PhotoSurfaceView for panning and zooming. PhotoSurfaceView calls
 * configure with the image's on-screen height and left offset, which set the circle's vertical
 * range and horizontal track. After that, updateLayout recentres the circle and reports its centre
 * to the activity. A touch down resets the plumping state and snapshots the mesh.
 * seekBarController must be a PlumpBreastCallback, and photoSurfaceView must be set before touches
 * arrive.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.drawable.ColorRes;
import app.adjust.leg.PlumpBreastCallback;

public class PlumpBreastView extends View {

    public float radius = 60;

    public float centerX = 0;
    public float centerY = 0;
    public float topLimit = 0;
    public float bottomLimit = 0;
    public int measuredHeight = 0;

    public int horizontalPadding = 0;

    public int trackWidth = 0;

    public float circleSize = 0;

    public float lastTouchY;
    public float lastTouchX;

    public boolean dragging = false;
    public SeekBarController seekBarController;
    public PhotoSurfaceView photoSurfaceView;

    public Paint paint;

    public PlumpBreastView(Context context) {
        super(context);
        initPaint(context);
    }

    public PlumpBreastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public PlumpBreastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }



    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(ColorRes.accent_color));
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public Point getCentrePoint() {
        return new Point((int) centerX, (int) centerY);
    }

    public static void recenter(PlumpBreastView breastView) {
        breastView.updateLayout();
    }


    /**
     * The band is circleSize tall and centred vertically, and the centre starts in its middle:
     * with height 1000 and circleSize 600, topLimit is 200, bottomLimit is 800 and centerY is 500.
     * centerX is the middle of the track, so with width 1080 and padding 40 it is 540.
     * measuredHeight / 2 uses integer division.
     */
    public final void updateLayout() {
        measuredHeight = getMeasuredHeight();
        topLimit = (measuredHeight / 2) - (circleSize / 2f);
        bottomLimit = circleSize / 2f + measuredHeight / 2;

        centerX = (trackWidth) / 2f + horizontalPadding;
        centerY = circleSize / 2f + topLimit;

        invalidate();
    }

    public void configure(float circleSize, int horizontalPadding) {
        this.circleSize = circleSize;
        this.horizontalPadding = horizontalPadding;
        // trackWidth uses the width at call time. The posted task runs later on the UI thread, so
        // the reported centre comes from the recomputed layout.
        trackWidth = getWidth() - horizontalPadding * 2;
        post(new Runnable() {
            @Override
            public void run() {
                recenter(PlumpBreastView.this);
                ((PlumpBreastCallback)seekBarController).activity.updateCentrePoint(getCentrePoint());
            }
        });
    }


    public void setmPhotoSurfaceView(PhotoSurfaceView photoSurfaceView) {
        this.photoSurfaceView = photoSurfaceView;
    }

    /**
     * Every layout recentres the circle, replacing any position set by setCentrePoint or by
     * dragging.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        updateLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setCentrePoint(Point centrePoint) {
        if (centrePoint == null) {
            return;
        }
        centerX = centrePoint.x;
        centerY = centrePoint.y;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float dx = x - centerX;
                float dy = y - centerY;
                double distance = dx * dx + dy * dy;

                // Squared distance is compared with squared radius to avoid a square root: with
                // radius 60, a touch 30 right and 40 below the centre gives 2500, within 3600, so
                // dragging starts.
                if (distance <= (radius * radius)) {
                    // Chạm vào trong vòng tròn -> bắt đầu drag
                    dragging = true;
                }
                lastTouchY = y;
                lastTouchX = x;

                // tính toán và reset trạng thái
                PlumpBreastCallback callback = (PlumpBreastCallback) seekBarController;
                // Runs on every down, whether or not it hits the circle.
                AdjustSelfie15LegActivity.resetPlumper(callback.activity);
                callback.activity.photoView.snapshotMesh();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    float deltaX = x - lastTouchX;
                    // Each axis is checked on its own. A step that would leave the range is
                    // dropped whole rather than clamped, so the circle can stop short of the
                    // limit.
                    float newCenterX = centerX + deltaX;

                    // ✅ Cho phép di chuyển toàn vùng trackWidth
                    if (newCenterX >= horizontalPadding && newCenterX <= horizontalPadding + trackWidth) {
                        centerX += deltaX;
                    }

                    float deltaY = y - lastTouchY;
                    float newCenterY = centerY + deltaY;

                    // ✅ Giới hạn theo theo chiều cao
                    if (newCenterY >= topLimit && newCenterY <= bottomLimit) {
                        centerY += deltaY;
                    }
                    invalidate();
                }
                // Updated even when a step is rejected, so the next delta is measured from the
                // latest finger position.
                lastTouchY = y;
                lastTouchX = x;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // ✅ Sự kiện kết thúc, reset chế độ chạm
                dragging = false;
                invalidate();
                break;
            }
        }
        // dragging is cleared before this check on up or cancel, so those events always reach the
        // photo view. The down that starts a drag and the moves during it do not. Every event is
        // consumed.
        if(!dragging){
            photoSurfaceView.handleTouch(event);
        }
        return true;
    }





    public void setSeekBarController(SeekBarController controller) {
        seekBarController = controller;
    }

    public interface SeekBarController {

    }

}

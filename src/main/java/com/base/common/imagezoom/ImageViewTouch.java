package com.base.common.imagezoom;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The touch half of the zoom view: pinch to zoom, drag to pan, fling to glide and double tap to
 * zoom in or back out.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /**
     * Set on the view with setFlingListener.
     */
    public interface FlingListener {
    }

    /**
     * A holder the callers attach to the view; it declares no callbacks.
     */
    public interface TouchCallback {
    }

    public boolean scaleEnabled = true;
    public FlingListener flingListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    // zoomTo clamps the scale to minScale..maxScale and pulls the image back into
                    // view.
                    zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only with one finger and past scale 1, where the image can be
                // larger than the view.
                if (e2.getPointerCount() > 1 || scaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                // The scroll distance is the previous position minus the current one, so it is
                // negated to follow the finger.
                panBy(-distanceX, -distanceY);
                RectF center = getCenter(matrix, true, true);
                // This pulls the image back so no gap opens at an edge it was dragged past.
                panBy(center.left, center.top);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || e2.getPointerCount() > 1 || scaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                // A fling glides a quarter of its velocity over 300 ms, so 2000 px/s moves 500 px.
                scrollBy(velocityX / 4f, velocityY / 4f, 300);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scaleEnabled) {
                    // Below half of maxScale this zooms to half of it (1.5 with the defaults);
                    // otherwise it goes back to minScale.
                    zoomTo(getScale() < maxScale / 2 ? maxScale / 2 : minScale, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setFlingListener(FlingListener listener) {
        this.flingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped while pinching, so a pinch is not also read as a scroll
        // or a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Once a drawable is shown, every event is consumed.
        return true;
    }
}

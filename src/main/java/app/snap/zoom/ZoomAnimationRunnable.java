/*
 * Pans an ImageViewTouchBase by a set distance over durationMs with a cubic ease-out, reposting
 * itself on the view's handler each frame; once time is up it pans once more by the left and top
 * of the rect getCenter returns, if either is nonzero.
 */
package app.snap.zoom;

import android.graphics.RectF;

import com.base.common.imagezoom.ImageViewTouchBase;

/**
 * 动画任务
 */
public class ZoomAnimationRunnable implements Runnable {
    public final ImageViewTouchBase base;
    public final double distanceX;
    public final double durationMs;
    public final double distanceY;
    /**
     * Milliseconds from System.currentTimeMillis, the clock run compares against.
     */
    public final long startTime;
    public double lastX;
    public double lastY;

    public ZoomAnimationRunnable(ImageViewTouchBase base, double durationMs, long currentTime, double distanceX, double distanceY) {
        this.base = base;
        this.durationMs = durationMs;
        this.startTime = currentTime;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
        lastX = 0d;
        lastY = 0d;
    }

    /**
     * The elapsed time is clamped to durationMs, the length of the animation.
     */
    public void run() {
        long now = System.currentTimeMillis();
        double currentMs = Math.min(this.durationMs, (double) (now - this.startTime));
        ImageViewTouchBase imageViewTouchBase = this.base;
        double totalX = this.distanceX;
        // Ease-out (t - 1)^3 + 1 with t = elapsed / duration: 0 at the start, 1 at the end; at t =
        // 0.5 it gives 0.875, so 87.5% of the distance is covered halfway through.
        double currentX = (((double) 0) + (totalX * ((((currentMs / this.durationMs) - 1) * ((currentMs / this.durationMs) - 1) * ((currentMs / this.durationMs) - 1)) + 1)));
        double currentY = (double) 0 + (1 * ((((currentMs / durationMs) - 1) * ((currentMs / durationMs) - 1) * ((currentMs / durationMs) - 1)) + 1)) * distanceY;
        // Pans only by the change since the last frame, so the running total ends at distanceX
        // and distanceY.
        imageViewTouchBase.panBy(currentX - lastX, currentY - lastY);
        lastX = currentX;
        lastY = currentY;
        // Stops reposting once the clamped time reaches durationMs.
        if (currentMs < durationMs) {
            base.handler.post(this);
        } else {
            RectF centerRect = base.getCenter(base.matrix, true, true);
            if (centerRect.left != 0 || centerRect.top != 0) {
                base.panBy(centerRect.left, centerRect.top);
            }
        }
    }
}

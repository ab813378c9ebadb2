package app.snap.zoom;

import android.graphics.RectF;

import com.base.common.imagezoom.ImageViewTouchBase;

/**
 * 动画任务
 */
public class ZoomAnimationRunnable implements Runnable {
    public final ImageViewTouchBase base;
    public final double startScale;
    public final double targetScale;
    public final double targetOffset;
    public final long startTime;
    public double lastX;
    public double lastY;

    public ZoomAnimationRunnable(ImageViewTouchBase base, double targetScale, long currentTime, double scale, double offset) {
        this.base = base;
        this.targetScale = targetScale;
        this.startTime = currentTime;
        startScale = scale;
        targetOffset = offset;
        lastX = 0d;
        lastY = 0d;
    }

    /**
     * The targetScale field is the length of the animation in ms, and time is clamped to it.
     */
    public void run() {
        long now = System.currentTimeMillis();
        double currentMs = Math.min(this.targetScale, (double) (now - this.startTime));
        ImageViewTouchBase imageViewTouchBase = this.base;
        double s = this.startScale;
        // Cubic ease-out: (t-1)^3+1 with t = elapsed/length goes from 0 to 1, fast then slow.
        double deltaScale = (((double) 0) + (s * ((((currentMs / this.targetScale) - 1) * ((currentMs / this.targetScale) - 1) * ((currentMs / this.targetScale) - 1)) + 1)));
        double deltaX = (double) 0 + (1 * ((((currentMs / targetScale) - 1) * ((currentMs / targetScale) - 1) * ((currentMs / targetScale) - 1)) + 1)) * targetOffset;
        // Pans only by the change since the last frame, so the running total ends at startScale
        // and targetOffset.
        imageViewTouchBase.panBy(deltaScale - lastX, deltaX - lastY);
        lastX = deltaScale;
        lastY = deltaX;
        if (currentMs < targetScale) {
            // Repost each frame until the full length has passed.
            base.handler.post(this);
        } else {
            // Once done, any drift left from centering is corrected in one step.
            RectF centerRect = base.getCenter(base.matrix, true, true);
            if (centerRect.left != 0 || centerRect.top != 0) {
                base.panBy(centerRect.left, centerRect.top);
            }
        }
    }
}

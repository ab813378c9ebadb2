/*
 * Pans an ImageViewTouchBase by a fixed offset over a set duration with a cubic ease-out. Each run
 * pans by the gap between the eased total and what was already applied, then reposts itself on the
 * view's handler until the time is up. The last run also applies the correction returned by
 * getCenter.
 */
package image.zoom;

import android.graphics.RectF;

import com.base.common.imagezoom.ImageViewTouchBase;

public class EaseScrollRunnable implements Runnable {
    public final double durationMs;
    public double lastX;
    public double lastY;
    public final long startTimeMs;
    public final double targetX;
    public final double targetY;
    public final ImageViewTouchBase view;

    public EaseScrollRunnable(ImageViewTouchBase view, double durationMs, long startTimeMs, double targetX, double targetY) {
        this.view = view;
        this.durationMs = durationMs;
        this.startTimeMs = startTimeMs;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0d;
        this.lastY = 0.0d;
    }

    @Override
    public void run() {
        // Capping at durationMs makes the last run use ease 1, so the summed pans equal the
        // target.
        double currentDuration = (double) Math.min(this.durationMs, (double) (System.currentTimeMillis() - this.startTimeMs));
        ImageViewTouchBase imageViewTouchBase = this.view;
        // Cubic ease-out of the elapsed fraction
        double progress = currentDuration / this.durationMs - 1.0d;
        // Elapsed 150 of 300 ms gives progress -0.5 and ease 0.875, so a target of 100 yields a
        // running total of 87.5.
        double easeOutCubic = progress * progress * progress + 1.0d;
        double newX = 0.0d + (this.targetX * easeOutCubic);
        double newY = 0.0d + (this.targetY * easeOutCubic);
        imageViewTouchBase.panBy(newX - this.lastX, newY - this.lastY);
        this.lastX = newX;
        this.lastY = newY;
        if (currentDuration < this.durationMs) {
            this.view.handler.post(this);
            return;
        }
        RectF shift = this.view.getCenter(this.view.matrix, true, true);
        if (shift.left != 0.0f || shift.top != 0.0f) {
            this.view.panBy(shift.left, shift.top);
        }
    }
}

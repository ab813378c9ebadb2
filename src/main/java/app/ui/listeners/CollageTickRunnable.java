/*
 * Performs one burst tick on the GL thread by capturing and converting the current frame. If the
 * burst has not been stopped, it passes the frame to addFrame and, when the period is positive,
 * first posts a black flash to the UI thread.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

public class CollageTickRunnable implements Runnable {
    public final CollageTimerTask timerTask;

    public CollageTickRunnable(CollageTimerTask taskRef) {
        this.timerTask = taskRef;
    }

    @Override
    public void run() {
        this.timerTask.owner.activity.glRender.prepareCapture();
        Bitmap capture = this.timerTask.owner.activity.glRender.captureBitmap();
        Bitmap delta = this.timerTask.owner.activity.glRender.convertBitmap(capture);
        CollageTimerTask task = this.timerTask;
        if (task.owner.task != null) {
            if (task.period > 0) {
                this.timerTask.owner.activity.runOnUiThread(new CollageRefreshRunnable(this));
            }
            this.timerTask.owner.addFrame(delta);
        }
    }
}

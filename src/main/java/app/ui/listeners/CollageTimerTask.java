/*
 * Timer task for a collage burst. Each firing only hands a new CollageTickRunnable to
 * glRender.runOnGlThread, so the capture happens there rather than on the Timer thread.
 */
package app.ui.listeners;

import java.util.TimerTask;

public class CollageTimerTask extends TimerTask {
    public final CollageMaker owner;
    public final long period;

    public CollageTimerTask(CollageMaker collageMaker, long period) {
        this.owner = collageMaker;
        this.period = period;
    }

    @Override
    public void run() {
        this.owner.activity.glRender.runOnGlThread(new CollageTickRunnable(this));
    }
}

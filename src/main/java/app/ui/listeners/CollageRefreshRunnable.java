/*
 * Runs on the UI thread after a burst tick, shows the activity's black flash and swallows any
 * exception this throws.
 */
package app.ui.listeners;

public class CollageRefreshRunnable implements Runnable {
    public final CollageTickRunnable runnable;

    public CollageRefreshRunnable(CollageTickRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.timerTask.owner.activity.showBlackFlash();
        } catch (Exception e) {
        }
    }
}

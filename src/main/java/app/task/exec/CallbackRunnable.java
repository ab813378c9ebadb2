package app.task.exec;

/**
 * Runs the action, then tells the callback (BitmapUtil.executeWithCallback).
 */
public class CallbackRunnable implements Runnable {
    public final Runnable action;
    public final TaskCallback callback;

    public CallbackRunnable(Runnable action, TaskCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If action throws, the callback is not told. callback may be null.
        action.run();
        if (callback != null) {
            callback.onComplete();
        }
    }
}

package app.task.exec;

/**
 * Told by CallbackRunnable once its action has run.
 */
public interface TaskCallback {
    /**
     * Runs on the same thread that ran the action.
     */
    void onComplete();
}

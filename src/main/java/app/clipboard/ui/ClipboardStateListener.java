/*
 * Callback for a task that starts and then either completes or is cancelled.
 */
package app.clipboard.ui;

public interface ClipboardStateListener {
    void onStart();
    void onComplete();
    void onCancel();
}

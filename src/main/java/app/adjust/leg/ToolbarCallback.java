package app.adjust.leg;

/**
 * Интерфейс обратного вызова загрузки для ImageFileHelper.
 */
public interface ToolbarCallback {
    /**
     * Runs before the request is sent.
     */
    void onStart();
    void onSuccess();
    /**
     * Fired on a failure, on the close button, and on a dismiss with no saved path.
     */
    void onError();
}

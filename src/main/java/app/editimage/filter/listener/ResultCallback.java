package app.editimage.filter.listener;

/**
 * Reports the result of an operation either as a success or as a failure carrying a status code
 * and message.
 */
public interface ResultCallback {

    void onSuccess(int i, String str);

    void onFailure(int statusCode, String statusMessage);
}

package app.resource2;

/**
 * Receiver of a face detection started by BeautySelfie15Activity.detectFaces. The activity hands
 * the detected points to the decor tool through BeautyDecorFragment.ApplyCallback.
 */
public interface DetectCallback {
    void onSuccess();

    /**
     * Receives the failure cause; onSuccess carries no result.
     */
    void onFailure(Exception e);
}

package common.base.app.state;

/**
 * Hand-off of the beauty screens' face detection: a screen clears faceDetectDone and broadcasts
 * "beauty_function_face_detect_points", the home page's receiver detects the face points and sets
 * the flag, while the screen waits on it from a worker thread.
 */
public class FaceDetectState
{
    /**
     * Volatile so the worker thread waiting on it sees the receiver's write without further
     * locking.
     */
    public static volatile boolean faceDetectDone = false;
}

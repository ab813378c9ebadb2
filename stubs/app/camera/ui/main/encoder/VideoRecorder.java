// Stand-in for the app's MediaRecorder-based recorder, used when MediaCodec encoding is not
// supported (not served here): keeps the settings; records nothing.
package app.camera.ui.main.encoder;

public class VideoRecorder {
    public static String outputPath;
    public static boolean recording;
    public static boolean frontCamera;
    public static int orientation;
    public static Recorder recorder;

    public static void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public static void setOrientation(int degrees) {
        orientation = degrees;
    }

    public static void prepare() {
        recorder = new Recorder();
    }

    public void stop() {
        recording = false;
    }

    public void release() {
        recorder = null;
    }

    public static class Recorder {
        public boolean started;

        public void start() {
            this.started = true;
        }
    }
}

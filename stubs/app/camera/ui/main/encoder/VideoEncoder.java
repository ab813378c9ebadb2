// Stand-in for the listener types of the app's video encoder (the encoder itself is
// video.encoder.RenderSession): told the saved video's path.
package app.camera.ui.main.encoder;

public class VideoEncoder {

    /** Told the saved video's path (null when nothing was saved). */
    public interface OnSaveListener {
        void onSaved(String path);
    }

    /** Told the saved video's path (null when nothing was saved). */
    public interface OnVideoSavedListener {
        void onVideoSaved(String path);
    }
}

// Stand-in for the app's MediaCodec video encoder (MediaCodec/EGL host, not served here):
// registers itself with the muxer; encodes nothing.
package app.camera.ui.main.encoder;

public class VideoEncoder extends MediaEncoder {
    public final boolean frontCamera;

    public VideoEncoder(MuxerWrapper muxer, Listener listener, boolean frontCamera) {
        super(muxer, listener);
        this.frontCamera = frontCamera;
        muxer.videoEncoder = this;
    }

    /** Told the saved video's path (null when nothing was saved). */
    public interface OnSaveListener {
        void onSaved(String path);
    }

    /** Told the saved video's path (null when nothing was saved). */
    public interface OnVideoSavedListener {
        void onVideoSaved(String path);
    }
}

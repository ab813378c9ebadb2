// Stand-in for the app's MediaCodec encoder base (MediaCodec host, not served here): keeps its
// state only; encodes nothing.
package app.camera.ui.main.encoder;

public abstract class MediaEncoder {
    public final MuxerWrapper muxer;
    public final Listener listener;
    public boolean prepared;
    public boolean recording;

    public MediaEncoder(MuxerWrapper muxer, Listener listener) {
        this.muxer = muxer;
        this.listener = listener;
    }

    public void prepare() {
        this.prepared = true;
    }

    public void startRecording() {
        this.recording = true;
    }

    /** The renderer's encoder callback. */
    public interface Listener {
    }
}

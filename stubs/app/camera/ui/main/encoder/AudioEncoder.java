// Stand-in for the app's MediaCodec/AudioRecord audio encoder (not served here): registers itself
// with the muxer; records nothing.
package app.camera.ui.main.encoder;

public class AudioEncoder extends MediaEncoder {
    public AudioEncoder(MuxerWrapper muxer, Listener listener) {
        super(muxer, listener);
        muxer.audioEncoder = this;
    }
}

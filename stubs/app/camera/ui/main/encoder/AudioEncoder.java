// Stand-in for the app's MediaCodec/AudioRecord audio encoder (not served here): the second encoder of a
// recording's EffectPipeline (it registers there through EffectFilter); records nothing.
package app.camera.ui.main.encoder;

import video.encoder.EffectFilter;
import video.encoder.EffectPipeline;
import video.encoder.EncoderCallback;

public class AudioEncoder extends EffectFilter {
    public AudioEncoder(EffectPipeline pipeline, EncoderCallback callback) {
        super(pipeline, callback);
    }

    @Override
    public void prepare() {
        prepared = true;
    }
}

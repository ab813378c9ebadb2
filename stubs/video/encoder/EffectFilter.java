// Stand-in for the base of the recording's encoders (RenderSession's superclass; part of the GL renderer's
// recording, not rebuilt). It registers with its pipeline, keeps the codec a subclass prepares, the
// recording and end-of-stream flags; "stopped" is the shared pause flag that EglWindow and RenderSession
// read to skip frames while paused.
package video.encoder;

import android.media.MediaCodec;

public abstract class EffectFilter {
    public static boolean stopped;

    public EffectPipeline manager;
    public EncoderCallback callback;
    public MediaCodec codec;
    public int trackIndex = -1;
    public boolean endOfStream;
    public boolean prepared;
    public boolean recording;

    public EffectFilter(EffectPipeline manager, EncoderCallback callback) {
        this.manager = manager;
        this.callback = callback;
        if (manager != null) {
            manager.addEncoder(this);
        }
    }

    public abstract void prepare();

    /** A frame is taken while the codec runs and the stream has not ended. */
    public boolean onFrameAvailable() {
        return codec != null && !endOfStream;
    }

    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        endOfStream = true;
    }

    public void pause() {
        stopped = true;
    }

    public void resume() {
        stopped = false;
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
            }
            codec = null;
        }
    }
}

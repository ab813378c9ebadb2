// Stand-in for the video encoders' pipeline (muxer side of the GL renderer's recording, not rebuilt):
// holds the two encoders of one recording, which the capture button pauses and resumes.
package video.encoder;

public class EffectPipeline {
    public EffectFilter primaryFilter;
    public EffectFilter secondaryFilter;
}

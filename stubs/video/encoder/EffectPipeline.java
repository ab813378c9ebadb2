// Stand-in for the video encoders' pipeline (the MediaMuxer side of the GL renderer's recording, not
// rebuilt): holds the output path, the orientation hint and the two encoders of one recording
// (primaryFilter = the video encoder RenderSession, secondaryFilter = the audio encoder), which
// CameraController starts and the capture button pauses and resumes. Writes no file.
package video.encoder;

import java.io.IOException;

public class EffectPipeline {
    public final String outputPath;
    public int orientation;
    public final Muxer mediaMuxer = new Muxer();
    public EffectFilter primaryFilter;
    public EffectFilter secondaryFilter;

    public EffectPipeline(String outputPath) throws IOException {
        this.outputPath = outputPath;
    }

    /** Called by each encoder's constructor: the video encoder is the primary one. */
    public void addEncoder(EffectFilter encoder) {
        if (encoder instanceof RenderSession) {
            primaryFilter = encoder;
        } else {
            secondaryFilter = encoder;
        }
    }

    /** Takes the orientation hint a MediaMuxer would take. */
    public static class Muxer {
        public int orientationHint;

        public void setOrientationHint(int degrees) {
            this.orientationHint = degrees;
        }
    }
}

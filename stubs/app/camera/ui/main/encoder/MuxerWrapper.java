// Stand-in for the app's MediaMuxer wrapper (MediaCodec/MediaMuxer host, not served here):
// holds the output path, orientation and the two encoders; writes nothing.
package app.camera.ui.main.encoder;

import java.io.IOException;

public class MuxerWrapper {
    public final String outputPath;
    public int orientation;
    public final Muxer mediaMuxer = new Muxer();
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;

    public MuxerWrapper(String outputPath) throws IOException {
        this.outputPath = outputPath;
    }

    /** Takes the orientation hint a MediaMuxer would take. */
    public static class Muxer {
        public int orientationHint;

        public void setOrientationHint(int degrees) {
            this.orientationHint = degrees;
        }
    }
}

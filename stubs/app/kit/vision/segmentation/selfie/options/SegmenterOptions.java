// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the selfie segmenter's options (ML Kit's SelfieSegmenterOptions): the
// detector mode (stream or single image), whether the mask keeps the model's own size, and in stream
// mode how much of the previous frame's mask is blended in. The app builds it under several names,
// all pointed at this class.
package app.kit.vision.segmentation.selfie.options;

public class SegmenterOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;
    public static final float STREAM_SMOOTHING_RATIO = 0.8f;

    public final int mode;
    public final boolean rawSizeMask;
    public final boolean useOptimalOutputMaskSize;
    public final float combineRatio;

    public SegmenterOptions(Builder builder) {
        this.mode = builder.mode;
        this.rawSizeMask = builder.rawSizeMask;
        this.useOptimalOutputMaskSize = !builder.rawSizeMask;
        this.combineRatio = builder.mode == STREAM_MODE ? STREAM_SMOOTHING_RATIO : 0f;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SegmenterOptions)) {
            return false;
        }
        SegmenterOptions other = (SegmenterOptions) o;
        return mode == other.mode && rawSizeMask == other.rawSizeMask;
    }

    @Override
    public int hashCode() {
        return mode * 31 + (rawSizeMask ? 1 : 0);
    }

    public static class Builder {
        public int mode = STREAM_MODE;
        public boolean rawSizeMask;

        public Builder setDetectorMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder enableRawSizeMask() {
            this.rawSizeMask = true;
            return this;
        }

        public SegmenterOptions build() {
            return new SegmenterOptions(this);
        }
    }
}

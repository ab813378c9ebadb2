package segmentation.runner;

import app.kit.vision.common.graph.MediaPipeGraph;
import app.kit.vision.common.graph.PacketFactoryBase;
import app.kit.vision.segmentation.selfie.options.SegmenterOptions;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzll;

/** Creates a selfie segmentation runner for the given options. */
public final class SegmenterFactory extends PacketFactoryBase {
  public final MediaPipeGraph graph;

  public SegmenterFactory(MediaPipeGraph graph) {
    this.graph = graph;
  }

  /**
   * Creates a {@link SegmentationRunner} with the given {@link SegmenterOptions}.
   *
   * @param options the segmenter options.
   * @return a {@link SegmentationRunner} for selfie segmentation.
   */
  @Override
  public final Object create(Object options) {
    // Every runner from this factory shares one graph and logs under the "segmentation-selfie"
    // name.
    return new SegmentationRunner(
             graph,
             ((SegmenterOptions) options),
             zzll.zzb("segmentation-selfie"));
  }
}

package segmentation.runner;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzil;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzio;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjq;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzky;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzld;

import app.media.util.BitmapUtil;
import app.kit.vision.segmentation.selfie.options.SegmenterOptions;

/** Builds the log event carrying the segmentation options. */
public final class OptionsPacketBuilder implements zzky {
  /** The segmentation options. */
  public final SegmenterOptions options;

  /**
   * Constructor.
   *
   * @param options the segmentation options.
   */
  public OptionsPacketBuilder(SegmenterOptions options) {
    this.options = options;
  }

  /** Builds the options proto based on the segmentation's options to send to the log. */
  public final zzld zza() {
    zzio config = new zzio();
    // Same event kind as the latency and lifecycle events, so all segmentation logs share one
    // category.
    config.zze(zzil.zzc);
    zzjq extension = new zzjq();
    // Options are converted to proto on each call rather than reusing a cached copy.
    extension.zzc(BitmapUtil.toProto(options));
    config.zzg(extension.zzf());
    // The second argument 1 is passed to zzld.zze as it stands; other builders here use zzld.zzd
    // instead.
    return zzld.zze(config, 1);
  }
}

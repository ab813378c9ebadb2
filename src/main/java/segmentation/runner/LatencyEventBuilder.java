/*
 * Builds one log event for a finished graph run: its duration, outcome event type, first-frame
 * flag, image format and size, and the runner's options proto. SegmentationRunner.reportMetrics
 * creates one per run and passes it to its logger's zzb. zza assembles the event from the stored
 * fields plus the runner's isFirstFrame and optionsProto, which are read when zza is called rather
 * than when the builder is created.
 */
package segmentation.runner;

import android.graphics.ImageFormat;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhy;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhz;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzid;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzil;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzim;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzio;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjq;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzky;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzld;

import app.kit.vision.segmentation.camera.CameraFrame;
import app.kit.vision.segmentation.camera.util.FormatCodes;

/** Builds the latency log event reported after each graph run. */
public final class LatencyEventBuilder implements zzky {
  public final SegmentationRunner runner;
  /**
   * Despite the name, reportMetrics passes the elapsed run duration in milliseconds here, not a
   * start time.
   */
  public final long startTime;
  public final zzim eventType;
  public final CameraFrame frame;

  public LatencyEventBuilder(
      SegmentationRunner runner,
      long startTime,
      zzim eventType,
      CameraFrame frame) {
    this.runner = runner;
    this.startTime = startTime;
    this.eventType = eventType;
    this.frame = frame;
  }

  @Override
  public final zzld zza() {
    zzio logEvent = new zzio();
    logEvent.zze(zzil.zzc);
    zzjq extension = new zzjq();
    zzid inferenceInfo = new zzid();
    inferenceInfo.zzc(startTime);
    inferenceInfo.zzd(eventType);
    // Read from the runner at the moment zza runs, so it reflects the runner's state then, not at
    // construction.
    inferenceInfo.zze(runner.isFirstFrame);
    Boolean enabled = Boolean.TRUE;
    inferenceInfo.zza(enabled);
    inferenceInfo.zzb(enabled);
    extension.zze(inferenceInfo.zzf());
    FormatCodes formatCodes = SegmentationRunner.DEFAULT_LOGGER;
    int format = frame.format;
    // The size comes from the shared FormatCodes instance and is computed for every format,
    // including ones the switch maps to the default.
    int imageSize = formatCodes.getImageSize(frame);
    zzhz imageFormat;
    // Maps the frame's format code to a zzhz constant; -1 marks bitmap input, and any code not
    // listed falls to zzhz.zza. Example: a frame whose format is ImageFormat.NV21 selects
    // zzhz.zzc.
    switch (format) {
      // Bitmap input.
      case -1:
        imageFormat = zzhz.zzg;
        break;
      case ImageFormat.YUV_420_888:
        imageFormat = zzhz.zze;
        break;
      case ImageFormat.YV12:
        imageFormat = zzhz.zzd;
        break;
      case ImageFormat.NV16:
        imageFormat = zzhz.zzb;
        break;
      case ImageFormat.NV21:
        imageFormat = zzhz.zzc;
        break;
      default:
        imageFormat = zzhz.zza;
        break;
    }
    zzhy imageInfo = new zzhy();
    imageInfo.zza(imageFormat);
    imageInfo.zzb(imageSize);
    extension.zzd(imageInfo.zzd());
    extension.zzc(runner.optionsProto);
    logEvent.zzg(extension.zzf());
    return zzld.zzd(logEvent);
  }
}

/*
 * Copies the buffer, width and height out of an ImageFrame into final fields. The buffer reference
 * is shared with the frame, not duplicated, and a null frame is rejected by checkNotNull before
 * any field is read.
 */
package segmentation.result;

import androidx.annotation.RecentlyNonNull;

import mediapipe.output.ImageFrame;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.nio.ByteBuffer;

/** Generic representation of an image used for processing. */
public class ImageResult {

  /** The raw buffer. */
  public final ByteBuffer buffer;


  public final int width;
  public final int height;

  @KeepForSdk
  public ImageResult(@RecentlyNonNull ImageFrame imageFrame) {
    Preconditions.checkNotNull(imageFrame);
    this.buffer = imageFrame.buffer;
      this.width = imageFrame.width;
      this.height = imageFrame.height;
  }
}

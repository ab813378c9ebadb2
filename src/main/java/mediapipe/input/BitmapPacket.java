package mediapipe.input;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

/** A {@link Packet} with {@link Bitmap} data as payload. */
public final class BitmapPacket implements Packet {
  public final Bitmap bitmap;
  public final long timestamp;

  public BitmapPacket(Bitmap bitmap, long timestamp) {
    this.bitmap = bitmap;
    this.timestamp = timestamp;
  }

  /**
   * Converts bitmap to ARGB_8888 config if the input is not of this config, and then instantiates
   * {@code zzge}.
   */
  @Override
  public final zzge emit(zzfu packetFactory) {
    // Only ARGB_8888 bitmaps go to the factory as they are; any other config is copied first, so
    // the graph always receives ARGB_8888 pixels.
    if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
      return packetFactory.zza(bitmap);
    } else {
      if (Log.isLoggable("MediaPipeInputBitmap", 3)) {
        String valueOf = String.valueOf(bitmap.getConfig());
        "Input bitmap is not ARGB_8888 config. Converting it to ARGB_8888 from ".concat(valueOf);
      }
      // The copy keeps the source's mutability, and the caller's bitmap is left unchanged.
      return packetFactory.zza(bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable()));
    }
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }
}

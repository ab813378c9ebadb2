/*
 * Carries a raw pixel buffer with its width, height and a timestamp. emit casts the factory to
 * zzgg and passes the buffer and both dimensions to zzf, while getTimestamp exposes the separately
 * stored timestamp.
 */
package mediapipe.input;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;

import java.nio.ByteBuffer;

/** A {@link Packet} with {@link ByteBuffer} data as payload. */
public final class ByteBufferPacket implements Packet {
  /**
   * Stored by reference, so the packet sees whatever position and contents the caller leaves in
   * it.
   */
  public final ByteBuffer buffer;
  public final int width;
  public final int height;
  public final long timestamp;

  public ByteBufferPacket(ByteBuffer buffer, int width, int height, long timestamp) {
    this.buffer = buffer;
    this.width = width;
    this.height = height;
    this.timestamp = timestamp;
  }

  @Override
  public final zzge emit(zzfu packetFactory) {
    return ((zzgg) packetFactory).zzf(buffer, width, height);
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }
}

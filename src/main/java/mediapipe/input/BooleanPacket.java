/*
 * Wraps a boolean and a timestamp as a graph input packet. emit casts the factory it is given to
 * zzgg and hands the boolean to zzb, so any other factory type fails with ClassCastException.
 */
package mediapipe.input;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;

/** A {@link Packet} with a boolean as payload. */
public final class BooleanPacket implements Packet {
  public final boolean enabled;
  public final long timestamp;

  public BooleanPacket(boolean enabled, long timestamp) {
    this.enabled = enabled;
    this.timestamp = timestamp;
  }

  @Override
  public final zzge emit(zzfu packetFactory) {
    return ((zzgg) packetFactory).zzb(enabled);
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }
}

/*
 * Wraps a float and a timestamp as a graph input packet. emit casts the factory to zzgg and passes
 * the float to zzc; SegmentationRunner uses it for the combine_with_previous_ratio side packet at
 * timestamp 0.
 */
package mediapipe.input;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgg;

/** A {@link Packet} with a float as payload. */
public final class FloatPacket implements Packet {
    public final float ratio;
    public final long timestamp;

    public FloatPacket(float ratio, long timestamp) {
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    @Override
    public final zzge emit(zzfu packetFactory) {
        return ((zzgg) packetFactory).zzc(ratio);
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }
}

// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: a graph packet; emit() turns it into a runtime packet.
// The app's mediapipe/input/*Packet classes implement it through mediapipe.input.Packet.
package app.kit.vision.segmentation.mediapipe;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public interface Packet {
    zzge emit(zzfu packetFactory);

    long getTimestamp();
}

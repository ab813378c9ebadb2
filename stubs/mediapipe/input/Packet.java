// Stand-in for an ML Kit internal (MediaPipe runtime, not served by Maven Central): the graph packet
// type under the second name the app's mediapipe/input/*Packet classes use; it is
// app.kit.vision.segmentation.mediapipe.Packet.
package mediapipe.input;

public interface Packet extends app.kit.vision.segmentation.mediapipe.Packet {
}

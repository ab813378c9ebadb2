// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the input of a task (ML Kit's MLTaskInput).
package app.kit.vision.common.graph;

public interface FrameInput {
}

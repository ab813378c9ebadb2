// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the component container (ML Kit's ComponentContainer).
package app.kit.common.component;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}

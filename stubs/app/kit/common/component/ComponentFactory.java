// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: a component factory (ML Kit's ComponentFactory).
package app.kit.common.component;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}

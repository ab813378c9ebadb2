// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the MediaPipe graph runtime handle. There is no native MediaPipe here; it only carries the
// graph's configuration name.
package app.kit.vision.common.graph;

public class MediaPipeGraph {
    private final String config;

    public MediaPipeGraph(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }
}

// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: starts and stops a GraphSession for one GraphConfig.
package app.kit.vision.segmentation.mediapipe;

import com.google.mlkit.common.MlKitException;

public class GraphRunner {
    public final GraphConfig config;
    public GraphSession session;

    public GraphRunner(GraphConfig config) {
        this.config = config;
    }

    public void start() {
        if (session == null) {
            session = new GraphSession(config);
        }
    }

    public void stop() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    public void checkRunning() throws MlKitException {
        if (session == null) {
            throw new MlKitException("The graph is not running", MlKitException.FAILED_PRECONDITION);
        }
    }
}

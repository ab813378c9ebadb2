// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the shared background executor (ML Kit's MLTaskExecutor).
package app.kit.vision.common.graph;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}

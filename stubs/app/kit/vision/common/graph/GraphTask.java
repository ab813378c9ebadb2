// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: a model task (ML Kit's ModelResource/MLTask): start() loads, run(input) infers, stop() unloads.
// Tasks run one at a time on TaskExecutors' executor.
package app.kit.vision.common.graph;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

public abstract class GraphTask {
    public abstract void start() throws MlKitException;

    public abstract void stop();

    public abstract Object run(FrameInput input) throws MlKitException;

    /** Loads the task if needed and runs it on input, off the calling thread. */
    public Task<Object> enqueue(final FrameInput input) {
        return Tasks.call(TaskExecutors.getExecutor(), new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                synchronized (GraphTask.this) {
                    start();
                    return run(input);
                }
            }
        });
    }

    /** Unloads the task, off the calling thread. */
    public void release() {
        TaskExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (GraphTask.this) {
                    stop();
                }
            }
        });
    }
}

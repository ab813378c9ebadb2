package app.task.exec;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background executor that BitmapUtil.executeWithCallback hands its tasks to.
 */
public class TaskExecutors {
    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper bound.
     */
    public static final Executor executor = Executors.newCachedThreadPool();
}

package app.task.exec;

/**
 * Type of BitmapUtil.taskExecutor; nothing sets or reads that field, so it has no members.
 */
public class TaskDispatcher {
}

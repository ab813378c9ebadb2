package segmentation.runner;

/**
 * Empty instance passed along with the queued segmentation log task.
 */
public final class NoOpListener {
    /**
     * Stateless, so one shared instance serves every queued log task.
     */
    public static final NoOpListener INSTANCE = new NoOpListener();
}

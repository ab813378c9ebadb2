package app.common.base.ads;

/**
 * Counts closed ads across the process; the camera screen offers the prime dialog at given counts and
 * resets the count itself.
 */
public class AdCloseCounter {
    /**
     * Unsynchronised static, so update it from one thread; it starts at zero in each process.
     */
    public static int count = 0;
}

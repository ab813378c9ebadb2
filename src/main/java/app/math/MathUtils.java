package app.math;

/* Arithmetic step outlined from MediaUtils.solveLinearSystem. */
public class MathUtils {
    /**
     * Adds one unknown's squared change to the running error: diff is x - prev, so the sum grows by
     * (x - prev) * diff.
     */
    public static float accumulateError(float x, float prev, float diff, float error) {
        // With x 3, prev 1, diff 2 and error 0.5: (3 - 1) * 2 + 0.5 = 4.5.
        return (x - prev) * diff + error;
    }
}

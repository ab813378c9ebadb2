package adjust.effect;

/**
 * Drives one GPU filter of AdjustPhotoActivity from its seek bars. The bar value is kept within
 * [min, max], the range the activity gives each controller.
 */
public abstract class AdjustEffectController {
    public float min;
    public float max;

    public AdjustEffectController(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Worked example: with min -100 and max 100, 150 gives 100 and -150 gives -100; values inside
     * pass unchanged.
     */
    public float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    /** The filter's primary value, from the panel's first bar. */
    public abstract void adjust(float value);

    /** The filter's secondary value, from the panel's second bar; filters with one value ignore it. */
    public void adjustSecondary(float value) {
    }
}

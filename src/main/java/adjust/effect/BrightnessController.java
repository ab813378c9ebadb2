package adjust.effect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * Highlight/shadow panel. Both bars start at min, which leaves the image unchanged (highlights 1,
 * shadows 0, as the filter is created); moving the highlight bar to max lowers highlights to 0 and
 * moving the shadow bar to max lifts shadows to 1.
 */
public class BrightnessController extends AdjustEffectController {
    public GPUImageHighlightShadowFilter filter;

    public BrightnessController(GPUImageHighlightShadowFilter filter, float min, float max) {
        super(min, max);
        this.filter = filter;
    }

    /**
     * The bar's place in its range as 0..1: with min 0 and max 100, a value of 25 gives 0.25. max
     * must exceed min.
     */
    public float fraction(float value) {
        return (clamp(value) - min) / (max - min);
    }

    @Override
    public void adjust(float value) {
        filter.setHighlights(1.0F - fraction(value));
    }

    @Override
    public void adjustSecondary(float value) {
        filter.setShadows(fraction(value));
    }
}

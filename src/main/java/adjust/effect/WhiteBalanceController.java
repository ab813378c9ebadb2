package adjust.effect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Temperature and tint bars, centred at 0 (the filter's 5000 K and tint 0). The ends of the range
 * give 3000 K..7000 K and tint -200..200, the filter's documented working ranges.
 */
public class WhiteBalanceController extends AdjustEffectController {
    public GPUImageWhiteBalanceFilter filter;

    public WhiteBalanceController(GPUImageWhiteBalanceFilter filter, float min, float max) {
        super(min, max);
        this.filter = filter;
    }

    @Override
    public void adjust(float value) {
        // Example with max 100: 50 gives 6000 K and -100 gives 3000 K. The formula assumes min
        // equals -max.
        filter.setTemperature(5000.0F + clamp(value) / max * 2000.0F);
    }

    @Override
    public void adjustSecondary(float value) {
        // Example with max 100: a value of -50 gives tint -100.
        filter.setTint(clamp(value) / max * 200.0F);
    }
}

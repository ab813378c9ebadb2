package adjust.effect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/** The sharpness bar value, kept within the range, is the filter's sharpness. */
public class SharpnessController extends AdjustEffectController {
    public GPUImageSharpenFilter filter;

    public SharpnessController(GPUImageSharpenFilter filter, float min, float max) {
        super(min, max);
        this.filter = filter;
    }

    @Override
    public void adjust(float value) {
        // Values outside [min, max] are pinned to the ends before they reach the filter.
        filter.setSharpness(clamp(value));
    }
}

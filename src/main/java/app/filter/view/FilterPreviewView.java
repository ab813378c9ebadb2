/*
 * Builds a preview pipeline from a tone pass, two blur passes and a camera preview pass. It then
 * draws the same input texture again through a separate renderer whose quad is smaller. That
 * renderer is kept outside the group's filter list, so each lifecycle override first runs the
 * group and then forwards to the renderer by hand. The renderer's quad is scaled once at
 * construction, and onOutputSizeChanged sets its output height to match; both steps use the same
 * mode test.
 */
package app.filter.view;

import android.content.Context;

import app.filter.blur.GaussianBlurFilter;
import app.filter.color.ToneFilter;
import app.render.BaseGlFilter;
import app.render.CameraPreviewFilter;
import app.render.FilterGroup;
import app.state.AppState;
import app.ui.listeners.AppPrefsUtils;

import com.garlalor.tools.main.ui.CameraApplication;

public class FilterPreviewView extends FilterGroup {
    public FilterRenderer renderer;

    public FilterPreviewView(Context context) {
        ToneFilter toneFilter = new ToneFilter(context);
        toneFilter.enabled = true;
        addFilter(toneFilter);

        // The two blur passes differ only in which offset is set to 2.0: height on the first,
        // width on the second. Both are marked downsampled.
        GaussianBlurFilter gaussianBlurFilter = GaussianBlurFilter.create(8);
        gaussianBlurFilter.texelHeightOffset = 2.0f;
        gaussianBlurFilter.downsampled = true;
        addFilter(gaussianBlurFilter);

        GaussianBlurFilter gaussianBlurFilter2 = GaussianBlurFilter.create(8);
        gaussianBlurFilter2.texelWidthOffset = 2.0f;
        gaussianBlurFilter2.downsampled = true;
        addFilter(gaussianBlurFilter2);

        addFilter(new CameraPreviewFilter(context));
        FilterRenderer filterRenderer = new FilterRenderer(context);
        // Scales a copy so the renderer's own coordinate array stays as built; only the new buffer
        // made from the copy is handed to the renderer.
        int length = filterRenderer.vertexBuffer.vertexCoords.length;
        float[] fArr = new float[length];
        System.arraycopy(filterRenderer.vertexBuffer.vertexCoords, 0, fArr, 0, filterRenderer.vertexBuffer.vertexCoords.length);

        // Shrink the quad; in mode 2 the coordinates at 1, 4, 7 and 10 are shrunk further.
        if (AppState.mode == 2 && !CameraApplication.defaultEnabled) {
            for (int i = 0; i < length; i++) {
                // With a coordinate of 1.0, this branch gives 1.0 × 0.6 / 1.45 ≈ 0.414 at indices
                // 1, 4, 7 and 10, and 0.6 at the other indices from 0 to 11.
                if (i == 0) {
                    fArr[0] = fArr[0] * 0.6f;
                } else if (i == 1) {
                    float f = (fArr[1] * 0.6f) / 1.45f;
                    fArr[1] = f;
                } else if (i == 2) {
                    fArr[2] = fArr[2] * 0.6f;
                } else if (i == 3) {
                    fArr[3] = fArr[3] * 0.6f;
                } else if (i == 4) {
                    fArr[4] = fArr[4] * 0.6f;
                    fArr[4] = fArr[4] / 1.45f;
                } else if (i == 5) {
                    fArr[5] = fArr[5] * 0.6f;
                } else if (i == 6) {
                    fArr[6] = fArr[6] * 0.6f;
                } else if (i == 7) {
                    fArr[7] = fArr[7] * 0.6f;
                    fArr[7] = fArr[7] / 1.45f;
                } else if (i == 8) {
                    fArr[8] = fArr[8] * 0.6f;
                } else if (i == 9) {
                    fArr[9] = fArr[9] * 0.6f;
                } else if (i == 10) {
                    fArr[10] = fArr[10] * 0.6f;
                    fArr[10] = fArr[10] / 1.45f;
                } else if (i == 11) {
                    fArr[11] = fArr[11] * 0.6f;
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                fArr[i] = fArr[i] * 0.6f;
            }
        }

        filterRenderer.vertexBuffer.vertexBuffer = AppPrefsUtils.createFloatBuffer(fArr, 0);
        // While paused, the renderer's clearFrame does nothing, so drawing its quad does not wipe
        // what is already in the frame.
        filterRenderer.paused = true;
        renderer = filterRenderer;
    }

    @Override
    public void release() {
        super.release();
        renderer.release();
    }

    @Override
    public void init() {
        super.init();
        // The renderer's program is linked here by hand because it was never added with addFilter.
        renderer.program.linkProgram();
    }

    @Override
    public void onDraw(int textureId) {
        super.onDraw(textureId);
        // The same texture id goes to the renderer after the group has drawn, so the renderer's
        // smaller quad is drawn last.
        renderer.onDraw(textureId);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // This condition must stay the same as the one in the constructor, because the vertex
        // scaling and this height go together. For example, a width of 720 gives a height of
        // round(720 × 1.65) = 1188, regardless of the height passed in.
        if (AppState.mode == 2 && !CameraApplication.defaultEnabled) {
            BaseGlFilter baseGlFilter = renderer;
            baseGlFilter.width = width;
            baseGlFilter.height = Math.round(((float) width) * 1.65f);
        } else {
            BaseGlFilter baseGlFilter = renderer;
            baseGlFilter.width = width;
            baseGlFilter.height = height;
        }
    }

}

/*
 * Draws exactly as CameraPreviewFilter does, then reports to an optional listener after each
 * frame.
 */
package app.ui.filter;

import android.content.Context;

import app.render.CameraPreviewFilter;

/**
 * 滤镜渲染，每次绘制后回调监听器
 */
public class IntensityFilterView extends CameraPreviewFilter {
    public int intensity;
    public OnValueChangedListener listener = null;
    public int defaultValue = 0;

    @Override
    public void onDraw(int textureId) {
        super.onDraw(textureId);
        // The reported value is the texture name just drawn, so the listener receives that id on
        // every frame.
        intensity = textureId;
        if (listener != null)
            listener.onValueChanged(intensity);
    }

    public IntensityFilterView(Context context) {
        super(context);
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

}

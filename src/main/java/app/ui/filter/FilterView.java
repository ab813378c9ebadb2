/*
 * Makes CameraPreviewFilter usable wherever an EglWindow.ParameterListener is expected, without
 * adding drawing behavior.
 */
package app.ui.filter;

import android.content.Context;

import video.encoder.EglWindow;
import app.render.CameraPreviewFilter;

/**
 * 滤镜渲染
 */

public class FilterView extends CameraPreviewFilter implements EglWindow.ParameterListener {
    public FilterView(Context context) {
        super(context);
    }
}

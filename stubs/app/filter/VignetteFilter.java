// Stand-in for the camera's live vignette filter (a GL shader filter of the renderer, which is not rebuilt):
// it keeps the strength that VignetteSeekBarListener sets and draws the camera picture unchanged.
package app.filter;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class VignetteFilter extends CameraPreviewFilter {
    public float strength;

    public VignetteFilter(Context context) {
        super(context);
    }
}

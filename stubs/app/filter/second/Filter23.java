// Stand-in for the camera's live colour filter 23 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 23.
package app.filter.second;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter23 extends CameraPreviewFilter {
    public Filter23(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 27 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 27.
package app.filter.second;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter27 extends CameraPreviewFilter {
    public Filter27(Context context) {
        super(context);
    }
}

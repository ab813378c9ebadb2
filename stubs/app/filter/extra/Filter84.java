// Stand-in for the camera's live colour filter 84 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 84.
package app.filter.extra;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter84 extends CameraPreviewFilter {
    public Filter84(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 31 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 31.
package app.filter.second;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter31 extends CameraPreviewFilter {
    public Filter31(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 24 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 24.
package app.filter.second;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter24 extends CameraPreviewFilter {
    public Filter24(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 28 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 28.
package app.filter.second;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter28 extends CameraPreviewFilter {
    public Filter28(Context context) {
        super(context);
    }
}

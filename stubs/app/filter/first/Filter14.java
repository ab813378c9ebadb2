// Stand-in for the camera's live colour filter 14 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 14.
package app.filter.first;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter14 extends CameraPreviewFilter {
    public Filter14(Context context) {
        super(context);
    }
}

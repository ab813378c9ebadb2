// Stand-in for the camera's live colour filter 71 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 71.
package app.filter.fifth;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter71 extends CameraPreviewFilter {
    public Filter71(Context context) {
        super(context);
    }
}

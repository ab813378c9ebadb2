// Stand-in for the camera's live colour filter 74 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 74.
package app.filter.fifth;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter74 extends CameraPreviewFilter {
    public Filter74(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 13 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 13.
package app.filter.first;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter13 extends CameraPreviewFilter {
    public Filter13(Context context) {
        super(context);
    }
}

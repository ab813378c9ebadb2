// Stand-in for the camera's live colour filter 36 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 36.
package app.filter.third;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter36 extends CameraPreviewFilter {
    public Filter36(Context context) {
        super(context);
    }
}

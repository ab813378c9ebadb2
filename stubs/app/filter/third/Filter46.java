// Stand-in for the camera's live colour filter 46 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 46.
package app.filter.third;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter46 extends CameraPreviewFilter {
    public Filter46(Context context) {
        super(context);
    }
}

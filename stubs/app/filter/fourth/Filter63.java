// Stand-in for the camera's live colour filter 63 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 63.
package app.filter.fourth;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter63 extends CameraPreviewFilter {
    public Filter63(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 61 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 61.
package app.filter.fourth;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter61 extends CameraPreviewFilter {
    public Filter61(Context context) {
        super(context);
    }
}

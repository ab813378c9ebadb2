// Stand-in for the camera's live colour filter 12 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 12.
package app.filter.first;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter12 extends CameraPreviewFilter {
    public Filter12(Context context) {
        super(context);
    }
}

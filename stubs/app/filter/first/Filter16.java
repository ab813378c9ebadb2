// Stand-in for the camera's live colour filter 16 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 16.
package app.filter.first;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter16 extends CameraPreviewFilter {
    public Filter16(Context context) {
        super(context);
    }
}

// Stand-in for the camera's live colour filter 02 (a GL shader filter of the renderer, which is not rebuilt):
// it draws the camera picture unchanged. MediaUtils.createFilterHandler picks it for FilterType ordinal 2.
package app.filter.first;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class Filter02 extends CameraPreviewFilter {
    public Filter02(Context context) {
        super(context);
    }
}

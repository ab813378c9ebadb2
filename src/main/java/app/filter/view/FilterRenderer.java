/*
 * A camera preview filter that skips clearing the frame while its public paused flag is set; the
 * flag starts false.
 */
package app.filter.view;

import android.content.Context;

import app.render.CameraPreviewFilter;

public class FilterRenderer extends CameraPreviewFilter {
    public boolean paused = false;


    public FilterRenderer(Context context) {
        super(context);
    }

    @Override
    public void clearFrame() {
        if (!this.paused) {
            super.clearFrame();
        }
    }

}

/*
 * Base renderer whose constructor ignores its width and whose render draws nothing and returns
 * false; BitmapRenderer overrides render to draw.
 */
package app.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Renderer {
    public Renderer(int pixel_width) {
    }

    public boolean render(Bitmap raster, Canvas canvas, Paint paint, Matrix transform, float[] ascent_descent, long frame_time_millis, long first_frame_millis, long last_frame_millis, int frames_rendered_car) {
        return false;
    }
}

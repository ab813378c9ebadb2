/*
 * Draws the bitmap onto the canvas through the given matrix with a null paint and ignores every
 * other argument. Like the base Renderer, it always returns false.
 */
package app.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapRenderer extends Renderer {
    public BitmapRenderer(int pixel_width) {
        super(pixel_width);
    }

    @Override
    public boolean render(Bitmap bitmap, Canvas canvas, Paint paint, Matrix transform, float[] ascent_descent, long frame_time_millis, long first_frame_millis, long last_frame_millis, int frames_rendered_car) {
        canvas.drawBitmap(bitmap, transform, null);
        return false;
    }
}

// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the frame conversions (rotate a bitmap, YV12 to NV21, NV21 to JPEG/bitmap,
// YUV_420_888 planes to RGB).
package app.kit.vision.segmentation.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap turned by rotation degrees (a copy unless rotation is 0). */
    public static Bitmap rotate(Bitmap bitmap, int rotation, int width, int height) {
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /** NV21 bytes as a JPEG. */
    public static byte[] encodeJpeg(byte[] nv21, int width, int height) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        return out.toByteArray();
    }

    /** YV12 (Y, V, U planes) to NV21 (Y, then V/U interleaved); with copy false it may reuse the buffer. */
    public static ByteBuffer convert(ByteBuffer yv12, boolean copy) {
        ByteBuffer src = yv12.duplicate();
        src.rewind();
        int total = src.limit();
        int ySize = total * 2 / 3;
        int chroma = (total - ySize) / 2;
        byte[] in = new byte[total];
        src.get(in);
        byte[] out = new byte[total];
        System.arraycopy(in, 0, out, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            out[ySize + 2 * i] = in[ySize + i];
            out[ySize + 2 * i + 1] = in[ySize + chroma + i];
        }
        return ByteBuffer.wrap(out);
    }

    /** NV21 bytes as a bitmap turned by rotation degrees. */
    public static Bitmap toBitmap(ByteBuffer nv21, int width, int height, int rotation) {
        ByteBuffer src = nv21.duplicate();
        src.rewind();
        byte[] bytes = new byte[src.limit()];
        src.get(bytes);
        byte[] jpeg = encodeJpeg(bytes, width, height);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return rotate(bitmap, rotation, bitmap.getWidth(), bitmap.getHeight());
    }

    /** YUV_420_888 planes to packed RGB bytes. */
    public static ByteBuffer yuvToRgb(Image.Plane[] planes, int width, int height) {
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int yStride = planes[0].getRowStride();
        int uvStride = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        ByteBuffer rgb = ByteBuffer.allocateDirect(width * height * 3);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int yy = y.get(row * yStride + col) & 0xff;
                int uvIndex = (row / 2) * uvStride + (col / 2) * uvPixel;
                int uu = (u.get(uvIndex) & 0xff) - 128;
                int vv = (v.get(uvIndex) & 0xff) - 128;
                rgb.put(clamp(yy + 1.402f * vv));
                rgb.put(clamp(yy - 0.344f * uu - 0.714f * vv));
                rgb.put(clamp(yy + 1.772f * uu));
            }
        }
        rgb.rewind();
        return rgb;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}

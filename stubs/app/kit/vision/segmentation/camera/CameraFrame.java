// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the frame a segmentation task runs on (ML Kit's internal view of an
// InputImage): either a bitmap (format -1), NV21/YV12 bytes or YUV_420_888 planes, with its size and rotation.
package app.kit.vision.segmentation.camera;

import android.graphics.Bitmap;
import android.media.Image;

import app.kit.vision.common.graph.FrameInput;

import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;

public class CameraFrame implements FrameInput {
    public final Bitmap bitmap;
    public final ByteBuffer buffer;
    public final int format;
    public final int width;
    public final int height;
    public final int rotation;
    public final Image.Plane[] planes;

    public CameraFrame(Bitmap bitmap, ByteBuffer buffer, int format, int width, int height, int rotation,
            Image.Plane[] planes) {
        this.bitmap = bitmap;
        this.buffer = buffer;
        this.format = format;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.planes = planes;
    }

    public static CameraFrame from(InputImage image) {
        return new CameraFrame(image.getBitmapInternal(), image.getByteBuffer(), image.getFormat(),
                image.getWidth(), image.getHeight(), image.getRotationDegrees(), image.getPlanes());
    }
}

// Stand-in for an ML Kit internal (selfie segmentation / MediaPipe runtime, not served by Maven Central), under the
// name the app's segmentation/ code imports it by: the image-size rule the telemetry records (bytes of the frame).
package app.kit.vision.segmentation.camera.util;

import android.graphics.ImageFormat;

import app.kit.vision.segmentation.camera.CameraFrame;

public final class FormatCodes {
    public static final FormatCodes INSTANCE = new FormatCodes();

    private FormatCodes() {
    }

    public int getImageSize(CameraFrame frame) {
        switch (frame.format) {
            case -1:
                return frame.bitmap == null ? 0 : frame.bitmap.getAllocationByteCount();
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return frame.buffer == null ? 0 : frame.buffer.limit();
            case ImageFormat.YUV_420_888:
                return frame.width * frame.height * 3 / 2;
            default:
                return 0;
        }
    }
}

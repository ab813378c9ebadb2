// Stand-in for ML Kit's native image conversion (com.google.mlkit.vision.mediapipe.utils, native code not
// served): NV21 or YV12 bytes to packed RGB bytes, turned by the rotation (0/90/180/270), in Java.
package com.google.mlkit.vision.mediapipe.utils;

import android.graphics.ImageFormat;

public final class ImageConvertNativeUtils {
    private ImageConvertNativeUtils() {
    }

    public static byte[] byteArrayToRgb(byte[] data, int width, int height, int rotation, int format) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        int turn = ((rotation % 360) + 360) % 360 / 90;
        int outWidth = turn % 2 == 1 ? height : width;
        byte[] rgb = new byte[frameSize * 3];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = data[row * width + col] & 0xff;
                int chroma = (row / 2) * (width / 2) + col / 2;
                int u;
                int v;
                if (format == ImageFormat.YV12) {
                    v = data[frameSize + chroma] & 0xff;
                    u = data[frameSize + quarter + chroma] & 0xff;
                } else {
                    int index = frameSize + (row / 2) * width + (col & ~1);
                    v = data[index] & 0xff;
                    u = data[index + 1] & 0xff;
                }
                u -= 128;
                v -= 128;
                int outX;
                int outY;
                switch (turn) {
                    case 1:
                        outX = height - 1 - row;
                        outY = col;
                        break;
                    case 2:
                        outX = width - 1 - col;
                        outY = height - 1 - row;
                        break;
                    case 3:
                        outX = row;
                        outY = width - 1 - col;
                        break;
                    default:
                        outX = col;
                        outY = row;
                        break;
                }
                int out = (outY * outWidth + outX) * 3;
                rgb[out] = clamp(y + 1.402f * v);
                rgb[out + 1] = clamp(y - 0.344f * u - 0.714f * v);
                rgb[out + 2] = clamp(y + 1.772f * u);
            }
        }
        return rgb;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}

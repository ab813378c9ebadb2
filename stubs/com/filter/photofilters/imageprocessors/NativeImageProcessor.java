// Stand-in for the photo-filters library's NativeImageProcessor (its JNI library is not served): the same
// per-pixel operations in plain Java on ARGB int arrays of width * height pixels. Alpha is kept.
package com.filter.photofilters.imageprocessors;

public final class NativeImageProcessor {
    /** The operations are available (they no longer need a native library). */
    public static boolean soLoaded = true;

    private NativeImageProcessor() {
    }

    /** Each of red, green and blue through the same 256-entry curve. */
    public static int[] applyRGBCurve(int[] pixels, int[] rgb, int width, int height) {
        int count = Math.min(pixels.length, width * height);
        for (int i = 0; i < count; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (rgb[(p >> 16) & 0xff] << 16) | (rgb[(p >> 8) & 0xff] << 8) | rgb[p & 0xff];
        }
        return pixels;
    }

    /** Red, green and blue each through its own curve; a null curve leaves that channel as it is. */
    public static int[] applyChannelCurves(int[] pixels, int[] red, int[] green, int[] blue, int width, int height) {
        int count = Math.min(pixels.length, width * height);
        for (int i = 0; i < count; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            if (red != null) {
                r = red[r];
            }
            if (green != null) {
                g = green[g];
            }
            if (blue != null) {
                b = blue[b];
            }
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        return pixels;
    }

    /** Adds value to red, green and blue, clamped to 0..255. */
    public static int[] doBrightness(int[] pixels, int value, int width, int height) {
        int count = Math.min(pixels.length, width * height);
        for (int i = 0; i < count; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (clamp(((p >> 16) & 0xff) + value) << 16)
                    | (clamp(((p >> 8) & 0xff) + value) << 8) | clamp((p & 0xff) + value);
        }
        return pixels;
    }

    /** Scales each channel's distance from mid-grey by contrast (1 = unchanged), clamped to 0..255. */
    public static int[] doContrast(int[] pixels, float contrast, int width, int height) {
        int count = Math.min(pixels.length, width * height);
        for (int i = 0; i < count; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (contrast(((p >> 16) & 0xff), contrast) << 16)
                    | (contrast(((p >> 8) & 0xff), contrast) << 8) | contrast(p & 0xff, contrast);
        }
        return pixels;
    }

    private static int contrast(int channel, float contrast) {
        return clamp((int) ((((channel / 255.0) - 0.5) * contrast + 0.5) * 255.0));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}

// Stand-in for the image editor's PhotoProcessing (its JNI library libphotoprocessing is not served), in plain
// Java: the twelve preset filters picked by list position (Original, Soft, Black, Classic, Gorgeous, Retro,
// Grace, Film, Memory, Yogurt, Fleeting, Shine), skin smoothing and skin whitening.
package com.brinelin.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public final class PhotoProcessing {
    /** The processing is available (it no longer needs a native library). */
    public static boolean isSupported = true;

    private PhotoProcessing() {
    }

    /** A filtered copy of bitmap; position 0 (Original), or one out of range, gives the bitmap itself. */
    public static Bitmap applyFilter(Bitmap bitmap, int position) {
        if (bitmap == null || position <= 0 || position > 11) {
            return bitmap;
        }
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filterPixel(pixels[i], position);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int filterPixel(int p, int position) {
        float r = (p >> 16) & 0xff;
        float g = (p >> 8) & 0xff;
        float b = p & 0xff;
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        float nr;
        float ng;
        float nb;
        switch (position) {
            case 1: // Soft: lifted shadows, a little less contrast and saturation
                nr = 20 + 0.85f * mix(grey, r, 0.9f);
                ng = 20 + 0.85f * mix(grey, g, 0.9f);
                nb = 20 + 0.85f * mix(grey, b, 0.9f);
                break;
            case 2: // Black: high-contrast black and white
                nr = ng = nb = contrast(grey, 1.5f);
                break;
            case 3: // Classic: warm, slightly stronger contrast
                nr = contrast(r * 1.08f + 8, 1.15f);
                ng = contrast(g * 1.02f, 1.15f);
                nb = contrast(b * 0.88f, 1.15f);
                break;
            case 4: // Gorgeous: cross-processed, saturated
                nr = contrast(mix(grey, r, 1.4f), 1.2f);
                ng = contrast(mix(grey, g, 1.4f) * 1.05f, 1.1f);
                nb = 0.8f * mix(grey, b, 1.4f) + 30;
                break;
            case 5: // Retro: faded and yellowed
                nr = 40 + 0.8f * r;
                ng = 30 + 0.75f * g;
                nb = 20 + 0.55f * b;
                break;
            case 6: // Grace: soft black and white
                nr = ng = nb = 25 + 0.85f * grey;
                break;
            case 7: // Film: sepia
                nr = 0.393f * r + 0.769f * g + 0.189f * b;
                ng = 0.349f * r + 0.686f * g + 0.168f * b;
                nb = 0.272f * r + 0.534f * g + 0.131f * b;
                break;
            case 8: // Memory: cyanotype, blue tone
                nr = 0.6f * grey;
                ng = 0.85f * grey + 10;
                nb = grey + 40;
                break;
            case 9: // Yogurt: bright, milky, warm
                nr = 35 + 0.9f * r;
                ng = 30 + 0.88f * g;
                nb = 25 + 0.82f * b;
                break;
            case 10: // Fleeting: desaturated sandy tone
                nr = mix(grey, r, 0.5f) * 1.1f + 10;
                ng = mix(grey, g, 0.5f) * 1.02f + 5;
                nb = mix(grey, b, 0.5f) * 0.85f;
                break;
            default: // 11, Shine: brighter midtones, more contrast and colour
                nr = contrast(gamma(mix(grey, r, 1.2f), 0.8f), 1.2f);
                ng = contrast(gamma(mix(grey, g, 1.2f), 0.8f), 1.2f);
                nb = contrast(gamma(mix(grey, b, 1.2f), 0.8f), 1.2f);
                break;
        }
        return (p & 0xff000000) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
    }

    /**
     * Smooths skin in place: skin-coloured pixels move toward a local average, by smoothValue percent
     * (0 = none, 100 = fully averaged); the averaging radius also grows with smoothValue.
     */
    public static void handleSmooth(Bitmap bitmap, float smoothValue) {
        if (bitmap == null || smoothValue <= 0) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int radius = Math.max(1, Math.round(Math.min(smoothValue, 100f) / 10f));
        int[] blurred = boxBlur(boxBlur(pixels, w, h, radius, true), w, h, radius, false);
        float amount = Math.min(smoothValue, 100f) / 100f;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (!isSkin(p)) {
                continue;
            }
            int q = blurred[i];
            pixels[i] = (p & 0xff000000)
                    | (clamp(mix(((p >> 16) & 0xff), ((q >> 16) & 0xff), amount)) << 16)
                    | (clamp(mix(((p >> 8) & 0xff), ((q >> 8) & 0xff), amount)) << 8)
                    | clamp(mix(p & 0xff, q & 0xff, amount));
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Whitens skin in place: skin-coloured pixels go through a brightening log curve whose strength is
     * level (0 = none).
     */
    public static void handleWhiteSkin(Bitmap bitmap, float level) {
        if (bitmap == null || level <= 0) {
            return;
        }
        float beta = 1f + level * 4f;
        int[] curve = new int[256];
        for (int v = 0; v < 256; v++) {
            curve[v] = clamp((float) (255.0 * Math.log(v / 255.0 * (beta - 1) + 1) / Math.log(beta)));
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (isSkin(p)) {
                pixels[i] = (p & 0xff000000) | (curve[(p >> 16) & 0xff] << 16) | (curve[(p >> 8) & 0xff] << 8) | curve[p & 0xff];
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Skin colour test in YCbCr (Cb 77..127, Cr 133..173). */
    private static boolean isSkin(int p) {
        int r = (p >> 16) & 0xff;
        int g = (p >> 8) & 0xff;
        int b = p & 0xff;
        float cb = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
        float cr = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    /** One pass of a box blur of the given radius, along rows (horizontal) or columns. */
    private static int[] boxBlur(int[] src, int w, int h, int radius, boolean horizontal) {
        int[] dst = new int[src.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int count = 0;
            for (int k = -radius; k <= radius; k++) {
                if (k >= 0 && k < length) {
                    int p = src[index(line, k, w, horizontal)];
                    sumR += (p >> 16) & 0xff;
                    sumG += (p >> 8) & 0xff;
                    sumB += p & 0xff;
                    count++;
                }
            }
            for (int pos = 0; pos < length; pos++) {
                int i = index(line, pos, w, horizontal);
                dst[i] = (src[i] & 0xff000000) | ((sumR / count) << 16) | ((sumG / count) << 8) | (sumB / count);
                int out = pos - radius;
                int in = pos + radius + 1;
                if (out >= 0) {
                    int p = src[index(line, out, w, horizontal)];
                    sumR -= (p >> 16) & 0xff;
                    sumG -= (p >> 8) & 0xff;
                    sumB -= p & 0xff;
                    count--;
                }
                if (in < length) {
                    int p = src[index(line, in, w, horizontal)];
                    sumR += (p >> 16) & 0xff;
                    sumG += (p >> 8) & 0xff;
                    sumB += p & 0xff;
                    count++;
                }
            }
        }
        return dst;
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    private static float mix(float from, float to, float amount) {
        return from + (to - from) * amount;
    }

    private static float contrast(float value, float contrast) {
        return (value - 128f) * contrast + 128f;
    }

    private static float gamma(float value, float gamma) {
        return (float) (255.0 * Math.pow(Math.max(0f, Math.min(255f, value)) / 255.0, gamma));
    }

    private static int clamp(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}

/*
 * Uploads a bitmap into a new GLES 2.0 texture with linear filtering and edge clamping, keeping
 * the texture id and bitmap size on this loader and returning the loader for chaining. Calls must
 * run on a thread with a current GL context.
 */
package app.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.ui.listeners.AppPrefsUtils;

public class TextureLoader {

    /**
     * Holds 0 after a failed load, whether no texture name was generated or the bitmap was null.
     */
    public int textureId;
    public int[] size = new int[2];

    public TextureLoader loadFromPath(Context context, String path) {
        // If this yields null, uploadBitmap records texture id 0.
        Bitmap bitmap = AppPrefsUtils.loadAssetsBitmap(context, path);
        return uploadBitmap(bitmap);
    }

    public TextureLoader uploadBitmap(Bitmap bitmap) {
        int[] outWidthHeight = this.size;
        int[] textureHandle = new int[1];
        int loadedId = 0;
        GLES20.glGenTextures(1, textureHandle, 0);
        if (textureHandle[0] != 0) {
            if (bitmap == null) {
                // With no bitmap, the texture name just generated is freed.
                GLES20.glDeleteTextures(1, textureHandle, 0);
            } else {
                if (outWidthHeight != null && outWidthHeight.length >= 2) {
                    outWidthHeight[0] = bitmap.getWidth();
                    outWidthHeight[1] = bitmap.getHeight();
                }
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // The caller's bitmap is recycled after upload and must not be used again.
                bitmap.recycle();
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                loadedId = textureHandle[0];
            }
        }
        // Written on every call, so a failure replaces any earlier id with 0.
        this.textureId = loadedId;
        return this;
    }
}

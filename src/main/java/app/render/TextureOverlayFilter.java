/*
 * Clears to black and then draws the external OES texture passed to onDraw across a full-screen
 * quad with an identity matrix. init links the program and, once per RenderState, creates a
 * separate external texture with nearest minification and linear magnification, and release
 * deletes both. onDraw samples only the texture passed in, not the one created here.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.render.filter.OesFilter;
import app.texture.RenderState;
import app.ui.listeners.AppPrefsUtils;

public class TextureOverlayFilter extends BaseGlFilter {

    public OesFilter overlayProgram;
    public RenderState texture;
    public float[] matrix = new float[16];

    public static final float[] VERTICES = { -1.0f, 1.0f, 0.0f, -1.0f, -1.0f,
            0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f };

    public TextureOverlayFilter(Context context) {
        super();

        vertexBuffer.vertexBuffer = AppPrefsUtils.createFloatBuffer(VERTICES, 0);
        overlayProgram = new OesFilter(context);
        texture = new RenderState();

        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(overlayProgram.program);
        // texture.level is where init stored the generated texture name.
        GLES20.glDeleteTextures(1, new int[] {texture.level}, 0);
    }

    @Override
    public void init() {
        overlayProgram.linkProgram();

        // The ready flag stops a second init from generating another texture.
        if (!texture.ready) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    texture.level = textures[0]);
            AppPrefsUtils.clearGlErrors();
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            texture.ready = true;
        }
    }

    @Override
    public void onDraw(int cameraTexture) {
        super.clearFrame();

        overlayProgram.useProgram();

        vertexBuffer.bindTextureCoords(overlayProgram.aTextureCoordLocation);
        vertexBuffer.bindVertexCoords(overlayProgram.aPositionLocation);
        GLES20.glUniformMatrix4fv(overlayProgram.uSTMatrixLocation, 1, false,
                matrix, 0);
        int handle = overlayProgram.sTextureLocation;

        // A zero argument skips binding, and the quad is still drawn with whatever texture and
        // sampler unit were last set.
        if (cameraTexture != 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    cameraTexture);
            GLES20.glUniform1i(handle, 0);
        }

        GLES20.glViewport(0, 0, width, height);
        vertexBuffer.draw();
    }


}

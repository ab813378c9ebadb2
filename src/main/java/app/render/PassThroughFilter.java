/*
 * Draws the input texture with the OES program on a quad built from VERTICES, using an identity
 * texture matrix. It does not clear the target first, so it draws over whatever is already there.
 * init links the program and release deletes it.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.render.filter.OesFilter;
import app.ui.listeners.AppPrefsUtils;
import app.misc.GlUtil;

public class PassThroughFilter extends BaseGlFilter {

    public OesFilter oesFilter;
    public float[] matrix = new float[16];

    /**
     * Four x,y,z corners covering clip space, in the order top-left, bottom-left, top-right,
     * bottom-right.
     */
    public static final float[] VERTICES = {-1.0f, 1.0f, 0.0f, -1.0f, -1.0f,
            0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f};

    public PassThroughFilter(Context context) {
        super();
        vertexBuffer.vertexBuffer = AppPrefsUtils.createFloatBuffer(VERTICES, 0);

        oesFilter = new OesFilter(context);

        Matrix.setIdentityM(matrix, 0);

    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(oesFilter.program);
    }

    @Override
    public void init() {
        oesFilter.linkProgram();
    }

    @Override
    public void onDraw(int textureId) {

        oesFilter.useProgram();

        vertexBuffer.bindTextureCoords(oesFilter.aTextureCoordLocation);
        vertexBuffer.bindVertexCoords(oesFilter.aPositionLocation);

        GLES20.glUniformMatrix4fv(oesFilter.uSTMatrixLocation, 1, false, matrix, 0);
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, oesFilter.sTextureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        vertexBuffer.draw();
    }
}

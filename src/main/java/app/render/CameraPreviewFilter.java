/*
 * Draws the input texture through the OES program across the whole viewport with an identity
 * texture matrix, clearing to opaque black first. init must run on the GL thread before onDraw,
 * and release deletes the linked program.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.render.filter.OesFilter;
import app.misc.GlUtil;

import com.garlalor.tools.main.ui.CameraApplication;

public class CameraPreviewFilter extends BaseGlFilter {
    public OesFilter program;
    public float[] matrix = new float[16];

    // 程序&渲染
    public CameraPreviewFilter(Context context) {
        super();
        CameraApplication application = CameraApplication.instance;
        program = new OesFilter(context);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(program.program);
    }

    @Override
    public void init() {
        program.linkProgram();
    }

    @Override
    public void onDraw(int textureId) {
        clearFrame();

        program.useProgram();
        // The matrix is reset every frame, so any transform written into it between frames is
        // discarded before upload.
        Matrix.setIdentityM(matrix, 0);

        vertexBuffer.bindTextureCoords(program.aTextureCoordLocation); // 设置纹理坐标
        vertexBuffer.bindVertexCoords(program.aPositionLocation); // 设置顶点坐标

        GLES20.glUniformMatrix4fv(program.uSTMatrixLocation, 1, false, matrix, 0);
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.sTextureLocation, 0);
        // The viewport comes from the last onOutputSizeChanged; until that is called width and
        // height are 0 and nothing visible is drawn.
        GLES20.glViewport(0, 0, width, height);

        vertexBuffer.draw();
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width; this.height = height;
    }

    @Override
    public void clearFrame() {
        super.clearFrame();

    }
}

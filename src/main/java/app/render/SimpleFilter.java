/*
 * Runs the fragment shader at fshPath over the input texture, using a shared simple vertex shader.
 * clearFrame clears the target, activates the program and binds the quad attributes. onDraw calls
 * clearFrame before binding the input to unit 0 and drawing, so subclasses that override
 * clearFrame must call super.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;

import app.render.filter.TextureFilter;
import app.misc.GlUtil;

public class SimpleFilter extends BaseGlFilter{
    public TextureFilter filterProgram;

    public SimpleFilter(Context context, String fshPath) {
        super();
        this.filterProgram = new TextureFilter(context, "filter/vsh/base/simple.glsl", fshPath);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(filterProgram.program);
    }

    @Override
    public void init() {
        filterProgram.linkProgram();
    }


    @Override
    public void onDraw(int textureId) {
        clearFrame();
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, this.filterProgram.sTextureLocation, 0);
        GLES20.glViewport(0, 0, this.width, this.height);

        vertexBuffer.draw();
    }

    @Override
    public void clearFrame() {
        super.clearFrame();
        filterProgram.useProgram();
        vertexBuffer.bindTextureCoords(filterProgram.aTextureCoordLocation);
        vertexBuffer.bindVertexCoords(filterProgram.aPositionLocation);
    }
}

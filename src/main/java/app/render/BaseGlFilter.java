/*
 * Defines the common shape of a GL render pass: subclasses link their program in init, draw a
 * given texture in onDraw and free GL objects in release, all on the thread that owns the GL
 * context. The width and height stored by onOutputSizeChanged set the viewport, and the task
 * queues let other threads hand work to the drawing thread.
 */
package app.render;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.render.geometry.QuadGeometry;

public abstract class BaseGlFilter {
    /**
     * Filled by runOnDraw; this class only enqueues, and a subclass such as FilterGroup drains the
     * queue before drawing.
     */
    public final LinkedList<Runnable> preDrawTasks = new LinkedList<>();
    public int height;
    public int width;
    public final LinkedList<Runnable> postDrawTasks = new LinkedList<>();

    public abstract void init();

    public abstract void onDraw(int textureId);

    public abstract void release();

    public QuadGeometry vertexBuffer = new QuadGeometry(true);

    public BaseGlFilter() {
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (this.preDrawTasks) {
            this.preDrawTasks.addLast(runnable);
        }
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void clearFrame() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void setFloat(int programId, String name, float value) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), value);
    }

    public void setFloatVec2(int programId, String name, float[] values) {
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(programId, name), 1, FloatBuffer.wrap(values));
    }
}

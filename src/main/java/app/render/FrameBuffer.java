/*
 * Wraps an offscreen render target. create allocates an empty RGBA texture of the given size and
 * attaches it as the color buffer of a new framebuffer object, and bind and unbind switch drawing
 * between that object and the default framebuffer. No depth attachment is made, so only color is
 * stored.
 */
package app.render;

import android.opengl.GLES20;

// 创建一个OpenGL FrameBuffer的原始对象
public class FrameBuffer {
    public int framebuffer;
    public int texture; // 纹理对象

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
    }
    // 创建一个FrameBuffer
    public FrameBuffer create(int width, int height) {
        int[] fbos = new int[1];
        int[] textures = new int[1];
        int texWidth = width;
        int texHeight = height;
        GLES20.glGenFramebuffers(1, fbos, 0);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Null data allocates storage without uploading pixels, so the contents are undefined
        // until something is drawn into them.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, texWidth, texHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (java.nio.Buffer) null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
        // GL_CLAMP_TO_EDGE also lets non-power-of-two sizes work in GLES 2.0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
        // Both bindings are reset to 0, so creating a buffer does not change where the caller is
        // drawing.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.framebuffer = fbos[0];
        this.texture = textures[0];
        return this;
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}

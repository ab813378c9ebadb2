package app.render.geometry;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;
import app.ui.listeners.AppPrefsUtils;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

import java.nio.FloatBuffer;

/**
 * 四边形图形缓冲区管理类
 * <p>
 * 该类主要用于 OpenGL 渲染上下文中，对于覆盖整个视口的四边形
 * 顶点和纹理坐标缓冲区的封装及绑定操作.
 */
public class QuadGeometry {
    // 顶点坐标
    public final float[] vertexCoords;
    // 顶点坐标缓冲区及对应纹理坐标缓冲区
    public FloatBuffer   vertexBuffer;
    public FloatBuffer   textureBuffer;

    public QuadGeometry(boolean flipHorizontal) {
        // Four corners of the full NDC quad in triangle-strip order: bottom-left, bottom-right,
        // top-left, top-right.
        vertexCoords = new float[] {-1.0f, -1.0f, 0.0f,
                1.0f, -1.0f, 0.0f,
                -1.0f,  1.0f, 0.0f,
                1.0f,  1.0f, 0.0f};

        vertexBuffer = AppPrefsUtils.createFloatBuffer(vertexCoords, 0);

        // A horizontal flip uses NORMAL rotation coordinates with the second flip flag set;
        // otherwise the default coordinates are used.
        if (flipHorizontal)
            textureBuffer = AppPrefsUtils.createFloatBuffer(TextureRotationUtil.getRotation(Rotation.NORMAL, false, true), 0);
        else
            textureBuffer = AppPrefsUtils.createFloatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION, 0);
    }

    public void draw() {
        // Draws the four vertices as a strip, which gives two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * 绑定纹理坐标到指定属性变量
     *
     * @param aTextureCoordLocation 着色器中纹理坐标属性变量的索引
     *
     * <p>该方法将纹理坐标缓冲区绑定到 OpenGL 着色器中
     * 的纹理坐标属性变量.</p>
     *
     * <p><b>配置细节：</b></p>
     * <ul>
     *     <li>每个纹理坐标包含 2 个分量（u, v）</li>
     *     <li>使用 GL_FLOAT 数据类型</li>
     *     <li>非归一化坐标</li>
     * </ul>
     *
     * <p><b>注意事项：</b></p>
     * <ul>
     *     <li>{@code textureBuffer} 为空时直接返回</li>
     *     <li>调用前应确保 OpenGL 上下文为当前上下文</li>
     *     <li>该方法会启用该顶点属性数组</li>
     * </ul>
     *
     * <p>每次 GL 调用后都会调用 {@link ImageUtils#clearGlErrors()}。</p>
     *
     * @see GLES20#glVertexAttribPointer
     * @see GLES20#glEnableVertexAttribArray(int)
     * @see ImageUtils#clearGlErrors()
     */
    public void bindTextureCoords(int aTextureCoordLocation) {
        if (textureBuffer == null) {
            return;
        }

        // Reset to 0 so the GL pointer starts at the first coordinate whatever the buffer position
        // was left at.
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        AppPrefsUtils.clearGlErrors();

        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        AppPrefsUtils.clearGlErrors();
    }

    /**
     * 将顶点坐标数据绑定到指定的顶点属性变量
     *
     * @param aPositionLocation 着色器中顶点属性变量的索引
     *
     * <p>该方法将顶点坐标缓冲区绑定到 OpenGL 着色器中
     * 的顶点属性变量，用于渲染完整的四边形图形.</p>
     *
     * <p><b>配置细节：</b></p>
     * <ul>
     *     <li>每个顶点包含 3 个坐标分量（x, y, z）</li>
     *     <li>使用 GL_FLOAT 数据类型</li>
     *     <li>顶点坐标范围为 [-1.0, 1.0]，对应标准设备坐标</li>
     * </ul>
     *
     * <p><b>注意事项：</b></p>
     * <ul>
     *     <li>{@code vertexBuffer} 为空时直接返回</li>
     *     <li>调用前应确保 OpenGL 上下文为当前上下文</li>
     *     <li>该方法会启用该顶点属性数组</li>
     * </ul>
     *
     * <p>每次 GL 调用后都会调用 {@link ImageUtils#clearGlErrors()}。</p>
     *
     * @see GLES20#glVertexAttribPointer
     * @see GLES20#glEnableVertexAttribArray(int)
     * @see ImageUtils#clearGlErrors()
     */
    public void bindVertexCoords(int aPositionLocation) {
        if (vertexBuffer == null) {
            return;
        }

        // Reset to 0 so the GL pointer starts at the first vertex whatever the buffer position was
        // left at.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        AppPrefsUtils.clearGlErrors();

        GLES20.glEnableVertexAttribArray(aPositionLocation);
        AppPrefsUtils.clearGlErrors();
    }
}

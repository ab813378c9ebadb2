package app.render.filter;

import android.content.Context;
import android.opengl.GLES20;

import app.ui.listeners.AppPrefsUtils;

/**
 * 外部纹理滤镜类
 * <p>
 * 使用 "filter/vsh/base/oes.glsl" 顶点着色器和直通片段着色器，
 * 额外获取纹理变换矩阵 uSTMatrix 和采样器 sTexture 的位置.
 */
public class OesFilter extends GlFilter {
    public int uSTMatrixLocation;
    public int sTextureLocation;

    /**
     * 构造一个处理 Oes 纹理的滤镜类
     * <p>
     * 着色器源码从提供的{@link Context context}的 assets 中读取.
     *
     * @param context 用于读取 assets 中着色器源码的上下文
     */
    public OesFilter(Context context) {
        // Both paths are assets read through the Context passed to the base constructor.
        super(context, "filter/vsh/base/oes.glsl", "filter/fsh/base/pass_through.glsl");
    }

    /**
     * 将顶点着色器和片段着色器链接成一个可执行的 OpenGL 程序
     *
     * <p>
     * <b>执行的操作：</b>
     * <ul>
     *   <li>调用基类方法创建着色器程序并获取基本属性位置</li>
     *   <li>获取纹理变换矩阵的统一变量位置（uSTMatrix）</li>
     *   <li>获取纹理采样器的统一变量位置（sTexture）</li>
     * </ul>
     * </p>
     *
     * @throws RuntimeException 如果无法获取 uSTMatrix 的位置
     *
     * @see GlFilter#linkProgram()
     * @see GLES20#glGetUniformLocation(int, String)
     */
    @Override
    public void linkProgram() {
        super.linkProgram();

        // Program 0 is not checked here, so after a failed link in the base class this lookup
        // gives -1 and throws.
        uSTMatrixLocation = GLES20.glGetUniformLocation(program, "uSTMatrix");
        AppPrefsUtils.clearGlErrors();

        // The transform matrix is required, so a missing uniform throws; a missing sTexture is
        // only stored as -1.
        if (uSTMatrixLocation == -1) {
            throw new RuntimeException("Could not get attrib location for uSTMatrix");
        }

        sTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        AppPrefsUtils.clearGlErrors();
    }
}

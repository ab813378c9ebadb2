package app.render.filter;

import android.content.Context;
import android.opengl.GLES20;

import app.ui.listeners.AppPrefsUtils;

/**
 * 纹理绘制滤镜类
 * <p>
 * 在基类的基础上额外获取纹理采样器 sTexture 的位置.
 */
public class TextureFilter extends GlFilter {
    public int sTextureLocation;

    /**
     * 三参数构造函数
     * <p>
     * 此处只读取着色器源码，OpenGL 资源在 {@linkplain GlFilter#linkProgram} 方法中创建.
     *
     * @param context 用于读取 assets 中着色器源码的上下文
     *
     * @param vertexShaderPath 该滤镜使用的顶点着色器 .glsl 程序文件路径
     * @param fragmentShaderPath 该滤镜使用的片段着色器 .glsl 程序文件路径
     */
    public TextureFilter(Context context, String vertexShaderPath, String fragmentShaderPath) {
        super(context, vertexShaderPath, fragmentShaderPath);
    }

    @Override
    public void linkProgram() {
        super.linkProgram();

        // No -1 check, so a shader without sTexture leaves the location at -1.
        sTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        AppPrefsUtils.clearGlErrors();
    }

    /**
     * The strings passed in are used directly as shader source.
     */
    public TextureFilter(String vertexShaderPath, String fragmentShaderPath) {
        super(vertexShaderPath, fragmentShaderPath);
    }
}

package app.render.filter;

import android.content.Context;
import android.opengl.GLES20;

import app.ui.listeners.AppPrefsUtils;

/**
 * OpenGL 滤镜程序抽象基类
 * <p>
 * 保存顶点和片段着色器源码，负责链接着色器程序并获取
 * aPosition 与 aTextureCoord 属性的位置.
 */
public abstract class GlFilter {
    public int program; // OpenGL 着色器程序对象的标识符句柄

    public int aPositionLocation; // 着色器程序相关属性的索引
    public int aTextureCoordLocation;

    public String vertexShaderSource;
    public String fragmentShaderSource;

    /**
     * 三参数构造函数，从 assets 读取着色器源码
     *
     * @param context 程序的上下文环境，为空时不读取源码
     * @param vertexShaderPath 顶点着色器 glsl 程序文件路径
     * @param fragmentShaderPath 片段着色器 glsl 程序文件路径
     */
    public GlFilter(Context context, String vertexShaderPath, String fragmentShaderPath) {
        if (context != null) {
            vertexShaderSource = AppPrefsUtils.loadAssetsFileContent(context, vertexShaderPath);
            fragmentShaderSource = AppPrefsUtils.loadAssetsFileContent(context, fragmentShaderPath);
        }
    }

    /**
     * 将顶点着色器和片段着色器链接成一个可执行的 OpenGL 程序
     *
     * <p>
     * <b>执行的操作：</b>
     * <ul>
     *   <li>调用{@link ImageUtils#createShaderProgram(String, String)}创建着色器程序</li>
     *   <li>获取并存储顶点位置属性（aPosition）的位置</li>
     *   <li>获取并存储纹理坐标属性（aTextureCoord）的位置</li>
     * </ul>
     * </p>
     *
     * <p>
     * <b>错误处理：</b>
     * <ul>
     *   <li>如果创建的程序句柄为 0，方法将提前返回</li>
     *   <li>在获取属性位置后调用 clearGlErrors()</li>
     *   <li>如果无法获取必需的属性位置，抛出 RuntimeException</li>
     * </ul>
     * </p>
     *
     * @throws RuntimeException 如果无法获取必需的 OpenGL 属性位置
     *
     * @see ImageUtils#clearGlErrors()
     * @see GLES20#glGetAttribLocation(int, String)
     */
    public void linkProgram() {
        program = AppPrefsUtils.createShaderProgram(vertexShaderSource, fragmentShaderSource);
        // On a failed build the attribute locations keep their old values and no exception is
        // thrown.
        if (program == 0) return;

        aPositionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        AppPrefsUtils.clearGlErrors();

        // Both attributes are required; a shader that lacks either one, or optimises it away,
        // makes this throw.
        if (aPositionLocation == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }

        aTextureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        AppPrefsUtils.clearGlErrors();

        if (aTextureCoordLocation == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }
    }

    /**
     * 将 OpenGL 上下文的着色器程序切换为此滤镜的程序
     */
    public void useProgram() {
        GLES20.glUseProgram(program);
        AppPrefsUtils.clearGlErrors();
    }

    /**
     * These arguments are stored as shader source text, not read from assets as in the
     * three-argument constructor.
     */
    public GlFilter(String vertexShaderPath, String fragmentShaderPath) {
        this.vertexShaderSource = vertexShaderPath;
        this.fragmentShaderSource = fragmentShaderPath;
    }
}

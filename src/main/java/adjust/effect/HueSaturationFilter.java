package adjust.effect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Hue rotation (radians, uniform hueAdjustment) and chroma change (the hue panel's chroma bar
 * value; 0 leaves the colours as they are, -100 greys them out, 100 doubles the chroma) in YIQ
 * space, after GPUImageHueFilter.
 */
public class HueSaturationFilter extends GPUImageFilter {
    /**
     * Hue is the angle and chroma the length of the I/Q vector. max(0.0, ...) keeps chroma at zero
     * below -100 instead of turning negative, which would flip every hue by 180 degrees.
     */
    public static final String HUE_SATURATION_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform mediump float hueAdjustment;\n"
            + "uniform mediump float chromaAdjustment;\n"
            + "const highp vec4 kRGBToYPrime = vec4(0.299, 0.587, 0.114, 0.0);\n"
            + "const highp vec4 kRGBToI = vec4(0.595716, -0.274453, -0.321263, 0.0);\n"
            + "const highp vec4 kRGBToQ = vec4(0.211456, -0.522591, 0.31135, 0.0);\n"
            + "const highp vec4 kYIQToR = vec4(1.0, 0.9563, 0.6210, 0.0);\n"
            + "const highp vec4 kYIQToG = vec4(1.0, -0.2721, -0.6474, 0.0);\n"
            + "const highp vec4 kYIQToB = vec4(1.0, -1.1070, 1.7046, 0.0);\n"
            + "void main() {\n"
            + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float YPrime = dot(color, kRGBToYPrime);\n"
            + "    highp float I = dot(color, kRGBToI);\n"
            + "    highp float Q = dot(color, kRGBToQ);\n"
            + "    highp float hue = atan(Q, I);\n"
            + "    highp float chroma = sqrt(I * I + Q * Q) * max(0.0, 1.0 + chromaAdjustment / 100.0);\n"
            + "    hue += (-hueAdjustment);\n"
            + "    Q = chroma * sin(hue);\n"
            + "    I = chroma * cos(hue);\n"
            + "    highp vec4 yIQ = vec4(YPrime, I, Q, 0.0);\n"
            + "    color.r = dot(yIQ, kYIQToR);\n"
            + "    color.g = dot(yIQ, kYIQToG);\n"
            + "    color.b = dot(yIQ, kYIQToB);\n"
            + "    gl_FragColor = color;\n"
            + "}\n";

    /** In degrees, as on the hue bar. */
    public float hue;
    /**
     * Sent to the shader unchanged; it is divided by 100 there.
     */
    public float chroma;
    public int hueLocation;
    public int chromaLocation;

    public HueSaturationFilter(float hue) {
        super(NO_FILTER_VERTEX_SHADER, HUE_SATURATION_FRAGMENT_SHADER);
        this.hue = hue;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Uniform locations exist only once the program is linked, so they are looked up here and
        // the stored values are pushed in onInitialized.
        hueLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "hueAdjustment");
        chromaLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "chromaAdjustment");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Example: hue 450 becomes 90 degrees, 1.5708 rad. A negative hue stays negative, as %
        // keeps the sign.
        setFloat(hueLocation, hue % 360.0F * 3.1415927F / 180.0F);
        setFloat(chromaLocation, chroma);
    }

    /** Public so that the activity's bar listeners can set a uniform directly. */
    @Override
    public void setFloat(int location, float value) {
        super.setFloat(location, value);
    }
}

/*
 * Builds a separable Gaussian blur by generating GLSL source from a radius. create() turns the
 * radius into an even kernel size. The constructor computes normalized weights and merges each
 * pair of neighbouring taps into one linear sample. It writes these into a vertex shader, which
 * precomputes up to 15 coordinates, and a fragment shader, which sums the weighted samples.
 * texelWidthOffset and texelHeightOffset set the sampling direction in pixels, and downsampled
 * makes output-size changes use a quarter of the size. init() must link the program before
 * onDraw() runs.
 */
package app.filter.blur;

import android.opengl.GLES20;

import app.misc.GlUtil;
import app.render.BaseGlFilter;
import app.render.filter.TextureFilter;

import java.util.Locale;

public class GaussianBlurFilter extends BaseGlFilter {

    public float texelWidthOffset;
    public float texelHeightOffset;

    public TextureFilter program;

    public boolean downsampled;

    /**
     * The kernel is the distance at which a Gaussian density of this radius falls to 0.00390625.
     * For radius 2 that distance is about 5.61, which floors to 5 and is rounded up to 6. A radius
     * below 1 gives 0. A radius above about 102 makes the sqrt argument negative, so the result is
     * NaN, which casts to 0 and yields empty shader strings.
     */
    public static GaussianBlurFilter create(int radius) {

        int kernel;
        if (radius >= 1) {
            int baseKernel = (int) Math.floor(Math.sqrt(-2 * Math.pow(radius, 2) * Math.log(0.00390625 * Math.sqrt(2 * Math.PI * Math.pow(radius, 2)))));
            // round up to an even size
            kernel = baseKernel + baseKernel % 2;

        } else {
            kernel = 0;
        }

        return new GaussianBlurFilter(kernel, radius);

    }

    /**
     * This constructor is public, so the kernel may be odd. That is why each weight array has a
     * spare zero slot at index kernel+1: the last pair of an odd kernel reads it.
     */
    public GaussianBlurFilter(int kernel, double radius) {

        String vertexShader = "";
        if (kernel >= 1) {

            double[] standardGaussian = new double[kernel + 2];

            double sum = 0;

            // Only one side of the symmetric kernel is stored. The centre weight is counted once
            // and every other weight twice, so after division the full two-sided kernel sums to 1.
            for (int i = 0; i < kernel + 1; i++) {

                double part = 1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(radius, 2.0));

                standardGaussian[i] = part * Math.exp(-(Math.pow(i, 2.0)) / (2.0 * Math.pow(radius, 2.0)));

                if (i == 0) {

                    sum += standardGaussian[i];

                } else {

                    sum += standardGaussian[i] * 2.0;

                }

            }

            for (int i = 0; i < kernel + 1; i++) {

                standardGaussian[i] /= sum;

            }

            // Counts the tap pairs on each side, for example 3 for kernel 6. The cap of 7 limits
            // the varying array to 1 + 2·7 = 15 entries.
            int index = kernel/2 + kernel%2;
            index = Math.min(index, 7);

            double[] gaussianInfo = new double[index];

            for (int i = 0; i < gaussianInfo.length; i++) {

                double firstWeight = standardGaussian[i*2 +1];
                double secondWeight = standardGaussian[i*2 +2];

                double pairWeight = standardGaussian[i*2 +1] + standardGaussian[i*2 + 2];

                // weighted offset so that one linear sample covers both taps
                double gaussianJ = (secondWeight * (i*2 + 2) + firstWeight * (i*2 + 1)) / pairWeight;

                // The merged offset always lies between the two taps. With equal weights at taps 1
                // and 2 it would be 1.5.
                gaussianInfo[i] = gaussianJ;

            }

            StringBuilder vertexShaderInfo = new StringBuilder();
            vertexShaderInfo.append(String.format("attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "uniform float texelWidthOffset;\n" +
                    "uniform float texelHeightOffset;\n" +
                    "varying vec2 blurCoordinates[%d];\n" +
                    "void main(){\n" +
                    "	gl_Position = aPosition;\n" +
                    "	vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n", 1 + gaussianInfo.length * 2));

            // Slot 0 is the centre; slots 2i+1 and 2i+2 hold the +offset and −offset of pair i.
            vertexShaderInfo.append("	blurCoordinates[0] = aTextureCoord.xy;\n");

            for (int i = 0; i < gaussianInfo.length; i++) {

                // Locale.US keeps the decimal point a '.', which GLSL requires on devices whose
                // locale uses a comma.
                vertexShaderInfo.append(String.format(Locale.US, "	blurCoordinates[%d] = aTextureCoord.xy + singleStepOffset * %f;\n"
                        + "	blurCoordinates[%d] = aTextureCoord.xy - singleStepOffset * %f;\n", i*2+1,gaussianInfo[i],i*2+2,gaussianInfo[i]));

            }

            vertexShaderInfo.append("}\n");

            vertexShader = vertexShaderInfo.toString();

        }

        String fragmentShader = "";
        if (kernel >= 1) {

            // This repeats the vertex-side weight calculation, so both loops must stay identical
            // or the offsets and weights will no longer match.
            double[] standardGaussian = new double[kernel + 2];

            double sum = 0;

            for (int i = 0; i < kernel + 1; i++) {

                double part = 1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(radius, 2.0));

                standardGaussian[i] = part * Math.exp(-(Math.pow(i, 2.0)) / (2.0 * Math.pow(radius, 2.0)));

                if (i == 0) {

                    sum += standardGaussian[i];

                } else {

                    sum += standardGaussian[i] * 2.0;

                }

            }

            for (int i = 0; i < kernel + 1; i++) {

                standardGaussian[i] /= sum;

            }

            int index = kernel/2 + kernel%2;
            index = Math.min(index, 7);

            double[] gaussianInfo = new double[index];

            for (int i = 0; i < gaussianInfo.length; i++) {

                double firstWeight = standardGaussian[i*2 +1];
                double secondWeight = standardGaussian[i*2 +2];

                double pairWeight = standardGaussian[i*2 +1] + standardGaussian[i*2 + 2];

                double gaussianJ = (secondWeight * (i*2 + 2) + firstWeight * (i*2 + 1)) / pairWeight;

                gaussianInfo[i] = gaussianJ;

            }

            StringBuilder fragmentShaderInfo = new StringBuilder();
            fragmentShaderInfo.append("uniform sampler2D sTexture;\n" +
                    "uniform highp float texelWidthOffset;\n" +
                    "uniform highp float texelHeightOffset;\n");

            fragmentShaderInfo.append(String.format("varying highp vec2 blurCoordinates[%d];\n", 1 + gaussianInfo.length * 2));

            fragmentShaderInfo.append("void main(){\n");

            fragmentShaderInfo.append("	lowp vec4 sum = vec4(0.0);\n");

            // The centre sample uses the single normalized weight at index 0.
            fragmentShaderInfo.append(String.format(Locale.US, "	sum += texture2D(sTexture, blurCoordinates[0]) * %f;\n", standardGaussian[0]));

            for (int i = 0; i < gaussianInfo.length; i++) {

                // Both samples of pair i use the summed weight of its two taps, because one linear
                // fetch stands in for both.
                fragmentShaderInfo.append(String.format(Locale.US, "	sum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n"
                        + "	sum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n", i*2+1, (standardGaussian[i*2+1] + standardGaussian[i*2+2]), i*2+2,
                        (standardGaussian[i*2+1] + standardGaussian[i*2+2])));

            }

            // taps beyond the varying limit are sampled with offsets computed in the fragment shader
            int oneStepNum = index;
            // True only when the cap was hit, that is, when the kernel exceeds 14. For kernel 20
            // the pair count is 10, capped to 7, so this loop adds pairs 7 to 9.
            if (index < (kernel / 2) + kernel % 2) {

                fragmentShaderInfo.append("	highp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n");

                for (int i = oneStepNum; i < (kernel / 2) + kernel % 2; i++) {

                    double firstWeight = standardGaussian[i*2 +1];
                    double secondWeight = standardGaussian[i*2 +2];

                    double pairWeight = standardGaussian[i*2 +1] + standardGaussian[i*2 + 2];

                    double gaussianJ = (secondWeight * (i*2 + 2) + firstWeight * (i*2 + 1)) / pairWeight;

                    fragmentShaderInfo.append(String.format(Locale.US, "	sum += texture2D(sTexture, blurCoordinates[0] + singleStepOffset * %f) * %f;\n"
                            + "	sum += texture2D(sTexture, blurCoordinates[0] - singleStepOffset * %f) * %f;\n", gaussianJ, (firstWeight + secondWeight), gaussianJ,
                            (firstWeight + secondWeight)));

                }

            }

            fragmentShaderInfo.append("	gl_FragColor = sum;\n" +
                    "}\n");

            fragmentShader = fragmentShaderInfo.toString();

        }

        // TextureFilter gets empty strings when the kernel is 0.
        program = new TextureFilter(vertexShader,fragmentShader);

        // While both offsets are 0, every coordinate equals the centre, so drawing copies the
        // input unblurred.
        texelHeightOffset = 0.0f;
        texelWidthOffset = 0.0f;
        downsampled = false;

    }

    @Override
    public void release() {

        // This deletes the GL program and needs the same GL context that linked it.
        GLES20.glDeleteProgram(program.program);

    }

    @Override
    public void init() {

        // Must run on the GL thread before the first onDraw, since that call uses the linked
        // program.
        program.linkProgram();

    }

    @Override
    public void onDraw(int texture) {

        super.clearFrame();

        // The program is made current before its uniforms are set, because glUniform calls apply
        // to the current program.
        program.useProgram();

        vertexBuffer.bindTextureCoords(program.aTextureCoordLocation);
        vertexBuffer.bindVertexCoords(program.aPositionLocation);

        // This turns a pixel step into texture coordinates: a texelWidthOffset of 1 with a width
        // of 720 gives about 0.00139, one texel.
        setFloat(program.program,"texelWidthOffset",texelWidthOffset/width);
        setFloat(program.program,"texelHeightOffset",texelHeightOffset/height);

        GlUtil.bindTexture(texture,GLES20.GL_TEXTURE0,program.sTextureLocation,0);

        GLES20.glViewport(0,0,width,height);

        vertexBuffer.draw();


    }

    /**
     * width and height feed both the viewport and the texel conversion in onDraw, so downsampled
     * must be set before this call for it to take effect.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {

        if (downsampled == false) {

            this.width = width;
            this.height = height;

        } else {

            // Integer division: 1080×1920 becomes 270×480, and any dimension below 4 becomes 0.
            int tempW = width / 4;
            int tempH = height / 4;

            this.width = tempW;
            this.height = tempH;

        }

    }

}

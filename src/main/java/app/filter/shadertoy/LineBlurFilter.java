/*
 * Draws the line_blur.glsl shadertoy shader with the input texture. Each frame it uploads the
 * resolution, the seconds since construction, a normalized center, tiltHeight and the
 * height-to-width ratio. Callers can change center and tiltHeight between draws.
 */
package app.filter.shadertoy;

import android.content.Context;
import android.opengl.GLES20;

import app.misc.GlUtil;
import app.render.MultiTextureFilter;

import java.nio.FloatBuffer;

public class LineBlurFilter extends MultiTextureFilter {

	public float center[] = new float[]{0.5f, 0.5f};
	public float tiltHeight = 0.4f;

	public final long startTime;

	public LineBlurFilter(Context context) {
		super (context, "filter/fsh/shadertoy/line_blur.glsl");

		startTime = System.currentTimeMillis();

	}

	@Override
	public void onDraw(int texture) {
		clearFrame();

		// iResolution is width, height and 1, as a vec3.
		GLES20.glUniform3fv(GLES20.glGetUniformLocation(filterProgram.program,"iResolution"),1,FloatBuffer.wrap(new float[]{width, height, 1f}));

		// Time counts from construction, so the animation starts at 0 for each new filter; 2500 ms
		// becomes 2.5.
		long deltaTime = (System.currentTimeMillis() - startTime);
        setFloat(filterProgram.program,"iGlobalTime",deltaTime / 1000f);
        setFloatVec2(filterProgram.program,"center",center);
        setFloat(filterProgram.program,"tiltHeight",tiltHeight);
        // For a 1080-wide, 1920-high output this ratio is about 1.78. A width of 0 would divide by
        // zero.
        setFloat(filterProgram.program,"ratio",(float) height / width);

		GlUtil.bindTexture(texture,GLES20.GL_TEXTURE0,filterProgram.sTextureLocation,0);

		GLES20.glViewport(0,0,width,height);

		vertexBuffer.draw();

	}
}

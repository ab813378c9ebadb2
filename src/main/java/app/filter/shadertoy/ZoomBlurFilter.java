/*
 * Draws the zoom_blur.glsl shadertoy shader with the input texture. Each frame it uploads the
 * resolution, the elapsed seconds, a normalized center, radius and the height-to-width ratio.
 * Callers can change center and radius at any time before a draw.
 */
package app.filter.shadertoy;

import android.content.Context;
import android.opengl.GLES20;

import app.misc.GlUtil;
import app.render.MultiTextureFilter;

import java.nio.FloatBuffer;

public class ZoomBlurFilter extends MultiTextureFilter {

	public float center[] = new float[]{0.5f, 0.5f};
	public float radius = 0.4f;

	public final long startTime;

	public ZoomBlurFilter(Context context) {
		super(context, "filter/fsh/shadertoy/zoom_blur.glsl");

		startTime = System.currentTimeMillis();

	}

	@Override
	public void onDraw(int texture) {
		clearFrame();

		// The vec3 has the output width and height, with 1 as the third component.
		GLES20.glUniform3fv(GLES20.glGetUniformLocation(filterProgram.program,"iResolution"),1, FloatBuffer.wrap(new float[]{width, height, 1f}));

		// Milliseconds since construction, converted to seconds: 1500 ms becomes 1.5.
		long deltaTime = (System.currentTimeMillis() - startTime);
		setFloat(filterProgram.program,"iGlobalTime",deltaTime / 1000f);
		setFloatVec2(filterProgram.program,"center",center);
		setFloat(filterProgram.program,"radius",radius);
		// The cast to float happens before the division, so integer sizes give a fractional ratio,
		// such as 0.5625 for 1920 by 1080.
		setFloat(filterProgram.program,"ratio",(float) height / width);

		GlUtil.bindTexture(texture,GLES20.GL_TEXTURE0,filterProgram.sTextureLocation,0);

		GLES20.glViewport(0,0,width,height);

		vertexBuffer.draw();

	}
}

/*
 * Passes temperature and tint to the white_balance.glsl shader on each draw, then renders the
 * input texture across the full output size.
 */
package app.filter.whitebalance;

import android.content.Context;
import android.opengl.GLES20;

import app.misc.GlUtil;
import app.render.SimpleFilter;

public class WhiteBalanceFilter extends SimpleFilter {

    public float temperature = 0.0f;
    public float tint = 0.0f;

    public WhiteBalanceFilter(Context context) {
        super(context, "filter/fsh/wb/white_balance.glsl");
    }

    @Override
    public void onDraw(int texture_id) {
        clearFrame();

        // Both values are read fresh on every draw, so a change takes effect on the next frame.
        // Both start at 0.0.
        setFloat(filterProgram.program,"temperature",temperature);
        setFloat(filterProgram.program,"tint",tint);
        GlUtil.bindTexture(texture_id,GLES20.GL_TEXTURE0,filterProgram.sTextureLocation,0);
        GLES20.glViewport(0,0,width,height);
        vertexBuffer.draw();

    }
	
}

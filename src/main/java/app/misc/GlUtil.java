package app.misc;

import android.opengl.GLES20;

public class GlUtil
{
    /**
     * Binds a 2D texture on the given texture unit (GL_TEXTURE0 + n) and points the sampler uniform
     * at that unit's index.
     */
    public static void bindTexture(int textureId, int textureUnit, int samplerLocation, int unitIndex)
    {
        // textureUnit is the GL enum and unitIndex the plain number. GL_TEXTURE1 pairs with 1.
        // Passing the enum to the uniform would point the sampler at the wrong unit.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(samplerLocation, unitIndex);
    }
}

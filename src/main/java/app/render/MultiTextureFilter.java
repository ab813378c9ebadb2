/*
 * Extends SimpleFilter with extra sampler inputs. A subclass sets textureCount before init. init
 * allocates that many TextureLoader slots and looks up uniforms named sTexture2, sTexture3 and so
 * on. Each clearFrame binds those textures to units 1 upward before onDraw binds the main input to
 * unit 0 and draws.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;

import app.texture.TextureLoader;
import app.misc.GlUtil;
import app.strings.AppHelpers;

public abstract class MultiTextureFilter extends SimpleFilter {
    public Context context;
    public int textureCount;
    public TextureLoader[] textures;
    public int[] textureHandles;

    public MultiTextureFilter(Context context, String fshPath) {
        super(context, fshPath);
        this.context = context;
        this.textureCount = 0;
    }

    public void release() {
        GLES20.glDeleteProgram(filterProgram.program);
        for (TextureLoader gl: textures) {
            GLES20.glDeleteTextures(1, new int[]{gl.textureId}, 0);
        }

    }

    public void init() {
        filterProgram.linkProgram();
        // The arrays are sized from textureCount at this point, so the count must be final before
        // init runs.
        textures = new TextureLoader[this.textureCount];
        int i = 0;
        int count;
        while (true) {
            count = this.textureCount;
            if (i >= count) {
                break;
            }
            textures[i] = new TextureLoader();
            i++;
        }
        this.textureHandles = new int[count];
        for (int index = 0; index < this.textureCount; index++) {
            // Uniform names start at suffix 2 while the units start at 1: for index 0, uniform
            // sTexture2 is bound to unit 1 in clearFrame.
            this.textureHandles[index] = GLES20.glGetUniformLocation(this.filterProgram.program, AppHelpers.newBuilderFrom("sTexture").append(index + 2).toString());
        }
    }

    public void onDraw(int textureId) {
        clearFrame();
        // The main input always uses unit 0.
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, filterProgram.sTextureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        vertexBuffer.draw();
    }


    @Override
    public void clearFrame() {
        super.clearFrame();
        int index = 0;
        while (true) {
            int count = this.textureCount;
            if (index < count) {
                // 额外纹理依次绑定到纹理单元 1, 2, ...
                int textureId = textures[index].textureId;
                GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0 + 1 + index, textureHandles[index], index + 1);
                index++;
            } else {
                return;
            }
        }
    }
}

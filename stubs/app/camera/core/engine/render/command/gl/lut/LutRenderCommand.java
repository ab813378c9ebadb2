// Stand-in for the GL renderer's LUT (colour lookup table) command (GLRender is not rebuilt). No GL: it draws nothing.
package app.camera.core.engine.render.command.gl.lut;

import app.vision.base.GlRenderCommand;

public class LutRenderCommand extends GlRenderCommand {
    public final LutData data;

    public LutRenderCommand(String key, LutData data) {
        super(key);
        this.data = data;
    }
}

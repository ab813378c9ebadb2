// Stand-in for the GL renderer's mask command (GLRender is not rebuilt). No GL: it draws nothing.
package app.camera.core.engine.render.command.gl.mask;

import app.vision.base.GlRenderCommand;

public class MaskRenderCommand extends GlRenderCommand {
    public final MaskData data;

    public MaskRenderCommand(String key, MaskData data) {
        super(key);
        this.data = data;
    }
}

// Stand-in for the GL renderer's frame command (GLRender is not rebuilt). No GL: it draws nothing.
package app.camera.core.engine.render.command.gl.frame;

import app.vision.base.GlRenderCommand;

public class FrameRenderCommand extends GlRenderCommand {
    public final FrameData data;

    public FrameRenderCommand(String key, FrameData data) {
        super(key);
        this.data = data;
    }
}

// Stand-in for the GL renderer's face-sticker command (GLRender is not rebuilt). No GL: it draws nothing.
package app.camera.core.engine.render.command.gl.sticker;

import app.vision.base.GlRenderCommand;

public class StickerRenderCommand extends GlRenderCommand {
    public final StickerData data;

    public StickerRenderCommand(String key, StickerData data) {
        super(key);
        this.data = data;
    }
}

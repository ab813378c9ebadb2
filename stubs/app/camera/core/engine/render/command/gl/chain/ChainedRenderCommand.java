// Stand-in for the GL renderer's overlay command (GLRender is not rebuilt): a chain of its own that draws an
// overlay effect (OverlayData) over the states in `commands`. No GL: it draws nothing.
package app.camera.core.engine.render.command.gl.chain;

import java.io.File;

public class ChainedRenderCommand extends RenderCommandChain {
    public final OverlayData data;

    public ChainedRenderCommand(String key, OverlayData data) {
        this.name = new File(key).getName();
        this.data = data;
    }
}

// Stand-in for the GL renderer's command chain (GLRender is not rebuilt): the commands of one effect, run in order.
// The chain goes by the name of the last named command added. No GL: running it draws nothing.
package app.camera.core.engine.render.command.gl.chain;

import app.vision.base.GlRenderCommand;
import app.vision.base.GlRenderState;

import java.util.ArrayList;
import java.util.List;

public class RenderCommandChain extends GlRenderCommand {
    public final List<GlRenderState> commands = new ArrayList<>();

    public void add(GlRenderState command) {
        commands.add(command);
        if (command instanceof GlRenderCommand && ((GlRenderCommand) command).name != null) {
            name = ((GlRenderCommand) command).name;
        }
    }

    @Override
    public void release() {
        for (GlRenderState command : commands) {
            command.release();
        }
    }
}

// Stand-in for the GL renderer's no-op command (GLRender is not rebuilt): draws nothing.
package app.camera.core.engine.render.command.gl.frame;

import app.vision.base.GlRenderCommand;

public class NoOpRenderCommand extends GlRenderCommand {
}

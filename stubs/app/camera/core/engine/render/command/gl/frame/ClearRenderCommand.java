// Stand-in for the GL renderer's clear command (GLRender is not rebuilt): clears the effect layer. No GL: does nothing.
package app.camera.core.engine.render.command.gl.frame;

import app.vision.base.GlRenderCommand;

public class ClearRenderCommand extends GlRenderCommand {
}

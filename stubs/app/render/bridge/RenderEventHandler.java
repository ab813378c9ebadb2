// Stand-in for the render bridge's event handler (part of the GL renderer, which is not rebuilt). The
// activity only creates one and hands it to RenderBridge.setEventHandler; nothing is called on it.
package app.render.bridge;

public class RenderEventHandler {
}

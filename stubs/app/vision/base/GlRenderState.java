// Stand-in for the GL renderer's render state (GLRender is not rebuilt): the base of the commands that
// RenderBridge.sendCommand hands to GLRender.queueEvent. A chain starts with a plain state. No GL: nothing to free.
package app.vision.base;

public class GlRenderState {

    public void release() {
    }
}

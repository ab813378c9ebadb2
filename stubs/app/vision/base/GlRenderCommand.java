// Stand-in for the GL renderer's render command (GLRender is not rebuilt): a named effect command that
// MainSelfie15Activity.createRenderCommand builds from an effect folder and sends through RenderBridge. It keeps its
// name (the effect folder's name, matched against effect URLs and keys), its listener and the device orientation;
// it draws nothing.
package app.vision.base;

import java.io.File;

public class GlRenderCommand extends GlRenderState {

    // Implemented by MainSelfie15Activity (onEvent), set as the listener of each command it sends.
    public interface StickerListener {
        void onEvent();
    }

    public String name;
    public StickerListener listener;
    public int orientation;

    public GlRenderCommand() {
    }

    // key is the effect folder's path; the command goes by the folder's name.
    public GlRenderCommand(String key) {
        this.name = new File(key).getName();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}

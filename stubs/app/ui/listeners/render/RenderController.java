// Stand-in for the camera's render controller (part of the GL renderer, which is not rebuilt). It hands
// the activity the renderer the camera device draws with: CameraController sets it as the device's
// previewRenderer. The activity's render bridge (built without a renderer just before) is pointed at it.
package app.ui.listeners.render;

import app.camera.CameraDevice;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class RenderController {
    public GLRender glRender;

    public RenderController(MainSelfie15Activity activity, CameraDevice camera) {
        this.glRender = camera.previewRenderer;
        if (activity.effectPanel != null) {
            activity.effectPanel.renderer = this.glRender;
        }
    }
}

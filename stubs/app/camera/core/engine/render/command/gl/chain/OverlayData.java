// Stand-in for the GL renderer's overlay effect data (GLRender is not rebuilt), read by GeometryUtil.loadOverlayData
// from an extracted effect folder: its image files in name order and its json config (null when it has none).
package app.camera.core.engine.render.command.gl.chain;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class OverlayData {
    public final List<File> images;
    public final JSONObject config;

    public OverlayData(List<File> images, JSONObject config) {
        this.images = images;
        this.config = config;
    }
}

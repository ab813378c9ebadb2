// Stand-in for the GL renderer's frame effect data (GLRender is not rebuilt), read by GeometryUtil.loadFrameData from
// an extracted effect folder: its frame images in name order.
package app.camera.core.engine.render.command.gl.frame;

import java.io.File;
import java.util.List;

public class FrameData {
    public final List<File> images;

    public FrameData(List<File> images) {
        this.images = images;
    }
}

// Stand-in for the GL renderer's LUT effect data (GLRender is not rebuilt), read by GeometryUtil.loadLutData from an
// extracted effect folder: the lookup-table image (the folder's first image in name order).
package app.camera.core.engine.render.command.gl.lut;

import java.io.File;

public class LutData {
    public final File image;

    public LutData(File image) {
        this.image = image;
    }
}

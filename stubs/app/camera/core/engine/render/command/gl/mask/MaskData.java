// Stand-in for the GL renderer's mask effect data (GLRender is not rebuilt), read by GeometryUtil.loadMaskData from an
// extracted effect folder: the mask image (the folder's first image in name order).
package app.camera.core.engine.render.command.gl.mask;

import java.io.File;

public class MaskData {
    public final File image;

    public MaskData(File image) {
        this.image = image;
    }
}

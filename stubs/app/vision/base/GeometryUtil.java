// Stand-in for the GL renderer's effect loader (GLRender is not rebuilt): reads an effect folder that
// ResourceExtractor extracted (key = the folder's path) into the data of MainSelfie15Activity.createRenderCommand's
// commands: the folder's image files (png/jpg/webp, in path order, subfolders included) and its json config (the
// first .json file, if any). A missing folder or an effect with no image throws FileNotFoundException; bad json
// throws JSONException.
package app.vision.base;

import app.camera.core.engine.render.command.gl.chain.OverlayData;
import app.camera.core.engine.render.command.gl.frame.FrameData;
import app.camera.core.engine.render.command.gl.lut.LutData;
import app.camera.core.engine.render.command.gl.mask.MaskData;
import app.camera.core.engine.render.command.gl.sticker.StickerData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeometryUtil {

    public static LutData loadLutData(String key) throws IOException {
        return new LutData(images(key).get(0));
    }

    public static MaskData loadMaskData(String key) throws IOException {
        return new MaskData(images(key).get(0));
    }

    public static FrameData loadFrameData(String key) throws IOException {
        return new FrameData(images(key));
    }

    public static OverlayData loadOverlayData(String key) throws IOException, JSONException {
        return new OverlayData(images(key), config(key));
    }

    public static StickerData loadStickerData(String key) throws IOException, JSONException {
        return new StickerData(images(key), config(key));
    }

    private static List<File> images(String key) throws IOException {
        File dir = new File(key);
        if (!dir.isDirectory()) {
            throw new FileNotFoundException("no effect folder " + key);
        }
        List<File> images = new ArrayList<>();
        collect(dir, images, ".png", ".jpg", ".jpeg", ".webp");
        if (images.isEmpty()) {
            throw new FileNotFoundException("no effect image in " + key);
        }
        return images;
    }

    private static JSONObject config(String key) throws IOException, JSONException {
        List<File> files = new ArrayList<>();
        collect(new File(key), files, ".json");
        if (files.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(files.get(0)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return new JSONObject(text.toString());
    }

    // Files under dir whose names end in one of the given suffixes, in path order.
    private static void collect(File dir, List<File> found, String... suffixes) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, found, suffixes);
                continue;
            }
            String name = child.getName().toLowerCase();
            for (String suffix : suffixes) {
                if (name.endsWith(suffix)) {
                    found.add(child);
                    break;
                }
            }
        }
    }
}

/*
 * Unpacks zip effect packages, bundled or on disk, into the folders chosen by EffectPaths.
 * extractAll clears the local effect folder and then passes each registry entry with a
 * non-negative order to extractAsset. extractAsset opens the asset, indexes the archive with
 * ZipArchive.parseEntries, reopens it and hands the index to ZipArchive.extractEntries.
 * extractFile runs the same two passes on a file on disk, extracting into the online effect
 * folder. A failure to open, parse or extract ends the call silently, so callers cannot tell
 * whether anything was written.
 */
package app.effect.resource;

import android.content.Context;
import android.content.res.AssetManager;

import app.media.util.BitmapUtil;
import app.vision.base.ZipArchive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class ResourceExtractor {

    /**
     * The folder is deleted first, so extractAsset's existence check never skips here and each
     * qualifying entry is unpacked afresh. EffectRegistry.effects and beauties must both be
     * non-null before this is called.
     */
    public static void extractAll(Context context) {
        deleteRecursively(EffectPaths.getLocalEffectDir());
        for (EffectRegistry.EffectEntry effect : EffectRegistry.effects) {
            if (effect.order >= 0) {
                extractAsset(context, effect.assetPath, effect.fileName);
            }
        }
        for (EffectRegistry.BeautyEntry beauty : EffectRegistry.beauties) {
            if (beauty.order >= 0) {
                extractAsset(context, beauty.assetPath, beauty.fileName);
            }
        }
    }

    /**
     * Deletes depth first: the files in the directory, then each subdirectory by recursion, then
     * the directory itself. Failed deletes are not checked. Any exception, such as the one raised
     * when listFiles returns null, ends the walk quietly and can leave part of the tree in place.
     * A path that does not exist, or that is a plain file, is left alone.
     */
    public static void deleteRecursively(String path) {
        try {
            File root = new File(path);
            if (root.exists() && root.isDirectory()) {
                File[] children = root.listFiles();
                if (children.length > 0) {
                    for (File child : children) {
                        if (child != null && child.exists() && child.isFile()) {
                            child.delete();
                        } else if (child != null && child.exists() && child.isDirectory()) {
                            deleteRecursively(child.getAbsolutePath());
                        }
                    }
                }
                root.delete();
            }
        } catch (Exception e) { }
    }

    /**
     * Returns true when the path already is a directory or mkdirs creates it. Returns false when a
     * plain file sits at the path or creation fails. The callers in this class ignore the result.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) return dir.isDirectory();
        return dir.mkdirs();
    }

    public static void extractAsset(Context context, String assetPath, String targetName) {
        AssetManager assets = context.getAssets();
        InputStream stream = null;
        try {
            stream = assets.open(assetPath);
        } catch (IOException e) {
            return;
        }

        // The target name is joined to the local effect folder with "/". If that path exists, the
        // whole asset is skipped; for example, target eyes0face0 is checked at
        // /ext/files/OneS10camera/LocalEffect/eyes0face0.
        String targetFile = EffectPaths.getLocalEffectDir() + "/" + targetName;
        if (new File(targetFile).exists()) return;

        ensureDirectory(EffectPaths.getLocalEffectDir());

        // The archive is read twice: first to index its entries, then to extract them.
        Map<String, ArrayList<ZipArchive.Entry>> entries = null;
        try {
            entries = ZipArchive.parseEntries(stream);
        } catch (IOException e) {

        } finally {
            BitmapUtil.closeQuietly(stream);
        }

        if (entries == null) return;

        try {
            // A fresh stream is needed because the indexing pass has already read through and
            // closed the first one.
            stream = assets.open(assetPath);
        } catch (IOException e) {
            return;
        }

        if (stream != null) {
            try {
                ZipArchive.extractEntries(stream, new File(EffectPaths.getLocalEffectDir()), entries);
            } catch (IOException e) {

            } finally {
                BitmapUtil.closeQuietly(stream);
            }
        }
    }

    /**
     * Unlike extractAsset, this method has no existence check, so the archive is extracted on
     * every call. A parse failure returns before any extraction starts.
     */
    public static void extractFile(Context context, String filePath) {
        InputStream stream = null;
        try {
            stream = new FileInputStream(filePath);
        } catch (IOException e) {
            return;
        }

        ensureDirectory(EffectPaths.getOnlineEffectDir());

        Map<String, ArrayList<ZipArchive.Entry>> entries = null;
        try {
            entries = ZipArchive.parseEntries(stream);
        } catch (IOException e) {
            return;
        } finally {
            BitmapUtil.closeQuietly(stream);
        }

        try {
            stream = new FileInputStream(filePath);
        } catch (IOException e) {
            return;
        }

        try {
            ZipArchive.extractEntries(stream, new File(EffectPaths.getOnlineEffectDir()), entries);
        } catch (IOException e) {

        } finally {
            BitmapUtil.closeQuietly(stream);
        }
    }
}

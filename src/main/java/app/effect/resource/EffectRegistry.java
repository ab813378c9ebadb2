/*
 * Holds the static lists of bundled effect and beauty packages that ResourceExtractor walks to
 * unpack assets, together with the entry types they hold. Each entry pairs an asset path derived
 * from its id with a target name that is checked in the local effect folder. Each entry also has
 * an order, and a negative order marks an entry that is never extracted. loadBeautyEffects fills
 * beauties and clearEffects resets effects. Both lists must be assigned before
 * ResourceExtractor.extractAll runs, because it iterates them without a null check.
 */
package app.effect.resource;

import app.strings.AppHelpers;

import java.util.ArrayList;
import java.util.List;

public class EffectRegistry {

    /**
     * Within this class only clearEffects assigns this list, and it leaves it empty. Until
     * something assigns it, the list is null.
     */
    public static List<EffectEntry> effects;
    public static List<BeautyEntry> beauties;

    static {
        new ArrayList<>();
    }

    /**
     * A bundled effect package. assetPath points into the app assets, and fileName is the name in
     * the local effect folder whose existence makes extractAsset skip the package.
     */
    public static class EffectEntry {
        public String assetPath;
        public String fileName;
        public String id;
        /**
         * ResourceExtractor.extractAll extracts the entry only when order is zero or more.
         */
        public int order;

        /**
         * The fourth argument is not stored. assetPath is combined from the "effects/res/" prefix,
         * the id and the ".zip" suffix through concatThree, so id must be the archive's base name.
         */
        public EffectEntry(String id, int order, String fileName, String ignored) {
            this.id = id;
            this.assetPath = AppHelpers.concatThree("effects/res/", id, ".zip");
            this.order = order;
            this.fileName = fileName;
        }
    }

    public static class BeautyEntry {
        public String assetPath;
        public String fileName;
        public String id;
        public int order;

        /**
         * Works like EffectEntry, except that the asset path uses the "beauty/res/" prefix.
         */
        public BeautyEntry(String id, int order, String fileName, String ignored) {
            this.id = id;
            this.assetPath = AppHelpers.concatThree("beauty/res/", id, ".zip");
            this.order = order;
            this.fileName = fileName;
        }
    }

    /**
     * Replaces any earlier list, so calling it again drops entries added since the last call. The
     * first entry is "none" with order -1, which extractAll skips because it extracts only orders
     * of zero or more.
     */
    public static void loadBeautyEffects() {
        (beauties = new ArrayList<>()).add(new BeautyEntry("none", -1, "none", "passthrough"));
        // These calls cover every pairing of eyes0 to eyes5 with face0 to face5, 36 in all. Each
        // passes order 3, the same string as both id and file name, the tag "bigeyes", and
        // beauties as the target list.
        AppHelpers.addItem("eyes0face0", 3, "eyes0face0", "bigeyes", beauties);
        AppHelpers.addItem("eyes0face1", 3, "eyes0face1", "bigeyes", beauties);
        AppHelpers.addItem("eyes0face2", 3, "eyes0face2", "bigeyes", beauties);
        AppHelpers.addItem("eyes0face3", 3, "eyes0face3", "bigeyes", beauties);
        AppHelpers.addItem("eyes0face4", 3, "eyes0face4", "bigeyes", beauties);
        AppHelpers.addItem("eyes0face5", 3, "eyes0face5", "bigeyes", beauties);
        AppHelpers.addItem("eyes1face0", 3, "eyes1face0", "bigeyes", beauties);
        AppHelpers.addItem("eyes1face1", 3, "eyes1face1", "bigeyes", beauties);
        AppHelpers.addItem("eyes1face2", 3, "eyes1face2", "bigeyes", beauties);
        AppHelpers.addItem("eyes1face3", 3, "eyes1face3", "bigeyes", beauties);
        AppHelpers.addItem("eyes1face4", 3, "eyes1face4", "bigeyes", beauties);
        AppHelpers.addItem("eyes1face5", 3, "eyes1face5", "bigeyes", beauties);
        AppHelpers.addItem("eyes2face0", 3, "eyes2face0", "bigeyes", beauties);
        AppHelpers.addItem("eyes2face1", 3, "eyes2face1", "bigeyes", beauties);
        AppHelpers.addItem("eyes2face2", 3, "eyes2face2", "bigeyes", beauties);
        AppHelpers.addItem("eyes2face3", 3, "eyes2face3", "bigeyes", beauties);
        AppHelpers.addItem("eyes2face4", 3, "eyes2face4", "bigeyes", beauties);
        AppHelpers.addItem("eyes2face5", 3, "eyes2face5", "bigeyes", beauties);
        AppHelpers.addItem("eyes3face0", 3, "eyes3face0", "bigeyes", beauties);
        AppHelpers.addItem("eyes3face1", 3, "eyes3face1", "bigeyes", beauties);
        AppHelpers.addItem("eyes3face2", 3, "eyes3face2", "bigeyes", beauties);
        AppHelpers.addItem("eyes3face3", 3, "eyes3face3", "bigeyes", beauties);
        AppHelpers.addItem("eyes3face4", 3, "eyes3face4", "bigeyes", beauties);
        AppHelpers.addItem("eyes3face5", 3, "eyes3face5", "bigeyes", beauties);
        AppHelpers.addItem("eyes4face0", 3, "eyes4face0", "bigeyes", beauties);
        AppHelpers.addItem("eyes4face1", 3, "eyes4face1", "bigeyes", beauties);
        AppHelpers.addItem("eyes4face2", 3, "eyes4face2", "bigeyes", beauties);
        AppHelpers.addItem("eyes4face3", 3, "eyes4face3", "bigeyes", beauties);
        AppHelpers.addItem("eyes4face4", 3, "eyes4face4", "bigeyes", beauties);
        AppHelpers.addItem("eyes4face5", 3, "eyes4face5", "bigeyes", beauties);
        AppHelpers.addItem("eyes5face0", 3, "eyes5face0", "bigeyes", beauties);
        AppHelpers.addItem("eyes5face1", 3, "eyes5face1", "bigeyes", beauties);
        AppHelpers.addItem("eyes5face2", 3, "eyes5face2", "bigeyes", beauties);
        AppHelpers.addItem("eyes5face3", 3, "eyes5face3", "bigeyes", beauties);
        AppHelpers.addItem("eyes5face4", 3, "eyes5face4", "bigeyes", beauties);
        AppHelpers.addItem("eyes5face5", 3, "eyes5face5", "bigeyes", beauties);
    }

    /**
     * Resets effects to a new empty list. While it is empty, extractAll unpacks only beauty
     * entries.
     */
    public static void clearEffects() {
        effects = new ArrayList<>();
    }

    /**
     * A record of name, level and path; unlike the two entry types above, it stores no asset path.
     */
    public static class ResourceEntry {
        public int level;
        public String name;
        public String path;

        /**
         * dirPath and type are not kept. Only name, level and path (the fourth argument) are
         * kept.
         */
        public ResourceEntry(String name, int level, String dirPath, String path, String type) {
            this.name = name;
            this.level = level;
            this.path = path;
        }
    }
}

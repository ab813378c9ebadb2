/*
 * Maps filter types to what surrounding code needs: a thumbnail bitmap read from app storage, a
 * display label, the members of a named filter group, and whether a type belongs to those groups.
 * All methods are static and keep no state. The fifty constants that getFiltersForGroup spreads
 * over its eleven group keys are the same fifty for which isExtraFilter returns true and
 * getFilterName returns a short code instead of a word label. Adding or moving a grouped filter
 * therefore means changing all three methods together.
 */
package app.filter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlalor.tools.main.filter.helper.FilterType;

import java.io.File;
import java.util.ArrayList;

public class FilterUtils {
    // Lists created and discarded at class load; they are not kept anywhere.
    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Builds the path <files dir>/thumbs/<lower-case constant name>.jpg and decodes it, so
     * FilterType.OUTSIDE_R1 reads thumbs/outside_r1.jpg under the app's private files directory.
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers must handle a null bitmap. Nothing here creates thumbnail files; they must already
     * be on disk. The read and decode run on the calling thread.
     */
    public static Bitmap loadThumbnail(Context context, FilterType type) {
        return BitmapFactory.decodeFile(new File(context.getFilesDir().getAbsolutePath(), "thumbs").getAbsolutePath() + "/" + type.name().toLowerCase() + ".jpg");
    }

    /**
     * Returns the display label through a switch over the constant, and a null type throws
     * NullPointerException when the switch evaluates it. Labels cannot be derived mechanically
     * from constant names: some change or drop parts of the name, as AM1982 gives 1982 and NASH
     * gives Nashville, so each new constant needs its own case here.
     */
    public static String getFilterName(FilterType type) {
        switch (type) {
            // Cases follow neither alphabetical nor declaration order, so find a constant by
            // searching. Because every case returns at once, case order has no effect on the
            // result.
            case STORE:
                return "Store";
            case OLD:
                return "Nostalgia";
            case PINK:
                return "Pink";
            case OSLO:
                return "Oslo";
            case ROCCO:
                return "Rococo";
            case RISE:
                return "Rise";
            case ROSY:
                return "Rosy";
            case ROMANCE:
                return "Romance";
            case SKINWHITEN:
                return "Skin Whiten";
            case SWEETS:
                return "Sweets";
            case SAKURA:
                return "Sakura";
            case REFRACTION:
                return "Refraction";
            case SUNSET:
                return "Sunset";
            case SUNDOWN:
                return "Sundown";
            case PASSTIME:
                return "Past Time";
            case GENEVA:
                return "Geneva";
            case  PRINTING:
                return "Printing";
            case REMINISCENCE:
                return "Reminiscence";
            case COLOR:
                return "Color";
            case SIERRA:
                return "Sierra";
            case SKETCH:
                return "Sketch";
            case SUNNY:
                return "Sunny";
            case SUNRISE:
                return "Sunrise";
            case SUTRO:
                return "Sutro";
            case SWEETY:
                return "Sweety";
            case TENDER:
                return "Tender";
            case TOASTER:
                return "Toaster";
            case TOY:
                return "Toy";
            case TRIANGLES_MOSAIC:
                return "Triangles Mosaic";
            case URBAN:
                return "Urban";
            case VALENCIA:
                return "Valencia";
            case VCOPENHAGEN:
                return "Copenhagen";
            case VIGNETTE:
                return "Vignette";
            case VINTAGE:
                return "Vintage";
            case VIVID:
                return "Vivid";
            case WALDEN:
                return "Walden";
            case VATHENAS:
                return "Athens";
            case WARM:
                return "Warm";
            case WHITECAT:
                return "White Cat";
            case HELSINKI:
                return "Helsinki";
            case LOLITA:
                return "Lolita";
            case LOMO:
                return "Lomo";
            case MOONLIGHT:
                return "Moon Light";
            case MULTIPLY:
                return "Multiply";
            case FABEAUTY:
                return "Face Beauty";
            case YELLOW:
                return "Yellow";
            case PROFESS:
                return "Profess";
            // The label is digits only, unlike the word labels around it.
            case AM1982:
                return "1982";
            case NASH:
                return "Nashville";
            case NATURE:
                return "Nature";
            case FREUD:
                return "Freud";
            case COCKTAIL:
                return "Cocktail";
            case GRASS:
                return "Grass";
            case GRAYSCALE:
                return "Gray Scale";
            case GREEN_HOUSE:
                return "Green House";
            case HEALTHY:
                return "Healthy";
            case YEAST:
                return "Yeast";
            case VFIJI:
                return "Fiji";
            case VINKWELL:
                return "Inkwell";
            case DOVER:
                return "Dover";
            case LATTE:
                return "Latte";
            case COOL:
                return "Cool";
            case CORAL:
                return "Coral";
            case CRAYON:
                return "Crayon";
            case CRISP:
                return "Crisp";
            case CROSSHATCH:
                return "Crosshatch";
            case EARLY_BIRD:
                return "Early Bird";
            case INTERFERENCE:
                return "Interference";
            case EMERALD:
                return "Emerald";
            case EVERGREEN:
                return "Evergreen";
            case FASTBLUR:
                return "Fast Blur";
            case FILLLIGHT:
                return "Fill Light";
            case FRESH:
                return "Fresh";
            case BITTER:
                return "Bitter";
            case ANTIQUE:
                return "Antique";
            case VNAPOLI:
                return "Napoli";
            case BEACH:
                return "Beach";
            case BLACKCAT:
                return "Black Cat";
            case BLACK_WHITE:
                return "Black White";
            case HAWAIIAN:
                return "Hawaiian";
            case F_BRIGHTNESS:
                return "Brightness";
            case VBROOKLYN:
                return "Brooklyn";
            case CALM:
                return "Calm";
            case VCLEAN:
                return "Clean";
            case F_CONTRAST:
                return "Contrast";
            case FAIRYTALE:
                return "Fairy Tale";
            case INVERT_COLOR:
                return "Invert Color";
            case VANTWERP:
                return "Antwerp";
            case TILE_MOSAIC:
                return "Tile Mosaic";
            case RAVENNA:
                return "Ravenna";
            case LATVIA:
                return "Latvia";
            case ASCII_ART:
                return "Ascii Art";
            case MONEY:
                return "Money";
            case EDGE_DETECTION:
                return "Edge Detection";
            // Constants from the groups in getFiltersForGroup get letter codes plus their trailing
            // number rather than words, e.g. OUTSIDE_R1 gives OR1 and PORTRAIT_M10 gives PM10. The
            // letter pairs OR, BC, LF, PB, PM, SA, FA, SC, AM, OV and OS all differ, which keeps
            // these codes distinct from each other.
            case OUTSIDE_R1:
                return "OR1";
            case OUTSIDE_R2:
                return "OR2";
            case OUTSIDE_R3:
                return "OR3";
            case BLACKWHITE_C1:
                return "BC1";
            case BLACKWHITE_C2:
                return "BC2";
            case BLACKWHITE_C3:
                return "BC3";
            case LIFE_F1:
                return "LF1";
            case LIFE_F2:
                return "LF2";
            case PORTRAIT_B1:
                return "PB1";
            case PORTRAIT_B2:
                return "PB2";
            case PORTRAIT_B3:
                return "PB3";
            case PORTRAIT_M1:
                return "PM1";
            case PORTRAIT_M2:
                return "PM2";
            case PORTRAIT_M3:
                return "PM3";
            case PORTRAIT_M4:
                return "PM4";
            case PORTRAIT_M5:
                return "PM5";
            case PORTRAIT_M6:
                return "PM6";
            case PORTRAIT_M7:
                return "PM7";
            case PORTRAIT_M8:
                return "PM8";
            case PORTRAIT_M9:
                return "PM9";
            case PORTRAIT_M10:
                return "PM10";
            case SEASIDE_A1:
                return "SA1";
            case SEASIDE_A2:
                return "SA2";
            case FOODIE_A1:
                return "FA1";
            case FOODIE_A2:
                return "FA2";
            case FOODIE_A3:
                return "FA3";
            case STILLLIFE_C1:
                return "SC1";
            case STILLLIFE_C2:
                return "SC2";
            case STILLLIFE_C3:
                return "SC3";
            case STILLLIFE_C4:
                return "SC4";
            case STILLLIFE_C5:
                return "SC5";
            case STILLLIFE_C6:
                return "SC6";
            case ARCHITECTURE_M1:
                return "AM1";
            case ARCHITECTURE_M2:
                return "AM2";
            case ARCHITECTURE_M3:
                return "AM3";
            case ARCHITECTURE_M4:
                return "AM4";
            case OUTSIDE_V1:
                return "OV1";
            case OUTSIDE_V2:
                return "OV2";
            case OUTSIDE_V3:
                return "OV3";
            case OUTSIDE_S1:
                return "OS1";
            case OUTSIDE_S2:
                return "OS2";
            case OUTSIDE_S3:
                return "OS3";
            case OUTSIDE_S4:
                return "OS4";
            case OUTSIDE_S5:
                return "OS5";
            case OUTSIDE_S6:
                return "OS6";
            case OUTSIDE_S7:
                return "OS7";
            case OUTSIDE_S8:
                return "OS8";
            case OUTSIDE_S9:
                return "OS9";
            case OUTSIDE_S10:
                return "OS10";
            case OUTSIDE_S11:
                return "OS11";
            // Reached by every constant without its own case, which then all share the label
            // Original.
            default:
                return "Original";
        }
    }

    /**
     * Returns a new list on each call, holding the group's constants in fixed order, so callers
     * may change it without affecting later calls. The key is compared with equals on the literal
     * side, so a null group gives an empty list rather than an exception. Any unknown or
     * differently cased key, such as "Season", also gives an empty list. Keys do not always match
     * the constant prefixes: "life" yields LIFE_F1 and LIFE_F2.
     */
    public static ArrayList<FilterType> getFiltersForGroup(String group) {
        ArrayList<FilterType> arrayList = new ArrayList<>();
        // The keys are distinct literals and the chain stops at the first match, so at most one
        // branch adds constants.
        if ("outside_r".equals(group)) {
            arrayList.add(FilterType.OUTSIDE_R1);
            arrayList.add(FilterType.OUTSIDE_R2);
            arrayList.add(FilterType.OUTSIDE_R3);
        } else if ("blackwhite".equals(group)) {
            arrayList.add(FilterType.BLACKWHITE_C1);
            arrayList.add(FilterType.BLACKWHITE_C2);
            arrayList.add(FilterType.BLACKWHITE_C3);
        } else if ("life".equals(group)) {
            arrayList.add(FilterType.LIFE_F1);
            arrayList.add(FilterType.LIFE_F2);
        } else if ("portrait_b".equals(group)) {
            arrayList.add(FilterType.PORTRAIT_B1);
            arrayList.add(FilterType.PORTRAIT_B2);
            arrayList.add(FilterType.PORTRAIT_B3);
        } else if ("portrait_m".equals(group)) {
            arrayList.add(FilterType.PORTRAIT_M1);
            arrayList.add(FilterType.PORTRAIT_M2);
            arrayList.add(FilterType.PORTRAIT_M3);
            arrayList.add(FilterType.PORTRAIT_M4);
            arrayList.add(FilterType.PORTRAIT_M5);
            arrayList.add(FilterType.PORTRAIT_M6);
            arrayList.add(FilterType.PORTRAIT_M7);
            arrayList.add(FilterType.PORTRAIT_M8);
            arrayList.add(FilterType.PORTRAIT_M9);
            arrayList.add(FilterType.PORTRAIT_M10);
        } else if ("seaside_a".equals(group)) {
            arrayList.add(FilterType.SEASIDE_A1);
            arrayList.add(FilterType.SEASIDE_A2);
        } else if ("foodie_a".equals(group)) {
            arrayList.add(FilterType.FOODIE_A1);
            arrayList.add(FilterType.FOODIE_A2);
            arrayList.add(FilterType.FOODIE_A3);
        } else if ("stilllife_c".equals(group)) {
            arrayList.add(FilterType.STILLLIFE_C1);
            arrayList.add(FilterType.STILLLIFE_C2);
            arrayList.add(FilterType.STILLLIFE_C3);
            arrayList.add(FilterType.STILLLIFE_C4);
            arrayList.add(FilterType.STILLLIFE_C5);
            arrayList.add(FilterType.STILLLIFE_C6);
        } else if ("architecture_m".equals(group)) {
            arrayList.add(FilterType.ARCHITECTURE_M1);
            arrayList.add(FilterType.ARCHITECTURE_M2);
            arrayList.add(FilterType.ARCHITECTURE_M3);
            arrayList.add(FilterType.ARCHITECTURE_M4);
        } else if ("outside_v".equals(group)) {
            arrayList.add(FilterType.OUTSIDE_V1);
            arrayList.add(FilterType.OUTSIDE_V2);
            arrayList.add(FilterType.OUTSIDE_V3);
        } else if ("season".equals(group)) {
            arrayList.add(FilterType.OUTSIDE_S1);
            arrayList.add(FilterType.OUTSIDE_S2);
            arrayList.add(FilterType.OUTSIDE_S3);
            arrayList.add(FilterType.OUTSIDE_S4);
            arrayList.add(FilterType.OUTSIDE_S5);
            arrayList.add(FilterType.OUTSIDE_S6);
            arrayList.add(FilterType.OUTSIDE_S7);
            arrayList.add(FilterType.OUTSIDE_S8);
            arrayList.add(FilterType.OUTSIDE_S9);
            arrayList.add(FilterType.OUTSIDE_S10);
            arrayList.add(FilterType.OUTSIDE_S11);
        }
        // An empty result here means the key matched none of the eleven branches, since every
        // branch adds at least two constants.
        return arrayList;
    }

    /**
     * Returns true for exactly the constants that getFiltersForGroup can return, listed here in
     * the same order, and false for every other constant through the default branch. A null
     * argument throws NullPointerException at the switch. A new grouped constant needs a case here
     * as well as in the group list and in the label switch; otherwise it is treated as a non-extra
     * filter.
     */
    public static boolean isExtraFilter(FilterType filterType) {
        switch (filterType) {
            case OUTSIDE_R1:
            case OUTSIDE_R2:
            case OUTSIDE_R3:
            case BLACKWHITE_C1:
            case BLACKWHITE_C2:
            case BLACKWHITE_C3:
            case LIFE_F1:
            case LIFE_F2:
            case PORTRAIT_B1:
            case PORTRAIT_B2:
            case PORTRAIT_B3:
            case PORTRAIT_M1:
            case PORTRAIT_M2:
            case PORTRAIT_M3:
            case PORTRAIT_M4:
            case PORTRAIT_M5:
            case PORTRAIT_M6:
            case PORTRAIT_M7:
            case PORTRAIT_M8:
            case PORTRAIT_M9:
            case PORTRAIT_M10:
            case SEASIDE_A1:
            case SEASIDE_A2:
            case FOODIE_A1:
            case FOODIE_A2:
            case FOODIE_A3:
            case STILLLIFE_C1:
            case STILLLIFE_C2:
            case STILLLIFE_C3:
            case STILLLIFE_C4:
            case STILLLIFE_C5:
            case STILLLIFE_C6:
            case ARCHITECTURE_M1:
            case ARCHITECTURE_M2:
            case ARCHITECTURE_M3:
            case ARCHITECTURE_M4:
            case OUTSIDE_V1:
            case OUTSIDE_V2:
            case OUTSIDE_V3:
            case OUTSIDE_S1:
            case OUTSIDE_S2:
            case OUTSIDE_S3:
            case OUTSIDE_S4:
            case OUTSIDE_S5:
            case OUTSIDE_S6:
            case OUTSIDE_S7:
            case OUTSIDE_S8:
            case OUTSIDE_S9:
            case OUTSIDE_S10:
            case OUTSIDE_S11:
                return true;
            default:
                return false;
        }
    }
}

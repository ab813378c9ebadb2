/*
 * Holds the asset file names of the built-in filters. It gives a directory prefix plus, for each
 * filter family, an array of lookup-table image names and an array of thumbnail names. Each LUT
 * array has a thumbnail array named for the same family, with the same length and the same
 * suffixes in the same order. So index i in one names the thumbnail for entry i in the other. The
 * arrays are public, static and not final, so any code can replace them or change their elements
 * while the app runs.
 */
package app.editor.selfie.filter;

import java.io.File;

public class FilterResourceNames {

    /**
     * Evaluates to "filter" followed by the platform separator, which is "filter/" on Android. The
     * names below carry no directory, and this is the only prefix defined here.
     */
    public static final String filterDirectory = new StringBuilder("filter").append(File.separator).toString();

    /**
     * Three entries, r1 to r3, with .png thumbnails in outsideRThumbs at the same positions.
     */
    public static String[] outsideRFilters = new String[]{"filter_lut_outside_retro_r1.png", "filter_lut_outside_retro_r2.png", "filter_lut_outside_retro_r3.png"};

    public static String[] blackWhiteFilters = new String[]{"filter_lut_blackwhite_c1.png", "filter_lut_blackwhite_c2.png", "filter_lut_blackwhite_c3.png"};

    public static String[] lifeFilters = new String[]{"filter_lut_life_k1.png", "filter_lut_life_k2.png"};

    public static String[] portraitBFilters = new String[]{"filter_lut_portrait_b0.png", "filter_lut_portrait_b1.png", "filter_lut_portrait_b2.png"};

    /**
     * Ten entries numbered m01 to m10 with two digits, unlike the one-digit suffixes of the other
     * families.
     */
    public static String[] portraitMFilters = new String[]{"filter_lut_portrait_m01.png", "filter_lut_portrait_m02.png", "filter_lut_portrait_m03.png", "filter_lut_portrait_m04.png", "filter_lut_portrait_m05.png", "filter_lut_portrait_m06.png", "filter_lut_portrait_m07.png", "filter_lut_portrait_m08.png", "filter_lut_portrait_m09.png", "filter_lut_portrait_m10.png"};

    public static String[] foodieFilters = new String[]{"filter_lut_foodie_a0.png", "filter_lut_foodie_a1.png", "filter_lut_foodie_a2.png"};

    /**
     * Only two entries, a0 and a1, matched by the two .jpg names in seasideThumbs.
     */
    public static String[] seasideFilters = new String[]{"filter_lut_seaside_a0.png", "filter_lut_seaside_a1.png"};

    public static String[] stillLifeFilters = new String[]{"filter_lut_stilllife_c0.png", "filter_lut_stilllife_c1.png", "filter_lut_stilllife_c2.png", "filter_lut_stilllife_c3.png", "filter_lut_stilllife_c4.png", "filter_lut_stilllife_c5.png"};

    public static String[] architectureFilters = new String[]{"filter_lut_architecture_m0.png", "filter_lut_architecture_m1.png", "filter_lut_architecture_m2.png", "filter_lut_architecture_m3.png"};

    public static String[] outsideVFilters = new String[]{"filter_lut_outside_v0.png", "filter_lut_outside_v1.png", "filter_lut_outside_v2.png"};

    /**
     * Eleven entries: nine are .png and the last two are .jpg. Code that builds these names from a
     * pattern must keep each entry's own extension.
     */
    public static String[] seasonFilters = new String[]{"filter_lut_season_s0.png", "filter_lut_season_s1.png", "filter_lut_season_s2.png", "filter_lut_season_w0.png", "filter_lut_season_w1.png", "filter_lut_season_w2.png", "filter_lut_season_w3.png", "filter_lut_season_venus.png", "filter_lut_season_warm.png", "filter_lut_season_blue.jpg", "filter_lut_season_yellow.jpg"};

    /**
     * Thumbnails for the first three families are .png. From portraitBThumbs on they are .jpg,
     * even where the matching LUT is .png.
     */
    public static String[] outsideRThumbs = new String[]{"filter_thumb_outside_retro_r1.png", "filter_thumb_outside_retro_r2.png", "filter_thumb_outside_retro_r3.png"};

    public static String[] blackWhiteThumbs = new String[]{"filter_thumb_blackwhite_c1.png", "filter_thumb_blackwhite_c2.png", "filter_thumb_blackwhite_c3.png"};

    public static String[] lifeThumbs = new String[]{"filter_thumb_life_k1.png", "filter_thumb_life_k2.png"};

    public static String[] portraitBThumbs = new String[]{"filter_thumb_portrait_b0.jpg", "filter_thumb_portrait_b1.jpg", "filter_thumb_portrait_b2.jpg"};

    public static String[] portraitMThumbs = new String[]{"filter_thumb_portrait_m01.jpg", "filter_thumb_portrait_m02.jpg", "filter_thumb_portrait_m03.jpg", "filter_thumb_portrait_m04.jpg", "filter_thumb_portrait_m05.jpg", "filter_thumb_portrait_m06.jpg", "filter_thumb_portrait_m07.jpg", "filter_thumb_portrait_m08.jpg", "filter_thumb_portrait_m09.jpg", "filter_thumb_portrait_m10.jpg"};

    public static String[] foodieThumbs = new String[]{"filter_thumb_foodie_a0.jpg", "filter_thumb_foodie_a1.jpg", "filter_thumb_foodie_a2.jpg"};

    public static String[] seasideThumbs = new String[]{"filter_thumb_seaside_a0.jpg", "filter_thumb_seaside_a1.jpg"};

    public static String[] stillLifeThumbs = new String[]{"filter_thumb_stilllife_c0.jpg", "filter_thumb_stilllife_c1.jpg", "filter_thumb_stilllife_c2.jpg", "filter_thumb_stilllife_c3.jpg", "filter_thumb_stilllife_c4.jpg", "filter_thumb_stilllife_c5.jpg"};

    public static String[] architectureThumbs = new String[]{"filter_thumb_architecture_m0.jpg", "filter_thumb_architecture_m1.jpg", "filter_thumb_architecture_m2.jpg", "filter_thumb_architecture_m3.jpg"};

    public static String[] outsideVThumbs = new String[]{"filter_thumb_outside_v0.jpg", "filter_thumb_outside_v1.jpg", "filter_thumb_outside_v2.jpg"};

    /**
     * All eleven season thumbnails are .jpg, including the nine whose LUT is .png.
     */
    public static String[] seasonThumbs = new String[]{"filter_thumb_season_s0.jpg", "filter_thumb_season_s1.jpg", "filter_thumb_season_s2.jpg", "filter_thumb_season_w0.jpg", "filter_thumb_season_w1.jpg", "filter_thumb_season_w2.jpg", "filter_thumb_season_w3.jpg", "filter_thumb_season_venus.jpg", "filter_thumb_season_warm.jpg", "filter_thumb_season_blue.jpg", "filter_thumb_season_yellow.jpg"};
}

package app.download;

/**
 * Dimension resource ids read by the font and editor views.
 * Each alias holds the same int as the R.dimen field of the same name.
 */
public final class DimenResources {

    /**
     * Each alias copies the R.dimen field of the same name, so renaming a resource means renaming
     * its alias too.
     */
    public static final int edit_crop_view_margin = R.dimen.edit_crop_view_margin;
    public static final int edit_image_bottom_bar_height = R.dimen.edit_image_bottom_bar_height;
    public static final int font_default_corner_radius = R.dimen.font_default_corner_radius;
    public static final int font_default_horizontal_text_size = R.dimen.font_default_horizontal_text_size;
    public static final int font_default_trace_width = R.dimen.font_default_trace_width;
    public static final int title_bar_height = R.dimen.title_bar_height;
}

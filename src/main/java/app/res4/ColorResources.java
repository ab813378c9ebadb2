/*
 * Holds a flat table of named int identifiers as public static final fields of one final class,
 * with no methods and no mutable state. Most fields get their value at the declaration, which
 * makes them compile-time constants that javac copies into every class reading them. The fifteen
 * fields declared without a value are blank finals set once by the static block at the end, so
 * readers fetch them at run time after this class is initialized. In declaration order, with each
 * blank final placed at its own declaration, the values strictly increase, some neighbours are
 * separated by gaps, and no two fields share a value.
 */
package app.res4;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, but an instance carries no state and every field is meant to be read
 * statically, as in ColorResources.white.
 */
public final class ColorResources {
    /**
     * A field initialized inline like this is a constant expression. Other classes hold a copied
     * literal, so changing the value here only reaches them after they are recompiled. Such a
     * field may also serve as a case label in a switch.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f050000;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f050001;
    public static final int abc_btn_colored_borderless_text_material = 0x7f050002;
    public static final int abc_btn_colored_text_material = 0x7f050003;
    public static final int abc_color_highlight_material = 0x7f050004;
    public static final int abc_decor_view_status_guard = 0x7f050005;
    public static final int abc_decor_view_status_guard_light = 0x7f050006;
    public static final int abc_hint_foreground_material_dark = 0x7f050007;
    public static final int abc_hint_foreground_material_light = 0x7f050008;
    public static final int abc_input_method_navigation_guard = 0x7f050009;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f05000a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f05000b;
    public static final int abc_primary_text_material_dark = 0x7f05000c;
    public static final int abc_primary_text_material_light = 0x7f05000d;
    public static final int abc_search_url_text = 0x7f05000e;
    public static final int abc_search_url_text_normal = 0x7f05000f;
    public static final int abc_search_url_text_pressed = 0x7f050010;
    public static final int abc_search_url_text_selected = 0x7f050011;
    public static final int abc_secondary_text_material_dark = 0x7f050012;
    public static final int abc_secondary_text_material_light = 0x7f050013;
    public static final int abc_tint_btn_checkable = 0x7f050014;
    public static final int abc_tint_default = 0x7f050015;
    public static final int abc_tint_edittext = 0x7f050016;
    public static final int abc_tint_seek_thumb = 0x7f050017;
    public static final int abc_tint_spinner = 0x7f050018;
    public static final int abc_tint_switch_track = 0x7f050019;
    /**
     * This is a blank final: the declaration has no value, and the compiler requires the static
     * block to assign it exactly once, so deleting that assignment or adding a second is a compile
     * error. It is not a constant expression, so it cannot be a switch case label, and every use
     * reads the field at run time. It receives 0x7f05001a, one above abc_tint_switch_track
     * (0x7f050019) and one below accent_material_dark (0x7f05001b).
     */
    public static final int accent_color;
    public static final int accent_material_dark = 0x7f05001b;
    public static final int accent_material_light = 0x7f05001c;
    /**
     * The value jumps here from 0x7f05001c to 0x7f050021, and the values in between belong to no
     * field in this class. Code must therefore not derive one identifier from another by adding an
     * offset, nor assume the values are consecutive.
     */
    public static final int androidx_core_ripple_material_light = 0x7f050021;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f050022;
    public static final int art_cam_editor_accent_color = 0x7f050041;
    public static final int background_floating_material_dark = 0x7f050043;
    public static final int background_floating_material_light = 0x7f050044;
    public static final int background_material_dark = 0x7f050045;
    public static final int background_material_light = 0x7f050046;
    public static final int beauty_zoomtip_textcolor = 0x7f05004a;
    public static final int black_overlay = 0x7f050053;
    public static final int bright_foreground_disabled_material_dark = 0x7f05005a;
    public static final int bright_foreground_disabled_material_light = 0x7f05005b;
    public static final int bright_foreground_inverse_material_dark = 0x7f05005c;
    public static final int bright_foreground_inverse_material_light = 0x7f05005d;
    public static final int bright_foreground_material_dark = 0x7f05005e;
    public static final int bright_foreground_material_light = 0x7f05005f;
    public static final int button_material_dark = 0x7f050060;
    public static final int button_material_light = 0x7f050061;
    public static final int card_background = 0x7f050064;
    public static final int card_shadow = 0x7f050065;
    public static final int cardview_dark_background = 0x7f050066;
    public static final int cardview_light_background = 0x7f050067;
    public static final int cardview_shadow_end_color = 0x7f050068;
    public static final int cardview_shadow_start_color = 0x7f050069;
    public static final int charging_battery_bg = 0x7f05006a;
    public static final int collage_border_bg_thumb = 0x7f05006d;
    public static final int collage_border_color = 0x7f05006e;
    public static final int collage_border_thumb = 0x7f05006f;
    public static final int collage_selected_border_color = 0x7f050070;
    /**
     * Both fields on this line and the next are blank finals, assigned 0x7f050089 and 0x7f05008a
     * in the static block. dark_seek_divider_color below then skips to 0x7f05008c, so 0x7f05008b
     * is unused here.
     */
    public static final int cool_mi_accent_color;
    public static final int cool_s20_accent_color;
    public static final int dark_seek_divider_color = 0x7f05008c;
    /**
     * These three blank finals take the consecutive values 0x7f05008d, 0x7f05008e and 0x7f05008f,
     * continuing directly after dark_seek_divider_color and ending just before
     * dim_foreground_disabled_material_dark at 0x7f05009a.
     */
    public static final int dark_text_color;
    public static final int dark_theme_divider_color;
    public static final int dark_theme_text_color;
    public static final int dim_foreground_disabled_material_dark = 0x7f05009a;
    public static final int dim_foreground_disabled_material_light = 0x7f05009b;
    public static final int dim_foreground_material_dark = 0x7f05009c;
    public static final int dim_foreground_material_light = 0x7f05009d;
    public static final int edit_checkbox_selectd = 0x7f05009f;
    public static final int error_color_material_dark = 0x7f0500a5;
    public static final int error_color_material_light = 0x7f0500a6;
    public static final int foreground_material_dark = 0x7f0500c1;
    public static final int foreground_material_light = 0x7f0500c2;
    public static final int function_item_text_color = 0x7f0500c3;
    public static final int function_item_text_color_white = 0x7f0500c4;
    public static final int gnt_ad_green = 0x7f0500c9;
    public static final int gnt_black = 0x7f0500ca;
    public static final int gnt_blue = 0x7f0500cb;
    public static final int gnt_gray = 0x7f0500cc;
    public static final int gnt_green = 0x7f0500cd;
    public static final int gnt_outline = 0x7f0500ce;
    public static final int gnt_red = 0x7f0500cf;
    public static final int gnt_test_background_color = 0x7f0500d0;
    public static final int gnt_test_background_color_2 = 0x7f0500d1;
    public static final int gnt_white = 0x7f0500d2;
    public static final int guide_set_default_window_bg = 0x7f0500d3;
    public static final int highlighted_text_material_dark = 0x7f0500d5;
    public static final int highlighted_text_material_light = 0x7f0500d6;
    public static final int hint_foreground_material_dark = 0x7f0500d7;
    public static final int hint_foreground_material_light = 0x7f0500d8;
    /**
     * hw_accent_color is a blank final assigned 0x7f0500da, which lies between
     * hint_foreground_material_light (0x7f0500d8) and lite_blue (0x7f0500e7).
     */
    public static final int hw_accent_color;
    public static final int lite_blue = 0x7f0500e7;
    public static final int main_backgroud = 0x7f0500e8;
    public static final int material_blue_grey_800 = 0x7f0500ea;
    public static final int material_blue_grey_900 = 0x7f0500eb;
    public static final int material_blue_grey_950 = 0x7f0500ec;
    public static final int material_deep_teal_200 = 0x7f0500ed;
    public static final int material_deep_teal_500 = 0x7f0500ee;
    public static final int material_grey_100 = 0x7f0500ef;
    public static final int material_grey_300 = 0x7f0500f0;
    public static final int material_grey_50 = 0x7f0500f1;
    public static final int material_grey_600 = 0x7f0500f2;
    public static final int material_grey_800 = 0x7f0500f3;
    public static final int material_grey_850 = 0x7f0500f4;
    public static final int material_grey_900 = 0x7f0500f5;
    public static final int materialcolorpicker__black = 0x7f0500f6;
    public static final int materialcolorpicker__blue = 0x7f0500f7;
    public static final int materialcolorpicker__dialogcolor = 0x7f0500f8;
    public static final int materialcolorpicker__dribble = 0x7f0500f9;
    public static final int materialcolorpicker__dribbledark = 0x7f0500fa;
    public static final int materialcolorpicker__green = 0x7f0500fb;
    public static final int materialcolorpicker__grey = 0x7f0500fc;
    public static final int materialcolorpicker__lightgrey = 0x7f0500fd;
    public static final int materialcolorpicker__red = 0x7f0500fe;
    public static final int materialcolorpicker__white = 0x7f0500ff;
    public static final int middle_view_bg_color = 0x7f050101;
    /**
     * mix_accent_color gets 0x7f050102 from the static block, one above middle_view_bg_color and
     * two below nice_accent_color.
     */
    public static final int mix_accent_color;
    public static final int nice_accent_color = 0x7f050104;
    public static final int nice_video_accent_color = 0x7f050105;
    public static final int notification_action_color_filter = 0x7f050107;
    public static final int notification_icon_bg_color = 0x7f050108;
    public static final int notification_material_background_media_default_color = 0x7f050109;
    /**
     * os13_accent_color and os14_accent_color receive 0x7f05010a and 0x7f05010b, directly before
     * poster_maker_accent_color at 0x7f05010c.
     */
    public static final int os13_accent_color;
    public static final int os14_accent_color;
    public static final int poster_maker_accent_color = 0x7f05010c;
    public static final int primary_dark_material_dark = 0x7f050110;
    public static final int primary_dark_material_light = 0x7f050111;
    public static final int primary_material_dark = 0x7f050112;
    public static final int primary_material_light = 0x7f050113;
    public static final int primary_text_default_material_dark = 0x7f050114;
    public static final int primary_text_default_material_light = 0x7f050115;
    public static final int primary_text_disabled_material_dark = 0x7f050116;
    public static final int primary_text_disabled_material_light = 0x7f050117;
    public static final int rate_star_dialog_gray = 0x7f05011d;
    public static final int rate_star_dialog_title = 0x7f05011e;
    public static final int rate_star_dialog_yellow = 0x7f05011f;
    /**
     * rippelColor is a separate field from ripple_color on the next line. It holds 0x7f050124
     * against 0x7f050125, so the two are not interchangeable and a typo between them silently
     * selects the other value.
     */
    public static final int rippelColor;
    public static final int ripple_color = 0x7f050125;
    public static final int ripple_material_dark = 0x7f050126;
    public static final int ripple_material_light = 0x7f050127;
    /**
     * s10_accent_color, s20_accent_color and s2_accent_color are ordered by name rather than by
     * numeric suffix. They receive the consecutive values 0x7f050128, 0x7f050129 and 0x7f05012a in
     * that same order, immediately before save_options_description_color.
     */
    public static final int s10_accent_color;
    public static final int s20_accent_color;
    public static final int s2_accent_color;
    public static final int save_options_description_color = 0x7f05012b;
    public static final int save_options_save_button_color = 0x7f05012c;
    public static final int save_options_subscript_color = 0x7f05012d;
    public static final int save_options_title_color = 0x7f05012e;
    public static final int save_options_underline_color = 0x7f05012f;
    public static final int second_bottom_bar_color = 0x7f050131;
    public static final int secondary_text_default_material_dark = 0x7f050132;
    public static final int secondary_text_default_material_light = 0x7f050133;
    public static final int secondary_text_disabled_material_dark = 0x7f050134;
    public static final int secondary_text_disabled_material_light = 0x7f050135;
    public static final int switch_thumb_disabled_material_dark = 0x7f05013d;
    public static final int switch_thumb_disabled_material_light = 0x7f05013e;
    public static final int switch_thumb_material_dark = 0x7f05013f;
    public static final int switch_thumb_material_light = 0x7f050140;
    public static final int switch_thumb_normal_material_dark = 0x7f050141;
    public static final int switch_thumb_normal_material_light = 0x7f050142;
    public static final int text_color = 0x7f050145;
    public static final int text_color_white = 0x7f050147;
    public static final int tooltip_background_dark = 0x7f050149;
    public static final int tooltip_background_light = 0x7f05014a;
    public static final int top_and_bottom_bar_color = 0x7f05014b;
    public static final int translucent = 0x7f05014c;
    public static final int transparent_color = 0x7f050155;
    public static final int video_accent_color = 0x7f050156;
    public static final int white = 0x7f05015a;
    /**
     * white_divider_color is assigned 0x7f05015b, one above white. white_text_color then jumps to
     * 0x7f050163, leaving the values between them unused here.
     */
    public static final int white_divider_color;
    public static final int white_text_color = 0x7f050163;
    public static final int window_background = 0x7f050166;

    static {
        // The static block runs once, when the class is initialized, and assigns every blank final
        // declared above, one line per field. Each assigned value falls between the values of the
        // fields declared just before and after it. Anything that reads these fields through
        // another static initializer of this class would see them only after this block has run.
        accent_color = 0x7f05001a;
        cool_mi_accent_color = 0x7f050089;
        cool_s20_accent_color = 0x7f05008a;
        dark_text_color = 0x7f05008d;
        dark_theme_divider_color = 0x7f05008e;
        dark_theme_text_color = 0x7f05008f;
        hw_accent_color = 0x7f0500da;
        mix_accent_color = 0x7f050102;
        os13_accent_color = 0x7f05010a;
        os14_accent_color = 0x7f05010b;
        rippelColor = 0x7f050124;
        s10_accent_color = 0x7f050128;
        s20_accent_color = 0x7f050129;
        s2_accent_color = 0x7f05012a;
        // This is the final assignment, and the block holds fifteen, matching the fifteen blank
        // finals. A new field declared without a value needs its own assignment added here before
        // the class will compile.
        white_divider_color = 0x7f05015b;
    }
}

/*
 * Lists Android color resource ids as int constants for lookups such as Resources.getColor. Each
 * carries the 0x7F05 prefix, which in Android's id layout pairs the app package byte with the
 * color type byte. The ids rise in the alphabetical order of the names. Most fields are
 * compile-time constants inlined into callers when those compile; accent_color,
 * poster_maker_accent_color and white_text_color are blank finals filled by the static block and
 * read through this class at run time. The clipboard tab listeners use accent_color for the
 * selected label and white_text_color for the rest.
 */
package app.clipboard.ui;

/**
 * Color resource ids.
 */
public final class ColorRes {

    /**
     * The abc_ group runs without a break from 0x7F050000 to 0x7F050019, 26 ids, ending one below
     * accent_color's 0x7F05001A. Dark/light pairs sit on adjacent ids with dark first, since
     * "dark" sorts before "light", as with dark 0x7F050000 and light 0x7F050001 here.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7F050000;
    public static final int abc_background_cache_hint_selector_material_light = 0x7F050001;
    public static final int abc_btn_colored_borderless_text_material = 0x7F050002;
    public static final int abc_btn_colored_text_material = 0x7F050003;
    public static final int abc_color_highlight_material = 0x7F050004;
    public static final int abc_decor_view_status_guard = 0x7F050005;
    public static final int abc_decor_view_status_guard_light = 0x7F050006;
    public static final int abc_hint_foreground_material_dark = 0x7F050007;
    public static final int abc_hint_foreground_material_light = 0x7F050008;
    public static final int abc_input_method_navigation_guard = 0x7F050009;
    public static final int abc_primary_text_disable_only_material_dark = 0x7F05000A;
    public static final int abc_primary_text_disable_only_material_light = 0x7F05000B;
    public static final int abc_primary_text_material_dark = 0x7F05000C;
    public static final int abc_primary_text_material_light = 0x7F05000D;
    public static final int abc_search_url_text = 0x7F05000E;
    public static final int abc_search_url_text_normal = 0x7F05000F;
    public static final int abc_search_url_text_pressed = 0x7F050010;
    public static final int abc_search_url_text_selected = 0x7F050011;
    public static final int abc_secondary_text_material_dark = 0x7F050012;
    public static final int abc_secondary_text_material_light = 0x7F050013;
    public static final int abc_tint_btn_checkable = 0x7F050014;
    public static final int abc_tint_default = 0x7F050015;
    public static final int abc_tint_edittext = 0x7F050016;
    public static final int abc_tint_seek_thumb = 0x7F050017;
    public static final int abc_tint_spinner = 0x7F050018;
    public static final int abc_tint_switch_track = 0x7F050019;
    /**
     * A blank final assigned 0x7F05001A in the static block; because it is not a constant
     * expression, callers read it at run time, and it cannot be a switch case label or an
     * annotation value.
     */
    public static final int accent_color;
    /**
     * accent_material_dark 0x7F05001B follows accent_color 0x7F05001A because "c" sorts before "m"
     * at the first character where the names differ.
     */
    public static final int accent_material_dark = 0x7F05001B;
    public static final int accent_material_light = 0x7F05001C;
    public static final int androidx_core_ripple_material_light = 0x7F050021;
    public static final int androidx_core_secondary_text_default_material_light = 0x7F050022;
    /**
     * This is one of several *_accent_color entries placed by name through the list; among them,
     * only accent_color and poster_maker_accent_color are set in the static block.
     */
    public static final int art_cam_editor_accent_color = 0x7F050041;
    /**
     * Two dark/light pairs take the consecutive ids 0x7F050043 to 0x7F050046.
     */
    public static final int background_floating_material_dark = 0x7F050043;
    public static final int background_floating_material_light = 0x7F050044;
    public static final int background_material_dark = 0x7F050045;
    public static final int background_material_light = 0x7F050046;
    public static final int beauty_zoomtip_textcolor = 0x7F05004A;
    public static final int black_overlay = 0x7F050053;
    public static final int bright_foreground_disabled_material_dark = 0x7F05005A;
    public static final int bright_foreground_disabled_material_light = 0x7F05005B;
    public static final int bright_foreground_inverse_material_dark = 0x7F05005C;
    public static final int bright_foreground_inverse_material_light = 0x7F05005D;
    public static final int bright_foreground_material_dark = 0x7F05005E;
    public static final int bright_foreground_material_light = 0x7F05005F;
    public static final int button_material_dark = 0x7F050060;
    public static final int button_material_light = 0x7F050061;
    public static final int card_background = 0x7F050064;
    public static final int card_shadow = 0x7F050065;
    public static final int cardview_dark_background = 0x7F050066;
    public static final int cardview_light_background = 0x7F050067;
    public static final int cardview_shadow_end_color = 0x7F050068;
    public static final int cardview_shadow_start_color = 0x7F050069;
    public static final int charging_battery_bg = 0x7F05006A;
    /**
     * The collage_ entries take 0x7F05006D to 0x7F050070, and collage_selected_border_color comes
     * last because "s" sorts after "b".
     */
    public static final int collage_border_bg_thumb = 0x7F05006D;
    public static final int collage_border_color = 0x7F05006E;
    public static final int collage_border_thumb = 0x7F05006F;
    public static final int collage_selected_border_color = 0x7F050070;
    public static final int cool_mi_accent_color = 0x7F050089;
    public static final int cool_s20_accent_color = 0x7F05008A;
    public static final int dark_seek_divider_color = 0x7F05008C;
    public static final int dark_text_color = 0x7F05008D;
    public static final int dark_theme_divider_color = 0x7F05008E;
    public static final int dark_theme_text_color = 0x7F05008F;
    public static final int dim_foreground_disabled_material_dark = 0x7F05009A;
    public static final int dim_foreground_disabled_material_light = 0x7F05009B;
    public static final int dim_foreground_material_dark = 0x7F05009C;
    public static final int dim_foreground_material_light = 0x7F05009D;
    public static final int edit_checkbox_selectd = 0x7F05009F;
    public static final int error_color_material_dark = 0x7F0500A5;
    public static final int error_color_material_light = 0x7F0500A6;
    public static final int foreground_material_dark = 0x7F0500C1;
    public static final int foreground_material_light = 0x7F0500C2;
    public static final int function_item_text_color = 0x7F0500C3;
    public static final int function_item_text_color_white = 0x7F0500C4;
    /**
     * The gnt_ colours fill ten consecutive ids, 0x7F0500C9 to 0x7F0500D2;
     * gnt_test_background_color_2 follows the name without the suffix, because a longer name with
     * the same start sorts later.
     */
    public static final int gnt_ad_green = 0x7F0500C9;
    public static final int gnt_black = 0x7F0500CA;
    public static final int gnt_blue = 0x7F0500CB;
    public static final int gnt_gray = 0x7F0500CC;
    public static final int gnt_green = 0x7F0500CD;
    public static final int gnt_outline = 0x7F0500CE;
    public static final int gnt_red = 0x7F0500CF;
    public static final int gnt_test_background_color = 0x7F0500D0;
    public static final int gnt_test_background_color_2 = 0x7F0500D1;
    public static final int gnt_white = 0x7F0500D2;
    public static final int guide_set_default_window_bg = 0x7F0500D3;
    public static final int highlighted_text_material_dark = 0x7F0500D5;
    public static final int highlighted_text_material_light = 0x7F0500D6;
    public static final int hint_foreground_material_dark = 0x7F0500D7;
    public static final int hint_foreground_material_light = 0x7F0500D8;
    public static final int hw_accent_color = 0x7F0500DA;
    public static final int lite_blue = 0x7F0500E7;
    public static final int main_backgroud = 0x7F0500E8;
    /**
     * The material_ palette spans twelve consecutive ids, 0x7F0500EA to 0x7F0500F5, sorted as
     * text: material_grey_50 at 0x7F0500F1 comes after material_grey_300 at 0x7F0500F0 because "5"
     * is compared with "3", not 50 with 300.
     */
    public static final int material_blue_grey_800 = 0x7F0500EA;
    public static final int material_blue_grey_900 = 0x7F0500EB;
    public static final int material_blue_grey_950 = 0x7F0500EC;
    public static final int material_deep_teal_200 = 0x7F0500ED;
    public static final int material_deep_teal_500 = 0x7F0500EE;
    public static final int material_grey_100 = 0x7F0500EF;
    public static final int material_grey_300 = 0x7F0500F0;
    public static final int material_grey_50 = 0x7F0500F1;
    public static final int material_grey_600 = 0x7F0500F2;
    public static final int material_grey_800 = 0x7F0500F3;
    public static final int material_grey_850 = 0x7F0500F4;
    public static final int material_grey_900 = 0x7F0500F5;
    /**
     * The double-underscore materialcolorpicker__ names take ten consecutive ids, 0x7F0500F6 to
     * 0x7F0500FF.
     */
    public static final int materialcolorpicker__black = 0x7F0500F6;
    public static final int materialcolorpicker__blue = 0x7F0500F7;
    public static final int materialcolorpicker__dialogcolor = 0x7F0500F8;
    public static final int materialcolorpicker__dribble = 0x7F0500F9;
    public static final int materialcolorpicker__dribbledark = 0x7F0500FA;
    public static final int materialcolorpicker__green = 0x7F0500FB;
    public static final int materialcolorpicker__grey = 0x7F0500FC;
    public static final int materialcolorpicker__lightgrey = 0x7F0500FD;
    public static final int materialcolorpicker__red = 0x7F0500FE;
    public static final int materialcolorpicker__white = 0x7F0500FF;
    public static final int middle_view_bg_color = 0x7F050101;
    public static final int mix_accent_color = 0x7F050102;
    public static final int nice_accent_color = 0x7F050104;
    public static final int nice_video_accent_color = 0x7F050105;
    public static final int notification_action_color_filter = 0x7F050107;
    public static final int notification_icon_bg_color = 0x7F050108;
    public static final int notification_material_background_media_default_color = 0x7F050109;
    /**
     * os13 and os14 sit on adjacent ids, and poster_maker_accent_color comes next at 0x7F05010C,
     * though its value is given in the static block rather than on its own line.
     */
    public static final int os13_accent_color = 0x7F05010A;
    public static final int os14_accent_color = 0x7F05010B;
    public static final int poster_maker_accent_color;
    /**
     * Four primary_ dark/light pairs fill 0x7F050110 to 0x7F050117 in name order:
     * primary_dark_material_*, primary_material_*, then the two primary_text_ pairs.
     */
    public static final int primary_dark_material_dark = 0x7F050110;
    public static final int primary_dark_material_light = 0x7F050111;
    public static final int primary_material_dark = 0x7F050112;
    public static final int primary_material_light = 0x7F050113;
    public static final int primary_text_default_material_dark = 0x7F050114;
    public static final int primary_text_default_material_light = 0x7F050115;
    public static final int primary_text_disabled_material_dark = 0x7F050116;
    public static final int primary_text_disabled_material_light = 0x7F050117;
    public static final int rate_star_dialog_gray = 0x7F05011D;
    public static final int rate_star_dialog_title = 0x7F05011E;
    public static final int rate_star_dialog_yellow = 0x7F05011F;
    /**
     * rippelColor at 0x7F050124 comes before ripple_color at 0x7F050125 because "e" sorts before
     * "l" at the fifth character.
     */
    public static final int rippelColor = 0x7F050124;
    public static final int ripple_color = 0x7F050125;
    public static final int ripple_material_dark = 0x7F050126;
    public static final int ripple_material_light = 0x7F050127;
    /**
     * s10_, s20_ and s2_accent_color sit at 0x7F050128 to 0x7F05012A in that order, because s2_
     * sorts after s20_ since "_" sorts after "0".
     */
    public static final int s10_accent_color = 0x7F050128;
    public static final int s20_accent_color = 0x7F050129;
    public static final int s2_accent_color = 0x7F05012A;
    /**
     * The five save_options_ colours are consecutive, 0x7F05012B to 0x7F05012F.
     */
    public static final int save_options_description_color = 0x7F05012B;
    public static final int save_options_save_button_color = 0x7F05012C;
    public static final int save_options_subscript_color = 0x7F05012D;
    public static final int save_options_title_color = 0x7F05012E;
    public static final int save_options_underline_color = 0x7F05012F;
    public static final int second_bottom_bar_color = 0x7F050131;
    public static final int secondary_text_default_material_dark = 0x7F050132;
    public static final int secondary_text_default_material_light = 0x7F050133;
    public static final int secondary_text_disabled_material_dark = 0x7F050134;
    public static final int secondary_text_disabled_material_light = 0x7F050135;
    /**
     * Three switch_thumb dark/light pairs run from 0x7F05013D to 0x7F050142, in the order
     * disabled, material, normal.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7F05013D;
    public static final int switch_thumb_disabled_material_light = 0x7F05013E;
    public static final int switch_thumb_material_dark = 0x7F05013F;
    public static final int switch_thumb_material_light = 0x7F050140;
    public static final int switch_thumb_normal_material_dark = 0x7F050141;
    public static final int switch_thumb_normal_material_light = 0x7F050142;
    public static final int text_color = 0x7F050145;
    public static final int text_color_white = 0x7F050147;
    public static final int tooltip_background_dark = 0x7F050149;
    public static final int tooltip_background_light = 0x7F05014A;
    public static final int top_and_bottom_bar_color = 0x7F05014B;
    public static final int translucent = 0x7F05014C;
    public static final int transparent_color = 0x7F050155;
    public static final int video_accent_color = 0x7F050156;
    /**
     * white at 0x7F05015A comes before white_divider_color because a name that is a prefix of
     * another sorts first.
     */
    public static final int white = 0x7F05015A;
    public static final int white_divider_color = 0x7F05015B;
    /**
     * A blank final set to 0x7F050163 in the static block; the tab listeners pass it to getColor
     * for every unselected label, and it sorts between white_divider_color 0x7F05015B and
     * window_background 0x7F050166.
     */
    public static final int white_text_color;
    public static final int window_background = 0x7F050166;

    static {
        accent_color = 0x7F05001A;
        poster_maker_accent_color = 0x7F05010C;
        white_text_color = 0x7F050163;
    }
}

/*
 * Supplies int constants for animation resource ids as public static final fields that other
 * classes read directly. SaveResultTask passes activity_in to overridePendingTransition when it
 * opens the share screen. Most values are fixed literals, while anim_adjust_in, photoeffect_in and
 * photoeffect_out take their values from the generated R.anim class.
 */
package app.exposure.tasks;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers read values such
 * as AnimIds.activity_in without creating an instance.
 */
public final class AnimIds {
    /**
     * A static final int set from a literal is a compile-time constant, so javac copies its value
     * into each class that reads it; a changed number here reaches those callers only after they
     * are recompiled too.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * SaveResultTask uses this as the enter animation when the share screen starts. The exit
     * argument there is 0, so no id from this class applies to the screen being left.
     */
    public static final int activity_in = 2130771983;
    public static final int activity_in_from_left_to_screen = 2130771984;
    public static final int activity_out = 2130771985;
    public static final int activity_out_from_screen_to_left = 2130771986;
    public static final int activity_out_to_half_left = 2130771987;
    public static final int activity_stay_alpha_in = 2130771990;
    public static final int activity_stay_alpha_out = 2130771991;
    public static final int alpha_in = 2130771992;
    public static final int alpha_in_line = 2130771993;
    /**
     * Unlike the literal fields, this value is copied from R.anim, so it follows whatever id the
     * resource build assigns to anim_adjust_in rather than a number fixed in this class.
     */
    public static final int anim_adjust_in = R.anim.anim_adjust_in;
    public static final int anim_screen_to_down = 2130772007;
    public static final int anim_up_to_screen = 2130772011;
    public static final int blur_in = 2130772013;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130772019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772020;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772021;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772022;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772023;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772024;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772025;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772026;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772027;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772028;
    public static final int clipboard_out = 2130772030;
    public static final int clipboard_scale_in = 2130772031;
    public static final int clipboard_scale_out = 2130772032;
    public static final int crop_in = 2130772033;
    public static final int doodle_in = 2130772035;
    public static final int in_bottom_to_top = 2130772041;
    public static final int line_alpha_in = 2130772042;
    public static final int line_alpha_out = 2130772043;
    public static final int menuhide = 2130772044;
    public static final int menushow = 2130772045;
    public static final int out_bottom_to_top = 2130772046;
    public static final int photo_alpha_in = 2130772047;
    public static final int photo_alpha_out = 2130772048;
    /**
     * Like anim_adjust_in, both photoeffect ids track R.anim rather than a fixed literal.
     */
    public static final int photoeffect_in = R.anim.photoeffect_in;
    public static final int photoeffect_out = R.anim.photoeffect_out;
    public static final int rate_down_change_big = 2130772053;
    public static final int rate_down_change_big_nodelay = 2130772054;
    public static final int rate_down_change_small = 2130772055;
}

/*
 * Holds int IDs of animation resources, for any Android call that takes an anim resource ID, such
 * as AnimationUtils.loadAnimation or overridePendingTransition; the final class holds only
 * constants.
 */
package app.ui.drawable;

public final class AnimRes
{
    /**
     * Entries run in name order with rising IDs, and the numbering has gaps, as after
     * abc_tooltip_exit, so no ID can be worked out from a neighbour by adding an offset.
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
     * The activity_ entries pair in and out names; each value must match the resource table built
     * with the app, or the lookup finds another animation or none.
     */
    public static final int activity_in = 2130771983;

    public static final int activity_in_from_left_to_screen = 2130771984;

    public static final int activity_out = 2130771985;

    public static final int activity_out_from_screen_to_left = 2130771986;

    public static final int activity_out_to_half_left = 2130771987;

    public static final int activity_stay_alpha_in = 2130771990;

    public static final int activity_stay_alpha_out = 2130771991;

    /**
     * Checkbox IDs split by target state, six in all: three for the change to checked and three
     * for the change to unchecked.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772017;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772018;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130772019;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772020;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772021;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772022;

    /**
     * Radio IDs follow the same split: three for turning off and three for turning on.
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772023;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772024;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772025;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772026;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772027;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772028;

    /**
     * crop_in and crop_out sit next to each other in the numbering, as do menuhide and menushow
     * below.
     */
    public static final int crop_in = 2130772033;

    public static final int crop_out = 2130772034;

    public static final int menuhide = 2130772044;

    public static final int menushow = 2130772045;

    /**
     * The three rate_ entries include a nodelay variant of change_big that has its own ID.
     */
    public static final int rate_down_change_big = 2130772053;

    public static final int rate_down_change_big_nodelay = 2130772054;

    public static final int rate_down_change_small = 2130772055;
}

/*
 * Holds Android animation resource ids as int constants, all in the 0x7F01xxxx range, where in
 * Android's id layout the top byte is the app package and the next byte is the resource type. The
 * ids rise in the alphabetical order of the names, so a new entry can be checked against its
 * neighbours. Most fields are compile-time constants that javac copies into callers. Six are blank
 * finals set in the static block, so callers read them through this class at run time.
 */
package app.clipboard.ui;

/**
 * Animation resource ids.
 */
public final class AnimRes {

    /**
     * A blank final must be assigned exactly once in the static block below, and because it is not
     * a constant expression it cannot be used as a switch case label.
     */
    public static final int activity_in;
    public static final int activity_out;
    public static final int abc_fade_in = 0x7F010000;
    public static final int abc_fade_out = 0x7F010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7F010002;
    public static final int abc_popup_enter = 0x7F010003;
    public static final int abc_popup_exit = 0x7F010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7F010005;
    public static final int abc_slide_in_bottom = 0x7F010006;
    public static final int abc_slide_in_top = 0x7F010007;
    public static final int abc_slide_out_bottom = 0x7F010008;
    public static final int abc_slide_out_top = 0x7F010009;
    public static final int abc_tooltip_enter = 0x7F01000A;
    public static final int abc_tooltip_exit = 0x7F01000B;
    public static final int activity_in_from_left_to_screen = 0x7F010010;
    public static final int activity_out_from_screen_to_left = 0x7F010012;
    public static final int activity_out_to_half_left = 0x7F010013;
    public static final int activity_stay_alpha_in = 0x7F010016;
    public static final int activity_stay_alpha_out = 0x7F010017;
    public static final int blur_out = 0x7F01002E;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7F010031;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7F010032;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7F010033;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7F010034;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7F010035;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7F010036;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7F010037;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7F010038;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7F010039;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7F01003A;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7F01003B;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7F01003C;
    /**
     * These four clipboard transition ids are also assigned in the static block and run in
     * sequence from 0x7F01003D to 0x7F010040, just after the last btn_radio id, 0x7F01003C.
     */
    public static final int clipboard_in;
    public static final int clipboard_out;
    public static final int clipboard_scale_in;
    public static final int clipboard_scale_out;
    public static final int crop_out = 0x7F010042;
    public static final int doodle_out = 0x7F010044;
    public static final int menuhide = 0x7F01004C;
    public static final int menushow = 0x7F01004D;
    public static final int rate_down_change_big = 0x7F010055;
    public static final int rate_down_change_big_nodelay = 0x7F010056;
    public static final int rate_down_change_small = 0x7F010057;

    static {
        // Runs once, when the first read of one of these six fields initialises the class; each
        // value keeps the alphabetical slot, e.g. activity_in 0x7F01000F sits between
        // abc_tooltip_exit 0x7F01000B and activity_in_from_left_to_screen 0x7F010010.
        activity_in = 0x7F01000F;
        activity_out = 0x7F010011;
        clipboard_in = 0x7F01003D;
        clipboard_out = 0x7F01003E;
        clipboard_scale_in = 0x7F01003F;
        clipboard_scale_out = 0x7F010040;
    }
}

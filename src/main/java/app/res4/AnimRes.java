/*
 * Holds integer identifiers for animation resources, one constant per animation. Each name matches
 * the resource it refers to. The values are fixed and must stay in step with the resources they
 * identify. Callers should use the constants by name and not rely on the numbers themselves.
 */
package app.res4;

public final class AnimRes {
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  /**
   * The values are not contiguous: abc_tooltip_exit ends at 0x7f01000b and activity_in starts at
   * 0x7f01000f. Never compute one identifier from another by adding an offset.
   */
  public static final int activity_in = 0x7f01000f;
  public static final int activity_in_from_left_to_screen = 0x7f010010;
  public static final int activity_out = 0x7f010011;
  public static final int activity_out_from_screen_to_left = 0x7f010012;
  public static final int activity_out_to_half_left = 0x7f010013;
  public static final int activity_stay_alpha_in = 0x7f010016;
  public static final int activity_stay_alpha_out = 0x7f010017;
  /**
   * These checkbox and radio animation identifiers are only declared here and are not used in this
   * code.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010031;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010032;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010033;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010034;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010035;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010036;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010037;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010038;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010039;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01003a;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01003b;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01003c;
  public static final int menuhide = 0x7f01004c;
  public static final int menushow = 0x7f01004d;
  public static final int rate_down_change_big = 0x7f010055;
  public static final int rate_down_change_big_nodelay = 0x7f010056;
  public static final int rate_down_change_small = 0x7f010057;
}

/*
 * Holds int ids for drawable resources as public static final fields, with no methods, so callers
 * only read them. Two kinds of field are mixed. Most are given a constant where they are declared,
 * which makes them compile-time constants that javac copies into each caller. The rest are blank
 * finals assigned in the static initializer at the end, which makes them ordinary fields read at
 * run time after the class is initialized. Values rise strictly in the string sort order of the
 * names, so no two fields share an id, and all lie between 2131165184 and 2131167816.
 */
package app.res2;

/**
 * Drawable resource id constants.
 */
public final class ResourceIds{
  /**
   * This is the smallest value here. 2131165184 is 0x7F070000, and the largest, 2131167816, is
   * 0x7F070A48, so every id in the class has the same upper 16 bits, 0x7F07. The low 16 bits grow
   * with each name. For example, ad_icon at 2131165271 sits 87 above this field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
  /**
   * Inline values like this one are constant expressions. A caller compiled against this class
   * holds the number itself, not a field reference. Editing the value has no effect on such
   * callers until they are recompiled. The same value can serve as a switch case label or an
   * annotation element.
   */
  public static final int abc_action_bar_item_background_material = 2131165185;
  public static final int abc_btn_borderless_material = 2131165186;
  public static final int abc_btn_check_material = 2131165187;
  public static final int abc_btn_check_material_anim = 2131165188;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
  public static final int abc_btn_colored_material = 2131165191;
  public static final int abc_btn_default_mtrl_shape = 2131165192;
  public static final int abc_btn_radio_material = 2131165193;
  public static final int abc_btn_radio_material_anim = 2131165194;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
  public static final int abc_cab_background_internal_bg = 2131165199;
  public static final int abc_cab_background_top_material = 2131165200;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
  public static final int abc_control_background_material = 2131165202;
  public static final int abc_dialog_material_background = 2131165203;
  public static final int abc_edit_text_material = 2131165204;
  public static final int abc_ic_ab_back_material = 2131165205;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
  public static final int abc_ic_clear_material = 2131165207;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
  public static final int abc_ic_go_search_api_material = 2131165209;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
  public static final int abc_ic_menu_overflow_material = 2131165212;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
  public static final int abc_ic_search_api_material = 2131165216;
  public static final int abc_ic_star_black_16dp = 2131165217;
  public static final int abc_ic_star_black_36dp = 2131165218;
  public static final int abc_ic_star_black_48dp = 2131165219;
  public static final int abc_ic_star_half_black_16dp = 2131165220;
  public static final int abc_ic_star_half_black_36dp = 2131165221;
  public static final int abc_ic_star_half_black_48dp = 2131165222;
  public static final int abc_ic_voice_search_api_material = 2131165223;
  public static final int abc_item_background_holo_dark = 2131165224;
  public static final int abc_item_background_holo_light = 2131165225;
  public static final int abc_list_divider_material = 2131165226;
  public static final int abc_list_divider_mtrl_alpha = 2131165227;
  public static final int abc_list_focused_holo = 2131165228;
  public static final int abc_list_longpressed_holo = 2131165229;
  public static final int abc_list_pressed_holo_dark = 2131165230;
  public static final int abc_list_pressed_holo_light = 2131165231;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
  public static final int abc_list_selector_background_transition_holo_light = 2131165233;
  public static final int abc_list_selector_disabled_holo_dark = 2131165234;
  public static final int abc_list_selector_disabled_holo_light = 2131165235;
  public static final int abc_list_selector_holo_dark = 2131165236;
  public static final int abc_list_selector_holo_light = 2131165237;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
  public static final int abc_popup_background_mtrl_mult = 2131165239;
  public static final int abc_ratingbar_indicator_material = 2131165240;
  public static final int abc_ratingbar_material = 2131165241;
  public static final int abc_ratingbar_small_material = 2131165242;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
  public static final int abc_seekbar_thumb_material = 2131165248;
  public static final int abc_seekbar_tick_mark_material = 2131165249;
  public static final int abc_seekbar_track_material = 2131165250;
  public static final int abc_spinner_mtrl_am_alpha = 2131165251;
  public static final int abc_spinner_textfield_background_material = 2131165252;
  public static final int abc_switch_thumb_material = 2131165253;
  public static final int abc_switch_track_mtrl_alpha = 2131165254;
  public static final int abc_tab_indicator_material = 2131165255;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
  public static final int abc_text_cursor_material = 2131165257;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
  public static final int abc_textfield_default_mtrl_alpha = 2131165265;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
  public static final int abc_textfield_search_material = 2131165268;
  /**
   * The abc_ entries run without a break from 2131165184 up to 2131165269, each exactly one above
   * the one before it. The next field, ad_icon, jumps to 2131165271, skipping 2131165270. One id
   * therefore cannot be derived from another by adding a fixed offset across the class.
   */
  public static final int abc_vector_test = 2131165269;
  public static final int ad_icon = 2131165271;
  /**
   * This is the first blank final. It has no initializer, and the static block later sets it to
   * 2131165295. Because of that it is not a compile-time constant. Reading it from another class
   * is a real field access, which first runs class initialization. It cannot be a case label in a
   * switch or an annotation value. A changed value reaches callers without recompiling them.
   */
  public static final int art_item_tab_select_bg;
  /**
   * The art_ratio_*_pressed run is consecutive, from 2131165302 to 2131165312. It follows string
   * order, not numeric order. art_ratio_16_9 comes before art_ratio_1_1 because, after the shared
   * "art_ratio_1", '6' (0x36) sorts below '_' (0x5F).
   */
  public static final int art_ratio_16_9_pressed = 2131165302;
  public static final int art_ratio_1_1_pressed = 2131165303;
  public static final int art_ratio_2_1_pressed = 2131165304;
  public static final int art_ratio_2_3_pressed = 2131165305;
  public static final int art_ratio_3_2_pressed = 2131165306;
  public static final int art_ratio_3_4_pressed = 2131165307;
  public static final int art_ratio_4_3_pressed = 2131165308;
  public static final int art_ratio_4_5_pressed = 2131165309;
  public static final int art_ratio_9_16_pressed = 2131165310;
  public static final int art_ratio_f_pressed = 2131165311;
  public static final int art_ratio_original_pressed = 2131165312;
  /**
   * The atmospheric_ fields are blank finals set in the static block to 2131165318 through
   * 2131165324. They fit into the same ascending sequence as the inline constants around them.
   * art_ratio_original_pressed is 2131165312 just before them, and back_arrow is 2131165326 just
   * after. This shows that the kind of field says nothing about its range.
   */
  public static final int atmospheric_bf_1;
  public static final int atmospheric_bf_2;
  public static final int atmospheric_sa_1;
  public static final int atmospheric_sa_2;
  public static final int atmospheric_sa_3;
  public static final int atmospheric_sa_4;
  public static final int atmospheric_sa_5;
  public static final int back_arrow = 2131165326;
  public static final int back_arrow_selected = 2131165327;
  public static final int back_arrow_white = 2131165328;
  /**
   * The basic_ trio gets 2131165330, 2131165331 and 2131165332 in the static block. These fall
   * between back_arrow_white at 2131165328 and bg_image_yellow at 2131165372.
   */
  public static final int basic_magnifier;
  public static final int basic_phantom;
  public static final int basic_vignette;
  public static final int bg_image_yellow = 2131165372;
  public static final int btn_checkbox_checked_mtrl = 2131165453;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165454;
  public static final int btn_checkbox_unchecked_mtrl = 2131165455;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165456;
  public static final int btn_commit = 2131165459;
  public static final int btn_exit = 2131165461;
  public static final int btn_radio_off_mtrl = 2131165466;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165467;
  public static final int btn_radio_on_mtrl = 2131165468;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165469;
  /**
   * The butterfly_ fields are blank finals valued 2131165471 through 2131165477. The next field,
   * button, is an inline constant at 2131165478. A value one apart can still be a different kind
   * of field, so any code that needs a constant expression must check the declaration of the exact
   * field it uses.
   */
  public static final int butterfly_a_01;
  public static final int butterfly_a_02;
  public static final int butterfly_a_03;
  public static final int butterfly_a_04;
  public static final int butterfly_b_01;
  public static final int butterfly_b_02;
  public static final int butterfly_b_03;
  public static final int button = 2131165478;
  /**
   * chromatism_t is set to 2131165485 in the static block. That places it between button at
   * 2131165478 and color_pressed at 2131165528.
   */
  public static final int chromatism_t;
  public static final int color_pressed = 2131165528;
  public static final int color_translucent = 2131165532;
  public static final int continue_shape = 2131165557;
  public static final int cool_mi_layerlist_drawable_seekbar_progress = 2131165563;
  public static final int cool_mi_selector_seekbar_drawable_thumb = 2131165564;
  public static final int cool_s20_layerlist_drawable_seekbar_progress = 2131165571;
  public static final int cool_s20_selector_seekbar_drawable_thumb = 2131165572;
  public static final int default_launcher_temp_logo = 2131165614;
  public static final int dialog_bg = 2131165617;
  public static final int dialog_prime_later_btn_bg = 2131165619;
  public static final int dialog_prime_vip_btn_bg = 2131165620;
  public static final int down_back = 2131165633;
  /**
   * The dv_ family has twelve blank finals valued 2131165634 through 2131165645. The six two-digit
   * names come first because '0' sorts before '1'. So dv_06 is 2131165639 and dv_1_t follows at
   * 2131165640.
   */
  public static final int dv_01;
  public static final int dv_02;
  public static final int dv_03;
  public static final int dv_04;
  public static final int dv_05;
  public static final int dv_06;
  public static final int dv_1_t;
  public static final int dv_2_t;
  public static final int dv_3_t;
  public static final int dv_4_t;
  public static final int dv_5_t;
  public static final int dv_6_t;
  public static final int effect_bg_hide = 2131165648;
  public static final int effect_blur_1 = 2131165649;
  public static final int effect_blur_2 = 2131165650;
  public static final int effect_blur_3 = 2131165651;
  public static final int effect_null = 2131165653;
  /**
   * The six effect_ redo, undo and tab fields are blank finals, valued 2131165655 to 2131165660.
   * The effect_ entries before them, such as effect_null at 2131165653, are inline. One name
   * prefix can therefore hold both kinds of field.
   */
  public static final int effect_redo_active;
  public static final int effect_redo_inactive;
  public static final int effect_tab_bg;
  public static final int effect_tab_select_bg;
  public static final int effect_undo_active;
  public static final int effect_undo_inactive;
  public static final int flare_01;
  public static final int flare_02;
  public static final int flare_03;
  public static final int flare_04;
  public static final int flare_05;
  public static final int flare_06;
  /**
   * The glitch_ blank finals run from 2131165969 to 2131165974. gnt_outline_shape follows as an
   * inline constant at 2131165975.
   */
  public static final int glitch_ca_1;
  public static final int glitch_ca_2;
  public static final int glitch_ca_3;
  public static final int glitch_gl_1;
  public static final int glitch_gl_2;
  public static final int glitch_gl_3;
  public static final int gnt_outline_shape = 2131165975;
  public static final int gnt_rounded_corners_shape = 2131165976;
  public static final int guide_finger = 2131165981;
  public static final int guide_set_default_background_selector = 2131165982;
  public static final int guide_set_default_desktop_activity_background = 2131165983;
  public static final int guide_set_default_desktop_foreground = 2131165984;
  public static final int guide_set_default_desktop_foreground2 = 2131165985;
  public static final int guide_set_default_desktop_foreground3 = 2131165986;
  public static final int guide_set_default_desktop_scroll_off = 2131165987;
  public static final int guide_set_default_desktop_scroll_on = 2131165988;
  /**
   * The halo_hl_ values are handed out in string order, not numeric order. halo_hl_1 is
   * 2131166043, and halo_hl_10 through halo_hl_14 take 2131166044 to 2131166048. Only after those
   * does halo_hl_2 come, at 2131166049. A loop that adds its index to the halo_hl_1 id would
   * therefore reach the wrong fields.
   */
  public static final int halo_hl_1;
  public static final int halo_hl_10;
  public static final int halo_hl_11;
  public static final int halo_hl_12;
  public static final int halo_hl_13;
  public static final int halo_hl_14;
  public static final int halo_hl_2;
  public static final int halo_hl_3;
  public static final int halo_hl_4;
  public static final int halo_hl_5;
  public static final int halo_hl_6;
  public static final int halo_hl_7;
  public static final int halo_hl_8;
  public static final int halo_hl_9;
  public static final int hw_layerlist_drawable_seekbar_progress = 2131166065;
  public static final int hw_selector_seekbar_drawable_thumb = 2131166066;
  public static final int ic_activity_back = 2131166068;
  public static final int ic_activity_dark_back = 2131166069;
  public static final int ic_ad = 2131166070;
  public static final int ic_ad_close = 2131166072;
  public static final int ic_add_coin = 2131166073;
  public static final int ic_back_to_camera = 2131166097;
  public static final int ic_back_to_camera_selected = 2131166098;
  public static final int ic_coin = 2131166191;
  public static final int ic_compare_btn = 2131166206;
  public static final int ic_compare_btn_selected = 2131166207;
  public static final int ic_cutout_icon = 2131166217;
  public static final int ic_delete_icon = 2131166220;
  public static final int ic_delete_icon_selected = 2131166221;
  public static final int ic_detail_icon = 2131166223;
  public static final int ic_detail_icon_selected = 2131166224;
  public static final int ic_download = 2131166235;
  public static final int ic_download_close = 2131166236;
  public static final int ic_edit_compare = 2131166241;
  public static final int ic_edit_compare_pressed = 2131166242;
  public static final int ic_edit_icon = 2131166244;
  public static final int ic_edit_icon_bg = 2131166245;
  public static final int ic_edit_icon_selected = 2131166246;
  /**
   * ic_effect_down is 2131166250 and ic_effect_up is 2131166252. Both are set in the static block,
   * and they are two apart, not one.
   */
  public static final int ic_effect_down;
  public static final int ic_effect_up;
  public static final int ic_filter_tab_architecture_m = 2131166270;
  public static final int ic_filter_tab_blackwhite = 2131166271;
  public static final int ic_filter_tab_foodie_a = 2131166272;
  public static final int ic_filter_tab_life = 2131166273;
  public static final int ic_filter_tab_outside_r = 2131166274;
  public static final int ic_filter_tab_outside_v = 2131166275;
  public static final int ic_filter_tab_portrait_b = 2131166276;
  public static final int ic_filter_tab_portrait_m = 2131166277;
  public static final int ic_filter_tab_seaside_a = 2131166278;
  public static final int ic_filter_tab_season = 2131166279;
  public static final int ic_filter_tab_stilllife_c = 2131166280;
  public static final int ic_home_icon = 2131166325;
  public static final int ic_home_icon_selected = 2131166326;
  public static final int ic_make_again = 2131166364;
  public static final int ic_make_again_home = 2131166365;
  public static final int ic_mix_rate_dialog_logo = 2131166370;
  public static final int ic_mix_rate_dialog_stars = 2131166371;
  public static final int ic_move = 2131166421;
  public static final int ic_no_ad_icon = 2131166428;
  public static final int ic_os_prime_rate_dialog_logo = 2131166429;
  public static final int ic_os_rate_dialog_logo = 2131166430;
  public static final int ic_prime = 2131166441;
  public static final int ic_prime_banner_bg = 2131166444;
  public static final int ic_prime_banner_close = 2131166445;
  public static final int ic_prime_cool = 2131166447;
  public static final int ic_prime_dialog_bg = 2131166448;
  public static final int ic_prime_dialog_check = 2131166449;
  public static final int ic_prime_dialog_uncheck = 2131166450;
  public static final int ic_prime_remove_ad = 2131166475;
  public static final int ic_prime_tab = 2131166478;
  public static final int ic_pro_icon = 2131166483;
  public static final int ic_rate_hand = 2131166493;
  public static final int ic_rate_stars = 2131166497;
  public static final int ic_reset = 2131166518;
  public static final int ic_reward_ad = 2131166520;
  public static final int ic_s10_prime_dialog_bg = 2131166527;
  public static final int ic_s10_prime_rate_dialog_logo = 2131166528;
  public static final int ic_s10_rate_dialog_btn = 2131166529;
  public static final int ic_s10_rate_dialog_logo = 2131166530;
  public static final int ic_s10_rate_dialog_stars = 2131166531;
  public static final int ic_save_icon = 2131166534;
  public static final int ic_save_options_dialog_subscript = 2131166535;
  public static final int ic_share_back_arrow = 2131166544;
  public static final int ic_share_close = 2131166547;
  public static final int ic_share_close_selected = 2131166548;
  public static final int ic_share_icon = 2131166549;
  public static final int ic_show_sekect = 2131166557;
  public static final int ic_show_unselect = 2131166558;
  public static final int ic_sticker_prime = 2131166578;
  public static final int ic_zoom_point = 2131166704;
  public static final int image_edit_back = 2131166728;
  public static final int item_image_bg = 2131166752;
  public static final int item_normal_bg = 2131166754;
  public static final int item_select_bg = 2131166755;
  public static final int item_tab_bg = 2131166756;
  public static final int item_tab_select_bg = 2131166757;
  /**
   * The kira_ family alternates between the two kinds of field. kira_a_01 and kira_a_02 are inline
   * (2131166798 and 2131166799). kira_a_03 through kira_b_02 are blank finals (2131166800 to
   * 2131166804). kira_b_03 and kira_b_04 are inline again. Across the whole family the values
   * still step by one from 2131166798 to 2131166818.
   */
  public static final int kira_a_01 = 2131166798;
  public static final int kira_a_02 = 2131166799;
  public static final int kira_a_03;
  public static final int kira_a_04;
  public static final int kira_a_05;
  public static final int kira_b_01;
  public static final int kira_b_02;
  public static final int kira_b_03 = 2131166805;
  public static final int kira_b_04 = 2131166806;
  public static final int kira_c_01;
  public static final int kira_c_02;
  public static final int kira_c_03;
  public static final int kira_d_01 = 2131166810;
  public static final int kira_d_02 = 2131166811;
  public static final int kira_e_01;
  public static final int kira_e_02;
  public static final int kira_e_03;
  public static final int kira_e_04;
  public static final int kira_e_05 = 2131166816;
  public static final int kira_f;
  public static final int kira_g;
  public static final int layerlist_drawable_seekbar_progress = 2131166821;
  public static final int layerlist_save_option_popup_window_background = 2131166823;
  /**
   * The material_ blank finals cover 2131166884 to 2131166899. The two-digit names come first, so
   * material_08 is 2131166891 and material_1_t is 2131166892. material_card follows as an inline
   * constant at 2131166900.
   */
  public static final int material_01;
  public static final int material_02;
  public static final int material_03;
  public static final int material_04;
  public static final int material_05;
  public static final int material_06;
  public static final int material_07;
  public static final int material_08;
  public static final int material_1_t;
  public static final int material_2_t;
  public static final int material_3_t;
  public static final int material_4_t;
  public static final int material_5_t;
  public static final int material_6_t;
  public static final int material_7_t;
  public static final int material_8_t;
  public static final int material_card = 2131166900;
  public static final int material_card_nos = 2131166901;
  public static final int material_card_nos_pressed = 2131166902;
  public static final int material_dialog_window = 2131166903;
  public static final int mix_ad_btn_close = 2131166921;
  public static final int mix_dialog_bg = 2131166924;
  public static final int mix_layerlist_drawable_seekbar_progress = 2131166928;
  public static final int mix_prime_rate_bg = 2131166929;
  public static final int mix_rate_star_slt = 2131166930;
  public static final int mix_selector_seekbar_drawable_thumb = 2131166931;
  public static final int native_ad_btn_close = 2131166937;
  public static final int nice_layerlist_drawable_seekbar_progress = 2131166954;
  public static final int nice_selector_seekbar_drawable_thumb = 2131166955;
  public static final int notification_action_background = 2131166958;
  public static final int notification_bg = 2131166959;
  public static final int notification_bg_low = 2131166960;
  public static final int notification_bg_low_normal = 2131166961;
  public static final int notification_bg_low_pressed = 2131166962;
  public static final int notification_bg_normal = 2131166963;
  public static final int notification_bg_normal_pressed = 2131166964;
  public static final int notification_icon_background = 2131166965;
  public static final int notification_template_icon_bg = 2131166967;
  public static final int notification_template_icon_low_bg = 2131166968;
  public static final int notification_tile_bg = 2131166969;
  public static final int notify_panel_notification_icon_bg = 2131166970;
  public static final int os13_layerlist_drawable_seekbar_progress = 2131166977;
  public static final int os13_selector_seekbar_drawable_thumb = 2131166978;
  public static final int os14_layerlist_drawable_seekbar_progress = 2131166985;
  public static final int os14_selector_seekbar_drawable_thumb = 2131166986;
  /**
   * poster_item_tab_select_bg is set to 2131167024 in the static block. That places it between
   * os14_selector_seekbar_drawable_thumb at 2131166986 and projection_01 at 2131167063.
   */
  public static final int poster_item_tab_select_bg;
  public static final int projection_01;
  public static final int projection_02;
  public static final int projection_03;
  public static final int projection_03_1;
  public static final int rate_hand = 2131167068;
  public static final int rate_star = 2131167070;
  public static final int rate_star_dialog_background = 2131167071;
  public static final int rate_star_dialog_button_background = 2131167072;
  public static final int rate_star_slt = 2131167073;
  /**
   * In every ratio_ pair, the _pressed id is exactly one above its base. For example, ratio_16_9
   * is 2131167074 and ratio_16_9_pressed is 2131167075. Between pairs there are sometimes gaps:
   * ratio_1_1 jumps to 2131167078.
   */
  public static final int ratio_16_9 = 2131167074;
  public static final int ratio_16_9_pressed = 2131167075;
  public static final int ratio_1_1 = 2131167078;
  public static final int ratio_1_1_pressed = 2131167079;
  public static final int ratio_2_1 = 2131167083;
  public static final int ratio_2_1_pressed = 2131167084;
  public static final int ratio_2_3 = 2131167085;
  public static final int ratio_2_3_pressed = 2131167086;
  public static final int ratio_3_2 = 2131167087;
  public static final int ratio_3_2_pressed = 2131167088;
  public static final int ratio_3_4 = 2131167089;
  public static final int ratio_3_4_pressed = 2131167090;
  public static final int ratio_4_3 = 2131167091;
  public static final int ratio_4_3_pressed = 2131167092;
  public static final int ratio_4_5 = 2131167093;
  public static final int ratio_4_5_pressed = 2131167094;
  public static final int ratio_9_16 = 2131167097;
  public static final int ratio_9_16_pressed = 2131167098;
  public static final int ratio_f = 2131167099;
  public static final int ratio_f_pressed = 2131167100;
  public static final int ratio_original = 2131167101;
  public static final int ratio_original_pressed = 2131167102;
  public static final int recommend_google_play = 2131167103;
  public static final int recommend_gp_button = 2131167104;
  public static final int ripple_no_mask = 2131167111;
  public static final int rv_select = 2131167118;
  public static final int s10_layerlist_drawable_seekbar_progress = 2131167130;
  public static final int s10_selector_seekbar_drawable_thumb = 2131167131;
  public static final int s20_layerlist_drawable_seekbar_progress = 2131167214;
  public static final int s20_selector_seekbar_drawable_thumb = 2131167215;
  public static final int s2_layerlist_drawable_seekbar_progress = 2131167254;
  public static final int s2_selector_seekbar_drawable_thumb = 2131167255;
  public static final int s9_rate_star_slt = 2131167305;
  public static final int selector_seekbar_drawable_thumb = 2131167381;
  public static final int selector_share_back_arrow = 2131167382;
  public static final int selector_share_back_to_camera = 2131167383;
  public static final int selector_share_close = 2131167384;
  public static final int selector_tab_btn_back_arrow = 2131167391;
  public static final int selector_tab_home = 2131167392;
  /**
   * The shadow_ blank finals take 2131167438 through 2131167442. shape_banner_bg follows at
   * 2131167447, an inline constant.
   */
  public static final int shadow_01;
  public static final int shadow_02;
  public static final int shadow_03;
  public static final int shadow_04;
  public static final int shadow_05;
  public static final int shape_banner_bg = 2131167447;
  public static final int shape_border_background_collage = 2131167452;
  public static final int shape_coin_bg = 2131167455;
  public static final int shape_filter_item_bg_sticker = 2131167458;
  public static final int shape_fliter_item_bg = 2131167459;
  public static final int shape_prime_bg = 2131167486;
  public static final int shape_prime_btn_bg = 2131167487;
  public static final int shape_pro_bg = 2131167488;
  public static final int shape_remove_ad_bg = 2131167490;
  public static final int shape_reward_bg = 2131167491;
  public static final int shape_round_item_bg = 2131167492;
  public static final int shape_save_options_dialog_save_button = 2131167494;
  public static final int share_facebook_icon = 2131167542;
  public static final int share_instagram_icon = 2131167544;
  public static final int share_more_icon = 2131167545;
  public static final int share_twitter_icon = 2131167546;
  public static final int share_whatsapp_icon = 2131167547;
  public static final int show_dialog = 2131167548;
  public static final int testphoto3 = 2131167729;
  public static final int tooltip_frame_dark = 2131167763;
  public static final int tooltip_frame_light = 2131167764;
  public static final int utils_toast_bg = 2131167778;
  public static final int white_circle_bg = 2131167812;
  /**
   * zaodian is the last blank final, set to 2131167813. It sits between white_circle_bg at
   * 2131167812 and zoom_tip_dialog at 2131167816.
   */
  public static final int zaodian;
  /**
   * This is the largest id in the class. Its low 16 bits are 0x0A48, which is 2632 above the first
   * field.
   */
  public static final int zoom_tip_dialog = 2131167816;

  static {
    // The JVM runs this block once, during class initialization, before any outside code can read
    // a blank final. Java requires each blank final above to be assigned exactly once here.
    // Leaving out a line, or also adding an initializer to the declaration, stops compilation. The
    // assignments follow declaration order. The inline constants do not depend on this block.
    art_item_tab_select_bg = 2131165295;
    atmospheric_bf_1 = 2131165318;
    atmospheric_bf_2 = 2131165319;
    atmospheric_sa_1 = 2131165320;
    atmospheric_sa_2 = 2131165321;
    atmospheric_sa_3 = 2131165322;
    atmospheric_sa_4 = 2131165323;
    atmospheric_sa_5 = 2131165324;
    basic_magnifier = 2131165330;
    basic_phantom = 2131165331;
    basic_vignette = 2131165332;
    butterfly_a_01 = 2131165471;
    butterfly_a_02 = 2131165472;
    butterfly_a_03 = 2131165473;
    butterfly_a_04 = 2131165474;
    butterfly_b_01 = 2131165475;
    butterfly_b_02 = 2131165476;
    butterfly_b_03 = 2131165477;
    chromatism_t = 2131165485;
    dv_01 = 2131165634;
    dv_02 = 2131165635;
    dv_03 = 2131165636;
    dv_04 = 2131165637;
    dv_05 = 2131165638;
    dv_06 = 2131165639;
    dv_1_t = 2131165640;
    dv_2_t = 2131165641;
    dv_3_t = 2131165642;
    dv_4_t = 2131165643;
    dv_5_t = 2131165644;
    dv_6_t = 2131165645;
    effect_redo_active = 2131165655;
    effect_redo_inactive = 2131165656;
    effect_tab_bg = 2131165657;
    effect_tab_select_bg = 2131165658;
    effect_undo_active = 2131165659;
    effect_undo_inactive = 2131165660;
    flare_01 = 2131165719;
    flare_02 = 2131165720;
    flare_03 = 2131165721;
    flare_04 = 2131165722;
    flare_05 = 2131165723;
    flare_06 = 2131165724;
    glitch_ca_1 = 2131165969;
    glitch_ca_2 = 2131165970;
    glitch_ca_3 = 2131165971;
    glitch_gl_1 = 2131165972;
    glitch_gl_2 = 2131165973;
    glitch_gl_3 = 2131165974;
    // The same string-order rule holds here. halo_hl_10 through halo_hl_14 receive the five values
    // right after halo_hl_1, and halo_hl_2 only comes after them.
    halo_hl_1 = 2131166043;
    halo_hl_10 = 2131166044;
    halo_hl_11 = 2131166045;
    halo_hl_12 = 2131166046;
    halo_hl_13 = 2131166047;
    halo_hl_14 = 2131166048;
    halo_hl_2 = 2131166049;
    halo_hl_3 = 2131166050;
    halo_hl_4 = 2131166051;
    halo_hl_5 = 2131166052;
    halo_hl_6 = 2131166053;
    halo_hl_7 = 2131166054;
    halo_hl_8 = 2131166055;
    halo_hl_9 = 2131166056;
    ic_effect_down = 2131166250;
    ic_effect_up = 2131166252;
    // Only the kira_ names declared without a value are assigned here. kira_a_01, kira_a_02,
    // kira_b_03, kira_b_04, kira_d_01, kira_d_02 and kira_e_05 already have their values at
    // declaration.
    kira_a_03 = 2131166800;
    kira_a_04 = 2131166801;
    kira_a_05 = 2131166802;
    kira_b_01 = 2131166803;
    kira_b_02 = 2131166804;
    kira_c_01 = 2131166807;
    kira_c_02 = 2131166808;
    kira_c_03 = 2131166809;
    kira_e_01 = 2131166812;
    kira_e_02 = 2131166813;
    kira_e_03 = 2131166814;
    kira_e_04 = 2131166815;
    kira_f = 2131166817;
    kira_g = 2131166818;
    material_01 = 2131166884;
    material_02 = 2131166885;
    material_03 = 2131166886;
    material_04 = 2131166887;
    material_05 = 2131166888;
    material_06 = 2131166889;
    material_07 = 2131166890;
    material_08 = 2131166891;
    material_1_t = 2131166892;
    material_2_t = 2131166893;
    material_3_t = 2131166894;
    material_4_t = 2131166895;
    material_5_t = 2131166896;
    material_6_t = 2131166897;
    material_7_t = 2131166898;
    material_8_t = 2131166899;
    poster_item_tab_select_bg = 2131167024;
    projection_01 = 2131167063;
    projection_02 = 2131167064;
    projection_03 = 2131167065;
    projection_03_1 = 2131167066;
    shadow_01 = 2131167438;
    shadow_02 = 2131167439;
    shadow_03 = 2131167440;
    shadow_04 = 2131167441;
    shadow_05 = 2131167442;
    // This is the final assignment. After it, every blank final holds its id, and the class counts
    // as initialized for any caller reading these fields.
    zaodian = 2131167813;
  }
}

/*
 * Gives each of a set of names a distinct int identifier, one public static final field per name,
 * which other code reads as a plain number; the class has no methods and no instance state. Every
 * value lies between 0x7f080000 and 0x7f080a48, all share the upper half 0x7f08, and the values
 * rise strictly as the names run in ASCII order. That ordering is why any field's value can be
 * checked against its neighbours. Most fields are compile-time constants that javac copies into
 * the classes reading them, while two are set in the static block at the end and are read from
 * this class at run time.
 */
package app.res3;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers write
 * DrawableIds.name and never need an instance.
 */
public final class DrawableIds {
  /**
   * Lowest value in the class: 0x7f080000 is 2131230720 in decimal, with a lower 16-bit half of
   * zero. From here the lower half counts up as the names advance.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;

  /**
   * From this field through abc_vector_test the lower half rises by exactly one per field. The 86
   * fields there run from 0x0000 to 0x0055, 86 values in strictly rising order, so no value in
   * that run is skipped.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080001;

  public static final int abc_btn_borderless_material = 0x7f080002;

  public static final int abc_btn_check_material = 0x7f080003;

  public static final int abc_btn_check_material_anim = 0x7f080004;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080005;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080006;

  public static final int abc_btn_colored_material = 0x7f080007;

  public static final int abc_btn_default_mtrl_shape = 0x7f080008;

  public static final int abc_btn_radio_material = 0x7f080009;

  public static final int abc_btn_radio_material_anim = 0x7f08000a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000c;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000d;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000e;

  public static final int abc_cab_background_internal_bg = 0x7f08000f;

  public static final int abc_cab_background_top_material = 0x7f080010;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080011;

  /**
   * Being a compile-time constant, 0x7f080012 is copied by javac into every class that reads this
   * field. Changing the number here leaves those classes holding the old one until they are
   * recompiled as well.
   */
  public static final int abc_control_background_material = 0x7f080012;

  public static final int abc_dialog_material_background = 0x7f080013;

  public static final int abc_edit_text_material = 0x7f080014;

  public static final int abc_ic_ab_back_material = 0x7f080015;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080016;

  public static final int abc_ic_clear_material = 0x7f080017;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080018;

  public static final int abc_ic_go_search_api_material = 0x7f080019;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001a;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001b;

  public static final int abc_ic_menu_overflow_material = 0x7f08001c;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001d;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001e;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_search_api_material = 0x7f080020;

  public static final int abc_ic_star_black_16dp = 0x7f080021;

  public static final int abc_ic_star_black_36dp = 0x7f080022;

  public static final int abc_ic_star_black_48dp = 0x7f080023;

  public static final int abc_ic_star_half_black_16dp = 0x7f080024;

  public static final int abc_ic_star_half_black_36dp = 0x7f080025;

  public static final int abc_ic_star_half_black_48dp = 0x7f080026;

  /**
   * Name order is plain character order, so abc_ic_voice_search_api_material (0x27) follows
   * abc_ic_star_half_black_48dp (0x26): 'v' sorts after 's'.
   */
  public static final int abc_ic_voice_search_api_material = 0x7f080027;

  public static final int abc_item_background_holo_dark = 0x7f080028;

  public static final int abc_item_background_holo_light = 0x7f080029;

  public static final int abc_list_divider_material = 0x7f08002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002b;

  public static final int abc_list_focused_holo = 0x7f08002c;

  public static final int abc_list_longpressed_holo = 0x7f08002d;

  public static final int abc_list_pressed_holo_dark = 0x7f08002e;

  public static final int abc_list_pressed_holo_light = 0x7f08002f;

  /**
   * Name length does not affect the value. This long name still gets 0x30, one past
   * abc_list_pressed_holo_light at 0x2f, because only character order decides the position.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080033;

  public static final int abc_list_selector_holo_dark = 0x7f080034;

  public static final int abc_list_selector_holo_light = 0x7f080035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080036;

  public static final int abc_popup_background_mtrl_mult = 0x7f080037;

  public static final int abc_ratingbar_indicator_material = 0x7f080038;

  public static final int abc_ratingbar_material = 0x7f080039;

  public static final int abc_ratingbar_small_material = 0x7f08003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08003f;

  public static final int abc_seekbar_thumb_material = 0x7f080040;

  public static final int abc_seekbar_tick_mark_material = 0x7f080041;

  public static final int abc_seekbar_track_material = 0x7f080042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080043;

  public static final int abc_spinner_textfield_background_material = 0x7f080044;

  public static final int abc_switch_thumb_material = 0x7f080045;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080046;

  public static final int abc_tab_indicator_material = 0x7f080047;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080048;

  public static final int abc_text_cursor_material = 0x7f080049;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004a;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004b;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004c;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004d;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * Last field of the unbroken run; its lower half is 0x0055, 85 in decimal.
   */
  public static final int abc_vector_test = 0x7f080055;

  /**
   * First gap in the numbering: the value jumps from 0x0055 to 0x0057, so 0x0056 belongs to no
   * field here. Neighbouring names therefore do not imply neighbouring values from this point on.
   */
  public static final int ad_icon = 0x7f080057;

  public static final int art_item_tab_select_bg = 0x7f08006f;

  /**
   * Character order puts art_ratio_16_9_pressed (0x76) before art_ratio_1_1_pressed (0x77). After
   * "art_ratio_1" the next characters are '6' and '_', and '6' (0x36) sorts before '_' (0x5f).
   */
  public static final int art_ratio_16_9_pressed = 0x7f080076;

  public static final int art_ratio_1_1_pressed = 0x7f080077;

  public static final int art_ratio_2_1_pressed = 0x7f080078;

  public static final int art_ratio_2_3_pressed = 0x7f080079;

  public static final int art_ratio_3_2_pressed = 0x7f08007a;

  public static final int art_ratio_3_4_pressed = 0x7f08007b;

  public static final int art_ratio_4_3_pressed = 0x7f08007c;

  public static final int art_ratio_4_5_pressed = 0x7f08007d;

  public static final int art_ratio_9_16_pressed = 0x7f08007e;

  public static final int art_ratio_f_pressed = 0x7f08007f;

  public static final int art_ratio_original_pressed = 0x7f080080;

  public static final int back_arrow = 0x7f08008e;

  public static final int back_arrow_selected = 0x7f08008f;

  public static final int back_arrow_white = 0x7f080090;

  /**
   * The lower half jumps from 0x0090 to 0x010d here, a span of 125 with no field in it. This shows
   * how wide the gaps between fields can be.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08010d;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08010e;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08010f;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080110;

  public static final int btn_collage_default_start_bg = 0x7f080111;

  public static final int btn_collage_select_start_bg = 0x7f080112;

  public static final int btn_commit = 0x7f080113;

  public static final int btn_exit = 0x7f080115;

  public static final int btn_radio_off_mtrl = 0x7f08011a;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08011b;

  public static final int btn_radio_on_mtrl = 0x7f08011c;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08011d;

  /**
   * button (0x126) sorts after btn_radio_on_to_off_mtrl_animation (0x11d). Their second letters
   * are 't' and 'u', and 't' comes first.
   */
  public static final int button = 0x7f080126;

  public static final int cancel_image_icon = 0x7f08012c;

  public static final int color_pressed = 0x7f080158;

  public static final int color_translucent = 0x7f08015c;

  public static final int continue_shape = 0x7f080175;

  /**
   * A compile-time constant like this one can serve as a case label in a switch. Because each
   * value in the class is distinct, no two constant fields can collide as labels in the same
   * switch.
   */
  public static final int cool_mi_btn_collage_select_start_bg = 0x7f080176;

  public static final int cool_mi_layerlist_drawable_seekbar_progress = 0x7f08017b;

  public static final int cool_mi_selector_seekbar_drawable_thumb = 0x7f08017c;

  public static final int cool_s20_btn_collage_select_start_bg = 0x7f08017e;

  public static final int cool_s20_layerlist_drawable_seekbar_progress = 0x7f080183;

  public static final int cool_s20_selector_seekbar_drawable_thumb = 0x7f080184;

  public static final int dark_back_icon = 0x7f0801a3;

  /**
   * Values stay unique in this class, but javac would accept a new field that reuses an existing
   * number. A switch naming both fields would then fail with a duplicate case label, and a lookup
   * keyed by value could not tell them apart.
   */
  public static final int default_launcher_temp_logo = 0x7f0801ae;

  public static final int dialog_bg = 0x7f0801b1;

  public static final int dialog_prime_later_btn_bg = 0x7f0801b3;

  public static final int dialog_prime_vip_btn_bg = 0x7f0801b4;

  public static final int down_back = 0x7f0801c1;

  public static final int gallery_delete_selector = 0x7f080300;

  public static final int gnt_outline_shape = 0x7f080317;

  public static final int gnt_rounded_corners_shape = 0x7f080318;

  public static final int guide_finger = 0x7f08031d;

  public static final int guide_set_default_background_selector = 0x7f08031e;

  public static final int guide_set_default_desktop_activity_background = 0x7f08031f;

  public static final int guide_set_default_desktop_foreground = 0x7f080320;

  public static final int guide_set_default_desktop_foreground2 = 0x7f080321;

  public static final int guide_set_default_desktop_foreground3 = 0x7f080322;

  public static final int guide_set_default_desktop_scroll_off = 0x7f080323;

  public static final int guide_set_default_desktop_scroll_on = 0x7f080324;

  /**
   * hw_btn_collage_select_start_bg (0x36c), hw_layerlist_drawable_seekbar_progress (0x371) and
   * hw_selector_seekbar_drawable_thumb (0x372) follow the same three-name pattern as the cool_mi_,
   * cool_s20_, mix_, os13_, os14_, s10_, s20_ and s2_ groups. Each group stays in name order, so
   * its three values still rise.
   */
  public static final int hw_btn_collage_select_start_bg = 0x7f08036c;

  public static final int hw_layerlist_drawable_seekbar_progress = 0x7f080371;

  public static final int hw_selector_seekbar_drawable_thumb = 0x7f080372;

  public static final int ic_activity_back = 0x7f080374;

  public static final int ic_activity_dark_back = 0x7f080375;

  public static final int ic_ad = 0x7f080376;

  public static final int ic_ad_close = 0x7f080378;

  public static final int ic_add_coin = 0x7f080379;

  public static final int ic_back_to_camera = 0x7f080391;

  public static final int ic_back_to_camera_selected = 0x7f080392;

  /**
   * Sorting is by character, not by word. So ic_coin (0x3ef) lands after
   * ic_back_to_camera_selected (0x392) and before ic_compare_btn (0x3fe), because "coi" precedes
   * "com".
   */
  public static final int ic_coin = 0x7f0803ef;

  public static final int ic_compare_btn = 0x7f0803fe;

  public static final int ic_compare_btn_selected = 0x7f0803ff;

  public static final int ic_cutout_icon = 0x7f080409;

  public static final int ic_delete_icon = 0x7f08040c;

  public static final int ic_delete_icon_selected = 0x7f08040d;

  public static final int ic_detail_icon = 0x7f08040f;

  public static final int ic_detail_icon_selected = 0x7f080410;

  public static final int ic_download = 0x7f08041b;

  public static final int ic_download_close = 0x7f08041c;

  public static final int ic_edit_compare = 0x7f080421;

  public static final int ic_edit_compare_pressed = 0x7f080422;

  public static final int ic_edit_icon = 0x7f080424;

  public static final int ic_edit_icon_bg = 0x7f080425;

  public static final int ic_edit_icon_selected = 0x7f080426;

  public static final int ic_filter_tab_architecture_m = 0x7f08043e;

  public static final int ic_filter_tab_blackwhite = 0x7f08043f;

  public static final int ic_filter_tab_foodie_a = 0x7f080440;

  public static final int ic_filter_tab_life = 0x7f080441;

  public static final int ic_filter_tab_outside_r = 0x7f080442;

  public static final int ic_filter_tab_outside_v = 0x7f080443;

  public static final int ic_filter_tab_portrait_b = 0x7f080444;

  public static final int ic_filter_tab_portrait_m = 0x7f080445;

  public static final int ic_filter_tab_seaside_a = 0x7f080446;

  public static final int ic_filter_tab_season = 0x7f080447;

  public static final int ic_filter_tab_stilllife_c = 0x7f080448;

  public static final int ic_gallery_choose_selected = 0x7f080467;

  public static final int ic_gallery_close_choose = 0x7f080468;

  public static final int ic_gallery_delete = 0x7f080469;

  public static final int ic_gallery_delete_pressed = 0x7f08046a;

  public static final int ic_goto_camera = 0x7f080470;

  public static final int ic_home_icon = 0x7f080475;

  public static final int ic_home_icon_selected = 0x7f080476;

  public static final int ic_image_select = 0x7f080491;

  public static final int ic_image_un_select = 0x7f080492;

  public static final int ic_make_again = 0x7f08049c;

  public static final int ic_make_again_home = 0x7f08049d;

  public static final int ic_mix_rate_dialog_logo = 0x7f0804a2;

  public static final int ic_mix_rate_dialog_stars = 0x7f0804a3;

  public static final int ic_move = 0x7f0804d5;

  public static final int ic_multi_image_detail = 0x7f0804d6;

  public static final int ic_multi_image_detail_select = 0x7f0804d7;

  public static final int ic_multi_zoom_in = 0x7f0804d8;

  public static final int ic_multi_zoom_in_select = 0x7f0804d9;

  public static final int ic_multi_zoom_out = 0x7f0804da;

  public static final int ic_multi_zoom_out_select = 0x7f0804db;

  public static final int ic_no_ad_icon = 0x7f0804dc;

  public static final int ic_os_prime_rate_dialog_logo = 0x7f0804dd;

  public static final int ic_os_rate_dialog_logo = 0x7f0804de;

  public static final int ic_prime = 0x7f0804e9;

  public static final int ic_prime_banner_bg = 0x7f0804ec;

  public static final int ic_prime_banner_close = 0x7f0804ed;

  public static final int ic_prime_cool = 0x7f0804ef;

  public static final int ic_prime_dialog_bg = 0x7f0804f0;

  public static final int ic_prime_dialog_check = 0x7f0804f1;

  public static final int ic_prime_dialog_uncheck = 0x7f0804f2;

  public static final int ic_prime_remove_ad = 0x7f08050b;

  public static final int ic_prime_tab = 0x7f08050e;

  public static final int ic_pro_icon = 0x7f080513;

  public static final int ic_rate_hand = 0x7f08051d;

  public static final int ic_rate_stars = 0x7f080521;

  public static final int ic_reset = 0x7f080536;

  public static final int ic_reward_ad = 0x7f080538;

  public static final int ic_s10_prime_dialog_bg = 0x7f08053f;

  public static final int ic_s10_prime_rate_dialog_logo = 0x7f080540;

  public static final int ic_s10_rate_dialog_btn = 0x7f080541;

  public static final int ic_s10_rate_dialog_logo = 0x7f080542;

  public static final int ic_s10_rate_dialog_stars = 0x7f080543;

  public static final int ic_save_icon = 0x7f080546;

  public static final int ic_save_options_dialog_subscript = 0x7f080547;

  public static final int ic_share_back_arrow = 0x7f080550;

  public static final int ic_share_close = 0x7f080553;

  public static final int ic_share_close_selected = 0x7f080554;

  public static final int ic_share_icon = 0x7f080555;

  /**
   * ic_show_sekect (0x55d) precedes ic_show_unselect (0x55e) because 's' sorts before 'u'. The
   * name is used exactly as written; code that refers to it must use this spelling.
   */
  public static final int ic_show_sekect = 0x7f08055d;

  public static final int ic_show_unselect = 0x7f08055e;

  public static final int ic_sticker_prime = 0x7f080572;

  public static final int ic_zoom_point = 0x7f0805f0;

  public static final int image_edit_back = 0x7f080608;

  public static final int image_select_subscript_indicator = 0x7f080609;

  public static final int item_image_bg = 0x7f080620;

  public static final int item_normal_bg = 0x7f080622;

  public static final int item_select_bg = 0x7f080623;

  public static final int item_tab_bg = 0x7f080624;

  public static final int item_tab_select_bg = 0x7f080625;

  public static final int layerlist_drawable_seekbar_progress = 0x7f080665;

  public static final int layerlist_save_option_popup_window_background = 0x7f080667;

  public static final int material_card = 0x7f0806b4;

  public static final int material_card_nos = 0x7f0806b5;

  public static final int material_card_nos_pressed = 0x7f0806b6;

  public static final int material_dialog_window = 0x7f0806b7;

  public static final int mix_ad_btn_close = 0x7f0806c9;

  public static final int mix_btn_collage_select_start_bg = 0x7f0806ca;

  public static final int mix_dialog_bg = 0x7f0806cc;

  public static final int mix_layerlist_drawable_seekbar_progress = 0x7f0806d0;

  public static final int mix_prime_rate_bg = 0x7f0806d1;

  public static final int mix_rate_star_slt = 0x7f0806d2;

  public static final int mix_selector_seekbar_drawable_thumb = 0x7f0806d3;

  public static final int multi_detail_selector = 0x7f0806d6;

  public static final int multi_zoom_in_selector = 0x7f0806d7;

  public static final int multi_zoom_out_selector = 0x7f0806d8;

  public static final int native_ad_btn_close = 0x7f0806d9;

  public static final int nice_layerlist_drawable_seekbar_progress = 0x7f0806ea;

  public static final int nice_selector_seekbar_drawable_thumb = 0x7f0806eb;

  public static final int notification_action_background = 0x7f0806ee;

  public static final int notification_bg = 0x7f0806ef;

  public static final int notification_bg_low = 0x7f0806f0;

  public static final int notification_bg_low_normal = 0x7f0806f1;

  public static final int notification_bg_low_pressed = 0x7f0806f2;

  public static final int notification_bg_normal = 0x7f0806f3;

  public static final int notification_bg_normal_pressed = 0x7f0806f4;

  public static final int notification_icon_background = 0x7f0806f5;

  public static final int notification_template_icon_bg = 0x7f0806f7;

  public static final int notification_template_icon_low_bg = 0x7f0806f8;

  public static final int notification_tile_bg = 0x7f0806f9;

  public static final int notify_panel_notification_icon_bg = 0x7f0806fa;

  public static final int os13_btn_collage_select_start_bg = 0x7f0806fc;

  public static final int os13_layerlist_drawable_seekbar_progress = 0x7f080701;

  public static final int os13_selector_seekbar_drawable_thumb = 0x7f080702;

  public static final int os14_btn_collage_select_start_bg = 0x7f080704;

  public static final int os14_layerlist_drawable_seekbar_progress = 0x7f080709;

  public static final int os14_selector_seekbar_drawable_thumb = 0x7f08070a;

  /**
   * Blank final with no initializer on this line. Java requires the static block at the end to
   * assign it exactly once, or the class does not compile. Because it is not a compile-time
   * constant, it cannot appear as a switch case label, and every read goes through this class at
   * run time.
   */
  public static final int placeholder_image;

  /**
   * poster_item_tab_select_bg (0x730) lies above the value given to placeholder_image (0x71c) and
   * below rate_hand (0x75c). So the statically assigned field still sits in name order.
   */
  public static final int poster_item_tab_select_bg = 0x7f080730;

  public static final int rate_hand = 0x7f08075c;

  public static final int rate_star = 0x7f08075e;

  public static final int rate_star_dialog_background = 0x7f08075f;

  public static final int rate_star_dialog_button_background = 0x7f080760;

  public static final int rate_star_slt = 0x7f080761;

  /**
   * ratio_16_9 (0x762) precedes ratio_1_1 (0x766) for the same '6'-before-'_' reason as the
   * art_ratio_ fields. Between ratio_16_9_pressed (0x763) and ratio_1_1, the values 0x764 and
   * 0x765 are used by no field.
   */
  public static final int ratio_16_9 = 0x7f080762;

  public static final int ratio_16_9_pressed = 0x7f080763;

  public static final int ratio_1_1 = 0x7f080766;

  public static final int ratio_1_1_pressed = 0x7f080767;

  public static final int ratio_2_1 = 0x7f08076b;

  public static final int ratio_2_1_pressed = 0x7f08076c;

  public static final int ratio_2_3 = 0x7f08076d;

  public static final int ratio_2_3_pressed = 0x7f08076e;

  public static final int ratio_3_2 = 0x7f08076f;

  public static final int ratio_3_2_pressed = 0x7f080770;

  public static final int ratio_3_4 = 0x7f080771;

  public static final int ratio_3_4_pressed = 0x7f080772;

  public static final int ratio_4_3 = 0x7f080773;

  public static final int ratio_4_3_pressed = 0x7f080774;

  public static final int ratio_4_5 = 0x7f080775;

  public static final int ratio_4_5_pressed = 0x7f080776;

  /**
   * After ratio_4_5_pressed (0x776) the numbering skips 0x777 and 0x778 before ratio_9_16 (0x779).
   * Ratio names in this class are therefore not consecutive, and arithmetic from one ratio value
   * to another is unsound.
   */
  public static final int ratio_9_16 = 0x7f080779;

  public static final int ratio_9_16_pressed = 0x7f08077a;

  public static final int ratio_f = 0x7f08077b;

  public static final int ratio_f_pressed = 0x7f08077c;

  public static final int ratio_original = 0x7f08077d;

  public static final int ratio_original_pressed = 0x7f08077e;

  public static final int recommend_google_play = 0x7f08077f;

  public static final int recommend_gp_button = 0x7f080780;

  public static final int ripple_no_mask = 0x7f080787;

  public static final int s10_btn_collage_select_start_bg = 0x7f080794;

  public static final int s10_layerlist_drawable_seekbar_progress = 0x7f08079a;

  public static final int s10_selector_seekbar_drawable_thumb = 0x7f08079b;

  /**
   * s20_ names come before s2_ names (0x7e9 against 0x811). After "s2" the next characters are '0'
   * (0x30) and '_' (0x5f), and '0' sorts first.
   */
  public static final int s20_btn_collage_select_start_bg = 0x7f0807e9;

  public static final int s20_layerlist_drawable_seekbar_progress = 0x7f0807ee;

  public static final int s20_selector_seekbar_drawable_thumb = 0x7f0807ef;

  /**
   * s2_btn_collage_select_start_bg (0x811) starts the s2_ group, which ends with
   * s2_selector_seekbar_drawable_thumb at 0x817. The value then jumps to s9_rate_star_slt at
   * 0x849.
   */
  public static final int s2_btn_collage_select_start_bg = 0x7f080811;

  public static final int s2_layerlist_drawable_seekbar_progress = 0x7f080816;

  public static final int s2_selector_seekbar_drawable_thumb = 0x7f080817;

  public static final int s9_rate_star_slt = 0x7f080849;

  public static final int selector_seekbar_drawable_thumb = 0x7f080895;

  public static final int selector_share_back_arrow = 0x7f080896;

  public static final int selector_share_back_to_camera = 0x7f080897;

  public static final int selector_share_close = 0x7f080898;

  public static final int selector_tab_btn_back_arrow = 0x7f08089f;

  public static final int selector_tab_home = 0x7f0808a0;

  public static final int shape_banner_bg = 0x7f0808d7;

  public static final int shape_border_background_collage = 0x7f0808dc;

  public static final int shape_coin_bg = 0x7f0808df;

  public static final int shape_filter_item_bg_sticker = 0x7f0808e2;

  public static final int shape_fliter_item_bg = 0x7f0808e3;

  public static final int shape_folder_bg = 0x7f0808e4;

  /**
   * Second blank final, assigned in the static block alongside placeholder_image. As with that
   * field, reading it triggers initialization of this class when that has not yet run, and its
   * value is fetched at run time rather than copied into the reader.
   */
  public static final int shape_placeholder_image;

  public static final int shape_prime_bg = 0x7f0808fe;

  public static final int shape_prime_btn_bg = 0x7f0808ff;

  public static final int shape_pro_bg = 0x7f080900;

  public static final int shape_remove_ad_bg = 0x7f080902;

  public static final int shape_reward_bg = 0x7f080903;

  public static final int shape_round_item_bg = 0x7f080904;

  /**
   * shape_save_options_dialog_save_button (0x906) closes the shape_ run. Its neighbour
   * shape_round_item_bg sits at 0x904, and 0x905 is not used by any field here.
   */
  public static final int shape_save_options_dialog_save_button = 0x7f080906;

  public static final int share_facebook_icon = 0x7f080936;

  public static final int share_instagram_icon = 0x7f080938;

  public static final int share_more_icon = 0x7f080939;

  public static final int share_twitter_icon = 0x7f08093a;

  public static final int share_whatsapp_icon = 0x7f08093b;

  public static final int show_dialog = 0x7f08093c;

  /**
   * The lower half leaps from 0x093c (show_dialog) to 0x0a13 here, one of the last wide gaps
   * before the end of the list.
   */
  public static final int tooltip_frame_dark = 0x7f080a13;

  public static final int tooltip_frame_light = 0x7f080a14;

  public static final int utils_toast_bg = 0x7f080a22;

  public static final int white_circle_bg = 0x7f080a44;

  /**
   * Highest value in the class: 0x7f080a48 is 2131233352 in decimal, a lower half of 2632. No
   * other field's value exceeds it.
   */
  public static final int zoom_tip_dialog = 0x7f080a48;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // 0x7f08071c sits between os14_selector_seekbar_drawable_thumb (0x70a) and
    // poster_item_tab_select_bg (0x730), matching where placeholder_image falls by name. This
    // keeps the rising order that holds for the constant fields.
    placeholder_image = 0x7f08071c;
    // 0x7f0808fc sits between shape_folder_bg (0x8e4) and shape_prime_bg (0x8fe), the slot
    // shape_placeholder_image takes by name. The assignments run once, in order, when the class is
    // initialized.
    shape_placeholder_image = 0x7f0808fc;
  }
}

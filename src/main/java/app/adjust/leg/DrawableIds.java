/*
 * Holds a fixed table of 435 int ids, one public static final field per drawable name, so other
 * code can refer to an image or shape by name instead of a raw number. Nothing here computes
 * anything: 401 fields get their value in the declaration, which makes them compile-time constants
 * that the compiler copies into every class that reads them. The other 34 are blank finals
 * assigned once in the static block at the end; their values are read from this class at run time,
 * and the first read of one triggers class initialization, which runs that block. Fields are
 * listed in name order and, in that order, their values strictly increase from 2131165184 to
 * 2131167816, so no two names share an id. The class has no instance state, so all use goes
 * through its static fields.
 */
package app.adjust.leg;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * Starts a run of 86 fields, through abc_vector_test, whose values go up by exactly one per
     * line from 2131165184. Each has its value in the declaration and is a constant expression, so
     * a class that reads it gets the number copied in when that class is compiled. Changing a
     * value here therefore does not reach such a class until it is recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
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
     * Last of the step-by-one run: 2131165184 plus 85 gives 2131165269, matching the 86 fields
     * from the first one. The next field, abdominal_muscle, continues with 2131165270 but gets it
     * from the static block.
     */
    public static final int abc_vector_test = 2131165269;
    /**
     * Blank final: it has no initializer here, so its value 2131165270 comes from the static block
     * below. Because it is not a constant variable, it cannot be a switch case label or an
     * annotation value, and the compiler does not inline it. Each read goes through this class,
     * and the first one triggers its static initialization. The compiler also requires it to be
     * assigned exactly once in that block, so removing its assignment there stops compilation.
     */
    public static final int abdominal_muscle;
    /**
     * ad_icon takes 2131165271, one above abdominal_muscle. The two kinds of field share one
     * rising sequence, and whether a value is written here or in the static block does not change
     * its place in the order.
     */
    public static final int ad_icon = 2131165271;
    /**
     * adjust_line1 to adjust_line4 are blank finals assigned 2131165278 to 2131165281 in the
     * static block, four consecutive values. The step from ad_icon's 2131165271 to 2131165278
     * skips six numbers, so code must not derive an id by adding an offset to a neighbouring
     * field; each name has to be read on its own.
     */
    public static final int adjust_line1;
    public static final int adjust_line2;
    public static final int adjust_line3;
    public static final int adjust_line4;
    /**
     * animal_tattoos is another blank final, set to 2131165287 in the static block. Its neighbours
     * hold 2131165281 above and 2131165295 below, so there are gaps on both sides.
     */
    public static final int animal_tattoos;
    /**
     * Three fields end in item_tab_select_bg: this one at 2131165295, item_tab_select_bg at
     * 2131166757 and poster_item_tab_select_bg at 2131167024. They are distinct ids, so the prefix
     * has to be chosen deliberately.
     */
    public static final int art_item_tab_select_bg = 2131165295;
    /**
     * art_ratio_16_9_pressed to art_ratio_original_pressed run from 2131165302 to 2131165312, one
     * apart. Their order follows character codes, not the ratios. For example, 16_9 sorts before
     * 1_1 because the digit 6 has a lower code than the underscore, and the digit 9 sorts before
     * the letters f and o.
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
     * back_arrow, back_arrow_selected and back_arrow_white take 2131165326 to 2131165328, fourteen
     * above art_ratio_original_pressed. Values strictly increase in declaration order, a rule that
     * holds across all 435 fields here.
     */
    public static final int back_arrow = 2131165326;
    public static final int back_arrow_selected = 2131165327;
    public static final int back_arrow_white = 2131165328;
    public static final int btn_checkbox_checked_mtrl = 2131165453;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165454;
    public static final int btn_checkbox_unchecked_mtrl = 2131165455;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165456;
    public static final int btn_commit = 2131165459;
    public static final int btn_contrast = 2131165460;
    public static final int btn_exit = 2131165461;
    /**
     * btn_last, btn_last_pressed, btn_next and btn_next_pressed are blank finals taking 2131165462
     * to 2131165465 from the static block. They fall exactly between btn_exit at 2131165461 and
     * btn_radio_off_mtrl at 2131165466. The stretch from btn_commit to
     * btn_radio_on_to_off_mtrl_animation is therefore one unbroken run of eleven values.
     */
    public static final int btn_last;
    public static final int btn_last_pressed;
    public static final int btn_next;
    public static final int btn_next_pressed;
    public static final int btn_radio_off_mtrl = 2131165466;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165467;
    public static final int btn_radio_on_mtrl = 2131165468;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165469;
    public static final int button = 2131165478;
    public static final int color_pressed = 2131165528;
    public static final int color_translucent = 2131165532;
    /**
     * colorful_tattoos, set to 2131165537 in the static block, is followed by
     * common_full_open_on_phone at 2131165538. Like every blank final here, it works anywhere an
     * int is needed at run time, but not where Java demands a constant expression.
     */
    public static final int colorful_tattoos;
    public static final int common_full_open_on_phone = 2131165538;
    public static final int common_google_signin_btn_icon_dark = 2131165539;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165540;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165541;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165542;
    public static final int common_google_signin_btn_icon_disabled = 2131165543;
    public static final int common_google_signin_btn_icon_light = 2131165544;
    public static final int common_google_signin_btn_icon_light_focused = 2131165545;
    public static final int common_google_signin_btn_icon_light_normal = 2131165546;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165547;
    public static final int common_google_signin_btn_text_dark = 2131165548;
    public static final int common_google_signin_btn_text_dark_focused = 2131165549;
    public static final int common_google_signin_btn_text_dark_normal = 2131165550;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165551;
    public static final int common_google_signin_btn_text_disabled = 2131165552;
    public static final int common_google_signin_btn_text_light = 2131165553;
    public static final int common_google_signin_btn_text_light_focused = 2131165554;
    public static final int common_google_signin_btn_text_light_normal = 2131165555;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165556;
    public static final int continue_shape = 2131165557;
    public static final int cool_mi_layerlist_drawable_seekbar_progress = 2131165563;
    public static final int cool_mi_selector_seekbar_drawable_thumb = 2131165564;
    public static final int cool_s20_layerlist_drawable_seekbar_progress = 2131165571;
    public static final int cool_s20_selector_seekbar_drawable_thumb = 2131165572;
    /**
     * cutout_auto_active through cutout_undo_selector form a run of 28 fields valued 2131165575 to
     * 2131165602 with no gap. Within each tool prefix the suffixes fall in alphabetical order. For
     * example, cutout_auto_active, cutout_auto_guide, cutout_auto_inactive and
     * cutout_auto_selector take 2131165575 to 2131165578.
     */
    public static final int cutout_auto_active = 2131165575;
    public static final int cutout_auto_guide = 2131165576;
    public static final int cutout_auto_inactive = 2131165577;
    public static final int cutout_auto_selector = 2131165578;
    public static final int cutout_done = 2131165579;
    public static final int cutout_exclude_active = 2131165580;
    public static final int cutout_exclude_inactive = 2131165581;
    public static final int cutout_exclude_selector = 2131165582;
    public static final int cutout_guide = 2131165583;
    public static final int cutout_lasso_active = 2131165584;
    public static final int cutout_lasso_go_shape = 2131165585;
    public static final int cutout_lasso_inactive = 2131165586;
    public static final int cutout_lasso_selector = 2131165587;
    public static final int cutout_magnifier_active = 2131165588;
    public static final int cutout_magnifier_inactive = 2131165589;
    public static final int cutout_magnifier_selector = 2131165590;
    public static final int cutout_pencil_active = 2131165591;
    public static final int cutout_pencil_inactive = 2131165592;
    public static final int cutout_pencil_selector = 2131165593;
    public static final int cutout_redo_active = 2131165594;
    public static final int cutout_redo_inactive = 2131165595;
    public static final int cutout_redo_selector = 2131165596;
    public static final int cutout_repair_active = 2131165597;
    public static final int cutout_repair_inactive = 2131165598;
    public static final int cutout_repair_selector = 2131165599;
    public static final int cutout_undo_active = 2131165600;
    public static final int cutout_undo_inactive = 2131165601;
    public static final int cutout_undo_selector = 2131165602;
    public static final int default_launcher_temp_logo = 2131165614;
    public static final int dialog_bg = 2131165617;
    public static final int dialog_prime_later_btn_bg = 2131165619;
    public static final int dialog_prime_vip_btn_bg = 2131165620;
    public static final int down_back = 2131165633;
    /**
     * gnt_outline_shape at 2131165975 is 342 above down_back's 2131165633, the widest step between
     * adjacent fields in this table. The distance between two neighbouring names says nothing
     * about how far apart their ids are.
     */
    public static final int gnt_outline_shape = 2131165975;
    public static final int gnt_rounded_corners_shape = 2131165976;
    public static final int googleg_disabled_color_18 = 2131165977;
    public static final int googleg_standard_color_18 = 2131165978;
    public static final int guide_finger = 2131165981;
    public static final int guide_set_default_background_selector = 2131165982;
    public static final int guide_set_default_desktop_activity_background = 2131165983;
    public static final int guide_set_default_desktop_foreground = 2131165984;
    public static final int guide_set_default_desktop_foreground2 = 2131165985;
    public static final int guide_set_default_desktop_foreground3 = 2131165986;
    public static final int guide_set_default_desktop_scroll_off = 2131165987;
    public static final int guide_set_default_desktop_scroll_on = 2131165988;
    public static final int handle_delete = 2131166057;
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
    public static final int ic_dark_transparent_bg = 2131166218;
    public static final int ic_delete_icon = 2131166220;
    public static final int ic_delete_icon_selected = 2131166221;
    public static final int ic_detail_icon = 2131166223;
    public static final int ic_detail_icon_selected = 2131166224;
    public static final int ic_download = 2131166235;
    public static final int ic_download_close = 2131166236;
    /**
     * ic_edit_compare and ic_edit_compare_pressed are blank finals set to 2131166241 and
     * 2131166242 in the static block. They sit after ic_download_close at 2131166236 and before
     * ic_edit_icon at 2131166244.
     */
    public static final int ic_edit_compare;
    public static final int ic_edit_compare_pressed;
    public static final int ic_edit_icon = 2131166244;
    public static final int ic_edit_icon_bg = 2131166245;
    public static final int ic_edit_icon_selected = 2131166246;
    /**
     * The eleven ic_filter_tab_ fields take 2131166270 to 2131166280 in a single step-by-one run,
     * in name order.
     */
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
    /**
     * icon_adjust1 to icon_adjust4 get 2131166705 to 2131166708 from the static block and lead
     * straight into icon_cancel_btn at 2131166709. Constants and blank finals interleave in one
     * gapless run of 24 fields, which ends at image_edit_back with 2131166728.
     */
    public static final int icon_adjust1;
    public static final int icon_adjust2;
    public static final int icon_adjust3;
    public static final int icon_adjust4;
    public static final int icon_cancel_btn = 2131166709;
    /**
     * icon_change and icon_close, both blank finals, take 2131166710 and 2131166711. That places
     * them between icon_cancel_btn at 2131166709 and icon_done_btn at 2131166712.
     */
    public static final int icon_change;
    public static final int icon_close;
    public static final int icon_done_btn = 2131166712;
    public static final int icon_large_chest = 2131166713;
    public static final int icon_left_ebhabce_boob_butt = 2131166714;
    public static final int icon_left_long_legs = 2131166715;
    public static final int icon_left_selected = 2131166716;
    public static final int icon_left_slim_legs = 2131166717;
    public static final int icon_left_small_body = 2131166718;
    public static final int icon_long_legs = 2131166719;
    /**
     * icon_move gets 2131166720 from the static block, the one value between icon_long_legs at
     * 2131166719 and icon_right_ebhabce_boob_butt at 2131166721.
     */
    public static final int icon_move;
    public static final int icon_right_ebhabce_boob_butt = 2131166721;
    public static final int icon_right_long_legs = 2131166722;
    public static final int icon_right_selected = 2131166723;
    public static final int icon_right_slim_legs = 2131166724;
    public static final int icon_right_small_body = 2131166725;
    public static final int icon_small_waist = 2131166726;
    public static final int icon_tattoos = 2131166727;
    public static final int image_edit_back = 2131166728;
    public static final int item_image_bg = 2131166752;
    public static final int item_normal_bg = 2131166754;
    public static final int item_select_bg = 2131166755;
    /**
     * item_tab_bg and item_tab_select_bg are assigned 2131166756 and 2131166757 in the static
     * block. They continue directly after item_select_bg at 2131166755.
     */
    public static final int item_tab_bg;
    public static final int item_tab_select_bg;
    public static final int large_chest_selected = 2131166820;
    public static final int layerlist_drawable_seekbar_progress = 2131166821;
    public static final int layerlist_save_option_popup_window_background = 2131166823;
    public static final int long_legs_selected = 2131166862;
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
    public static final int nav_btn_back = 2131166938;
    public static final int nav_btn_save = 2131166939;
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
     * Twelve poster_cutout_ fields take 2131167006 to 2131167017 without a gap. They come in
     * active and selector pairs only, with no inactive variant as in the cutout_ group.
     */
    public static final int poster_cutout_auto_active = 2131167006;
    public static final int poster_cutout_auto_selector = 2131167007;
    public static final int poster_cutout_lasso_active = 2131167008;
    public static final int poster_cutout_lasso_selector = 2131167009;
    public static final int poster_cutout_pencil_active = 2131167010;
    public static final int poster_cutout_pencil_selector = 2131167011;
    public static final int poster_cutout_redo_active = 2131167012;
    public static final int poster_cutout_redo_selector = 2131167013;
    public static final int poster_cutout_repair_active = 2131167014;
    public static final int poster_cutout_repair_selector = 2131167015;
    public static final int poster_cutout_undo_active = 2131167016;
    public static final int poster_cutout_undo_selector = 2131167017;
    public static final int poster_item_tab_select_bg = 2131167024;
    public static final int rate_hand = 2131167068;
    public static final int rate_star = 2131167070;
    public static final int rate_star_dialog_background = 2131167071;
    public static final int rate_star_dialog_button_background = 2131167072;
    public static final int rate_star_slt = 2131167073;
    /**
     * ratio_ fields come in base and _pressed pairs, and in all eleven pairs the pressed id is one
     * above its base, for example ratio_16_9 at 2131167074 and ratio_16_9_pressed at 2131167075.
     * The step between pairs is not fixed: ratio_1_1_pressed at 2131167079 is followed by
     * ratio_2_1 at 2131167083.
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
    /**
     * Between ratio_4_5_pressed at 2131167094 and ratio_9_16 at 2131167097, two values are
     * skipped, a second gap inside the ratio_ group.
     */
    public static final int ratio_9_16 = 2131167097;
    public static final int ratio_9_16_pressed = 2131167098;
    public static final int ratio_f = 2131167099;
    public static final int ratio_f_pressed = 2131167100;
    public static final int ratio_original = 2131167101;
    public static final int ratio_original_pressed = 2131167102;
    public static final int recommend_google_play = 2131167103;
    public static final int recommend_gp_button = 2131167104;
    public static final int ripple_no_mask = 2131167111;
    /**
     * For the s10, s20, s2, nice, os13, os14, hw, cool_mi and cool_s20 prefixes, the
     * selector_seekbar_drawable_thumb field is one above the matching
     * layerlist_drawable_seekbar_progress field, for example 2131167130 and 2131167131 here. For
     * mix the two are three apart, at 2131166928 and 2131166931. The unprefixed pair is even
     * farther apart, at 2131166821 and 2131167381.
     */
    public static final int s10_layerlist_drawable_seekbar_progress = 2131167130;
    public static final int s10_selector_seekbar_drawable_thumb = 2131167131;
    /**
     * s20_ fields sort, and so get lower ids, before s2_ fields: the digit 0 has a lower character
     * code than the underscore. This gives 2131167214 here against 2131167254 for
     * s2_layerlist_drawable_seekbar_progress.
     */
    public static final int s20_layerlist_drawable_seekbar_progress = 2131167214;
    public static final int s20_selector_seekbar_drawable_thumb = 2131167215;
    public static final int s2_layerlist_drawable_seekbar_progress = 2131167254;
    public static final int s2_selector_seekbar_drawable_thumb = 2131167255;
    public static final int s9_rate_star_slt = 2131167305;
    public static final int seek_bar_bg = 2131167368;
    public static final int seek_bar_thumb = 2131167369;
    public static final int selector_seekbar_drawable_thumb = 2131167381;
    public static final int selector_share_back_arrow = 2131167382;
    public static final int selector_share_back_to_camera = 2131167383;
    public static final int selector_share_close = 2131167384;
    public static final int selector_tab_btn_back_arrow = 2131167391;
    public static final int selector_tab_home = 2131167392;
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
    public static final int shape_tattoos_item_select = 2131167500;
    public static final int share_facebook_icon = 2131167542;
    public static final int share_instagram_icon = 2131167544;
    public static final int share_more_icon = 2131167545;
    public static final int share_twitter_icon = 2131167546;
    public static final int share_whatsapp_icon = 2131167547;
    public static final int show_dialog = 2131167548;
    /**
     * skull_tattoo_1 to skull_tattoo_12 are blank finals whose values follow the character order
     * of the names, not the number in them. skull_tattoo_1 is 2131167553, skull_tattoo_10 is
     * 2131167554, skull_tattoo_11 is 2131167555 and skull_tattoo_12 is 2131167556; only then does
     * skull_tattoo_2 take 2131167557. Code that adds n minus 1 to skull_tattoo_1 to reach the n-th
     * tattoo would get skull_tattoo_10 for n equal to 2, so each field has to be named directly.
     */
    public static final int skull_tattoo_1;
    public static final int skull_tattoo_10;
    public static final int skull_tattoo_11;
    public static final int skull_tattoo_12;
    public static final int skull_tattoo_2;
    public static final int skull_tattoo_3;
    public static final int skull_tattoo_4;
    public static final int skull_tattoo_5;
    public static final int skull_tattoo_6;
    public static final int skull_tattoo_7;
    public static final int skull_tattoo_8;
    public static final int skull_tattoo_9;
    /**
     * skull_tattoos, a constant at 2131167565, comes right after skull_tattoo_9 at 2131167564,
     * because the letter s sorts after every digit.
     */
    public static final int skull_tattoos = 2131167565;
    public static final int small_waist_selected = 2131167567;
    /**
     * tattoos_selected at 2131167728 is 161 above small_waist_selected at 2131167567, the second
     * widest step in the table.
     */
    public static final int tattoos_selected = 2131167728;
    public static final int tooltip_frame_dark = 2131167763;
    public static final int tooltip_frame_light = 2131167764;
    public static final int utils_toast_bg = 2131167778;
    public static final int volumn_front = 2131167794;
    public static final int volumn_primary = 2131167795;
    public static final int white_circle_bg = 2131167812;
    /**
     * zoom_tip_dialog is the last and largest id here, at 2131167816. The whole table spans 2632
     * values up from 2131165184, and all stay below Integer.MAX_VALUE, 2147483647, so each fits in
     * a signed int.
     */
    public static final int zoom_tip_dialog = 2131167816;

    static {
        // Runs once, when this class is initialized, which happens on the first read of any of the
        // 34 blank finals. Reading a field that has its value in its declaration does not trigger
        // it, since that number was already copied into the reading class. No assignment here
        // reads another field, so reordering these lines does not change any result.
        abdominal_muscle = 2131165270;
        adjust_line1 = 2131165278;
        adjust_line2 = 2131165279;
        adjust_line3 = 2131165280;
        adjust_line4 = 2131165281;
        animal_tattoos = 2131165287;
        btn_last = 2131165462;
        btn_last_pressed = 2131165463;
        btn_next = 2131165464;
        btn_next_pressed = 2131165465;
        colorful_tattoos = 2131165537;
        ic_edit_compare = 2131166241;
        ic_edit_compare_pressed = 2131166242;
        icon_adjust1 = 2131166705;
        icon_adjust2 = 2131166706;
        icon_adjust3 = 2131166707;
        icon_adjust4 = 2131166708;
        icon_change = 2131166710;
        icon_close = 2131166711;
        icon_move = 2131166720;
        item_tab_bg = 2131166756;
        item_tab_select_bg = 2131166757;
        // The skull_tattoo_ assignments go in the same name order as their declarations. The
        // values climb by one from 2131167553 for skull_tattoo_1 to 2131167564 for skull_tattoo_9,
        // with the two-digit names 10, 11 and 12 placed between 1 and 2.
        skull_tattoo_1 = 2131167553;
        skull_tattoo_10 = 2131167554;
        skull_tattoo_11 = 2131167555;
        skull_tattoo_12 = 2131167556;
        skull_tattoo_2 = 2131167557;
        skull_tattoo_3 = 2131167558;
        skull_tattoo_4 = 2131167559;
        skull_tattoo_5 = 2131167560;
        skull_tattoo_6 = 2131167561;
        skull_tattoo_7 = 2131167562;
        skull_tattoo_8 = 2131167563;
        // Once this last line runs, every blank final has its value. If a blank final declared
        // above has no matching line here, or is assigned twice, the class fails to compile.
        skull_tattoo_9 = 2131167564;
    }
}

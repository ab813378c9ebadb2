/*
 * Holds a flat table of 441 named int constants and nothing else: no methods, no state that
 * changes, and no order of calls to respect. Other code reads a value by field name. Every
 * initializer is a literal, so the compiler copies each number straight into any class that
 * references it. The values rise strictly from the first field to the last, so no two fields share
 * a value and each number maps back to exactly one name in this table.
 */
package app.clipboard.ui;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public no-argument one. An instance made that way has no instance fields and adds
 * nothing, because every member is static. Each field is a constant variable in the Java sense, so
 * it can be used as a switch case label. The catch is that any class compiled against it holds its
 * own copy of the number. If a value here changes, the classes that use it must be recompiled, or
 * they keep the old number.
 */
public final class DrawableIds {

    /**
     * This is the first and lowest value, 2131165184. From here each field adds exactly one
     * through abc_vector_test at 2131165269. That run is 86 fields holding 86 consecutive values,
     * since 2131165269 minus 2131165184 is 85. Inside the run, a field's value is 2131165184 plus
     * its offset in the list. For example, abc_btn_colored_material is the eighth field, so its
     * value is 2131165184 + 7 = 2131165191.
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
    public static final int abc_vector_test = 2131165269;
    /**
     * The value 2131165271 skips 2131165270, which no field in this table holds. Any code that
     * walks numbers between the lowest and highest value must expect integers that map to no name
     * here.
     */
    public static final int ad_icon = 2131165271;
    /**
     * This jumps from 2131165271 to 2131165289, so the 17 values 2131165272 to 2131165288 belong
     * to no field. The five fields from here take 2131165289 to 2131165293 in a row. Then
     * 2131165294 is unused before art_item_tab_select_bg.
     */
    public static final int art_ic_clipboard_add_select = 2131165289;
    public static final int art_ic_clipboard_background_select = 2131165290;
    public static final int art_ic_clipboard_border_select = 2131165291;
    public static final int art_ic_clipboard_frame_select = 2131165292;
    public static final int art_ic_clipboard_scale_select = 2131165293;
    public static final int art_item_tab_select_bg = 2131165295;
    /**
     * These eleven fields, from 16_9 through original, take the consecutive values 2131165302 to
     * 2131165312. Unlike the ratio_ group further down, these names come only with a _pressed
     * suffix and have no base partners beside them.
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
     * After 2131165312 the values resume at 2131165326, so 13 numbers in between are unused here.
     * The three back_arrow fields then run 2131165326 to 2131165328.
     */
    public static final int back_arrow = 2131165326;
    public static final int back_arrow_selected = 2131165327;
    public static final int back_arrow_white = 2131165328;
    /**
     * This jumps from 2131165328 to 2131165453, leaving 124 unused values, the widest gap in the
     * first part of the table. The four checkbox fields then take 2131165453 to 2131165456.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165453;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165454;
    public static final int btn_checkbox_unchecked_mtrl = 2131165455;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165456;
    public static final int btn_commit = 2131165459;
    public static final int btn_exit = 2131165461;
    /**
     * These four fields take 2131165466 to 2131165469 in a row. Together with the checkbox run
     * above, that gives eight related names in two blocks of four consecutive values.
     */
    public static final int btn_radio_off_mtrl = 2131165466;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165467;
    public static final int btn_radio_on_mtrl = 2131165468;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165469;
    public static final int button = 2131165478;
    /**
     * The suffixes run a, c, d, yet the values 2131165486, 2131165487 and 2131165488 are
     * consecutive. A value follows the field's place in the sorted list, not the letter in its
     * name, so no number sits between these for a skipped letter.
     */
    public static final int clipboard_bg_thumb_a = 2131165486;
    public static final int clipboard_bg_thumb_c = 2131165487;
    public static final int clipboard_bg_thumb_d = 2131165488;
    /**
     * The suffixes are zero-padded, so alphabetical and numeric order agree. Each value is
     * 2131165488 plus the suffix: clipboard_shape_07 is 2131165488 + 7 = 2131165495, and
     * clipboard_shape_14 ends the run at 2131165502. The run continues straight on from
     * clipboard_bg_thumb_d at 2131165488.
     */
    public static final int clipboard_shape_01 = 2131165489;
    public static final int clipboard_shape_02 = 2131165490;
    public static final int clipboard_shape_03 = 2131165491;
    public static final int clipboard_shape_04 = 2131165492;
    public static final int clipboard_shape_05 = 2131165493;
    public static final int clipboard_shape_06 = 2131165494;
    public static final int clipboard_shape_07 = 2131165495;
    public static final int clipboard_shape_08 = 2131165496;
    public static final int clipboard_shape_09 = 2131165497;
    public static final int clipboard_shape_10 = 2131165498;
    public static final int clipboard_shape_11 = 2131165499;
    public static final int clipboard_shape_12 = 2131165500;
    public static final int clipboard_shape_13 = 2131165501;
    public static final int clipboard_shape_14 = 2131165502;
    /**
     * This resumes at 2131165528 after 2131165502, so 25 values are unused. The following fields
     * are spaced unevenly, for example 2131165528, 2131165532 and 2131165557. Code should not
     * assume any fixed step between neighbouring names.
     */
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
     * These suffixes are not zero-padded, so plain string order puts frame_cartoon_10 right after
     * frame_cartoon_1. That gives _1 the value 2131165912 and _10 the value 2131165913. For
     * suffixes 2 through 9, the value is 2131165912 + n, so frame_cartoon_5 is 2131165917. Moving
     * the _10 line to the end of its group changes no value, because each number is bound to its
     * name and not to its line.
     */
    public static final int frame_cartoon_1 = 2131165912;
    public static final int frame_cartoon_10 = 2131165913;
    public static final int frame_cartoon_2 = 2131165914;
    public static final int frame_cartoon_3 = 2131165915;
    public static final int frame_cartoon_4 = 2131165916;
    public static final int frame_cartoon_5 = 2131165917;
    public static final int frame_cartoon_6 = 2131165918;
    public static final int frame_cartoon_7 = 2131165919;
    public static final int frame_cartoon_8 = 2131165920;
    public static final int frame_cartoon_9 = 2131165921;
    /**
     * The festival group follows the same sort as the cartoon group, starting at 2131165922 with
     * _10 at 2131165923. For n from 2 to 9, its value is 2131165922 + n; for example, _3 is
     * 2131165925. The flower group starts at 2131165932 and the nature group at 2131165942. The
     * four groups of ten sit back to back and fill 2131165912 to 2131165951 with no gap.
     */
    public static final int frame_festival_1 = 2131165922;
    public static final int frame_festival_10 = 2131165923;
    public static final int frame_festival_2 = 2131165924;
    public static final int frame_festival_3 = 2131165925;
    public static final int frame_festival_4 = 2131165926;
    public static final int frame_festival_5 = 2131165927;
    public static final int frame_festival_6 = 2131165928;
    public static final int frame_festival_7 = 2131165929;
    public static final int frame_festival_8 = 2131165930;
    public static final int frame_festival_9 = 2131165931;
    public static final int frame_flower_1 = 2131165932;
    public static final int frame_flower_10 = 2131165933;
    public static final int frame_flower_2 = 2131165934;
    public static final int frame_flower_3 = 2131165935;
    public static final int frame_flower_4 = 2131165936;
    public static final int frame_flower_5 = 2131165937;
    public static final int frame_flower_6 = 2131165938;
    public static final int frame_flower_7 = 2131165939;
    public static final int frame_flower_8 = 2131165940;
    public static final int frame_flower_9 = 2131165941;
    public static final int frame_nature_1 = 2131165942;
    public static final int frame_nature_10 = 2131165943;
    public static final int frame_nature_2 = 2131165944;
    public static final int frame_nature_3 = 2131165945;
    public static final int frame_nature_4 = 2131165946;
    public static final int frame_nature_5 = 2131165947;
    public static final int frame_nature_6 = 2131165948;
    public static final int frame_nature_7 = 2131165949;
    public static final int frame_nature_8 = 2131165950;
    public static final int frame_nature_9 = 2131165951;
    /**
     * These two values, 2131165975 and 2131165976, follow 23 unused numbers after 2131165951. The
     * guide_ fields then take 2131165981 to 2131165988 in a row.
     */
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
     * This jumps from 2131165988 to 2131166065, so the 76 values 2131165989 to 2131166064 belong
     * to no field. The hw_ pair then takes 2131166065 and 2131166066.
     */
    public static final int hw_layerlist_drawable_seekbar_progress = 2131166065;
    public static final int hw_selector_seekbar_drawable_thumb = 2131166066;
    public static final int ic_activity_back = 2131166068;
    public static final int ic_activity_dark_back = 2131166069;
    public static final int ic_ad = 2131166070;
    public static final int ic_ad_close = 2131166072;
    public static final int ic_add_coin = 2131166073;
    public static final int ic_back_to_camera = 2131166097;
    public static final int ic_back_to_camera_selected = 2131166098;
    /**
     * The fields from ic_clipboard_add to ic_clipboard_frame_select take 2131166151 to 2131166164
     * in a row. Then 2131166165 is unused, and the scale fields resume at 2131166166.
     */
    public static final int ic_clipboard_add = 2131166151;
    public static final int ic_clipboard_add_select = 2131166152;
    public static final int ic_clipboard_background = 2131166153;
    public static final int ic_clipboard_background_select = 2131166154;
    public static final int ic_clipboard_bg_color = 2131166155;
    public static final int ic_clipboard_bg_gallery = 2131166156;
    public static final int ic_clipboard_bg_transparent = 2131166157;
    public static final int ic_clipboard_border = 2131166158;
    public static final int ic_clipboard_border_select = 2131166159;
    public static final int ic_clipboard_bordersize = 2131166160;
    public static final int ic_clipboard_circular = 2131166161;
    public static final int ic_clipboard_frame = 2131166162;
    public static final int ic_clipboard_frame_none = 2131166163;
    public static final int ic_clipboard_frame_select = 2131166164;
    public static final int ic_clipboard_scale = 2131166166;
    /**
     * Each ratio name here sits next to its _select partner, and the partner is always the base
     * value plus one. For example, ic_clipboard_scale_16_9 is 2131166167 and its _select is
     * 2131166168; ic_clipboard_scale_9_16 is 2131166183 and its _select is 2131166184. The pairs
     * run unbroken through the cover and original pairs, and ic_clipboard_scale_select closes the
     * run at 2131166189.
     */
    public static final int ic_clipboard_scale_16_9 = 2131166167;
    public static final int ic_clipboard_scale_16_9_select = 2131166168;
    public static final int ic_clipboard_scale_1_1 = 2131166169;
    public static final int ic_clipboard_scale_1_1_select = 2131166170;
    public static final int ic_clipboard_scale_2_1 = 2131166171;
    public static final int ic_clipboard_scale_2_1_select = 2131166172;
    public static final int ic_clipboard_scale_2_3 = 2131166173;
    public static final int ic_clipboard_scale_2_3_select = 2131166174;
    public static final int ic_clipboard_scale_3_2 = 2131166175;
    public static final int ic_clipboard_scale_3_2_select = 2131166176;
    public static final int ic_clipboard_scale_3_4 = 2131166177;
    public static final int ic_clipboard_scale_3_4_select = 2131166178;
    public static final int ic_clipboard_scale_4_3 = 2131166179;
    public static final int ic_clipboard_scale_4_3_select = 2131166180;
    public static final int ic_clipboard_scale_4_5 = 2131166181;
    public static final int ic_clipboard_scale_4_5_select = 2131166182;
    public static final int ic_clipboard_scale_9_16 = 2131166183;
    public static final int ic_clipboard_scale_9_16_select = 2131166184;
    public static final int ic_clipboard_scale_cover = 2131166185;
    public static final int ic_clipboard_scale_cover_select = 2131166186;
    public static final int ic_clipboard_scale_original = 2131166187;
    public static final int ic_clipboard_scale_original_select = 2131166188;
    public static final int ic_clipboard_scale_select = 2131166189;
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
     * These eleven fields take 2131166270 to 2131166280 in a row. The next field, ic_home_icon,
     * jumps to 2131166325, so 44 values in between are unused.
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
    /**
     * These five fields take 2131166527 to 2131166531 in a row. The three fields after them resume
     * at 2131166534, leaving 2131166532 and 2131166533 unused.
     */
    public static final int ic_s10_prime_dialog_bg = 2131166527;
    public static final int ic_s10_prime_rate_dialog_logo = 2131166528;
    public static final int ic_s10_rate_dialog_btn = 2131166529;
    public static final int ic_s10_rate_dialog_logo = 2131166530;
    public static final int ic_s10_rate_dialog_stars = 2131166531;
    public static final int ic_save_icon = 2131166534;
    public static final int ic_save_options_dialog_subscript = 2131166535;
    public static final int ic_scale_controller = 2131166536;
    public static final int ic_share_back_arrow = 2131166544;
    public static final int ic_share_close = 2131166547;
    public static final int ic_share_close_selected = 2131166548;
    public static final int ic_share_icon = 2131166549;
    public static final int ic_show_sekect = 2131166557;
    public static final int ic_show_unselect = 2131166558;
    public static final int ic_sticker_prime = 2131166578;
    /**
     * The steps widen here, going from 2131166578 to 2131166643 to 2131166704. Code that reads
     * these numbers should treat each one as an opaque key, not as a position or an index.
     */
    public static final int ic_transparent_bg = 2131166643;
    public static final int ic_zoom_point = 2131166704;
    public static final int image_edit_back = 2131166728;
    public static final int item_image_bg = 2131166752;
    public static final int item_normal_bg = 2131166754;
    public static final int item_select_bg = 2131166755;
    public static final int item_tab_bg = 2131166756;
    public static final int item_tab_select_bg = 2131166757;
    public static final int layerlist_drawable_seekbar_progress = 2131166821;
    public static final int layerlist_save_option_popup_window_background = 2131166823;
    /**
     * These four fields take 2131166900 to 2131166903 in a row. They follow 77 unused values after
     * layerlist_save_option_popup_window_background at 2131166823.
     */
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
    /**
     * The notification fields take 2131166958 to 2131166965 in a row. Then 2131166966 is unused,
     * and the run resumes at 2131166967 through 2131166970.
     */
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
     * This jumps from 2131166986 to 2131167018. The five poster_ fields then take 2131167018 to
     * 2131167022, and 2131167023 is skipped before poster_item_tab_select_bg at 2131167024.
     */
    public static final int poster_ic_clipboard_add_select = 2131167018;
    public static final int poster_ic_clipboard_background_select = 2131167019;
    public static final int poster_ic_clipboard_border_select = 2131167020;
    public static final int poster_ic_clipboard_frame_select = 2131167021;
    public static final int poster_ic_clipboard_scale_select = 2131167022;
    public static final int poster_item_tab_select_bg = 2131167024;
    public static final int rate_hand = 2131167068;
    public static final int rate_star = 2131167070;
    public static final int rate_star_dialog_background = 2131167071;
    public static final int rate_star_dialog_button_background = 2131167072;
    public static final int rate_star_slt = 2131167073;
    /**
     * Each base name is followed by its _pressed partner at the base value plus one; for example,
     * ratio_1_1 is 2131167078 and ratio_1_1_pressed is 2131167079. The pairs are not all back to
     * back. The values 2131167076 to 2131167077 and 2131167080 to 2131167082 are unused, and so
     * are 2131167095 to 2131167096.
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
    /**
     * Each of the s10_, s20_ and s2_ pairs holds two consecutive values, a layerlist field then a
     * selector field. The gaps between the pairs differ: 2131167131 to 2131167214, then 2131167215
     * to 2131167254. Even the plain string order of s10, s20 and s2 is matched by rising values.
     */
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
    /**
     * These suffixes are zero-padded like the clipboard_shape group, and each value is 2131167526
     * plus the suffix. So shape_thumb_01 is 2131167527, shape_thumb_09 is 2131167535, and
     * shape_thumb_14 is 2131167540. Both groups have fourteen fields with suffixes 01 to 14.
     */
    public static final int shape_thumb_01 = 2131167527;
    public static final int shape_thumb_02 = 2131167528;
    public static final int shape_thumb_03 = 2131167529;
    public static final int shape_thumb_04 = 2131167530;
    public static final int shape_thumb_05 = 2131167531;
    public static final int shape_thumb_06 = 2131167532;
    public static final int shape_thumb_07 = 2131167533;
    public static final int shape_thumb_08 = 2131167534;
    public static final int shape_thumb_09 = 2131167535;
    public static final int shape_thumb_10 = 2131167536;
    public static final int shape_thumb_11 = 2131167537;
    public static final int shape_thumb_12 = 2131167538;
    public static final int shape_thumb_13 = 2131167539;
    public static final int shape_thumb_14 = 2131167540;
    /**
     * The value 2131167543 sits between share_facebook_icon at 2131167542 and share_instagram_icon
     * at 2131167544, and no field here holds it. The remaining share fields and show_dialog run on
     * to 2131167548 without a gap.
     */
    public static final int share_facebook_icon = 2131167542;
    public static final int share_instagram_icon = 2131167544;
    public static final int share_more_icon = 2131167545;
    public static final int share_twitter_icon = 2131167546;
    public static final int share_whatsapp_icon = 2131167547;
    public static final int show_dialog = 2131167548;
    /**
     * These six fields take 2131167667 to 2131167672 in a row. The next field,
     * sticker_transparent_background, skips 19 values to land at 2131167692.
     */
    public static final int sticker_ic_close_white_18dp = 2131167667;
    public static final int sticker_ic_commit_white_18dp = 2131167668;
    public static final int sticker_ic_crop_white_18dp = 2131167669;
    public static final int sticker_ic_flip_white_18dp = 2131167670;
    public static final int sticker_ic_scale_and_rotate_white_18dp = 2131167671;
    public static final int sticker_ic_scale_white_18dp = 2131167672;
    public static final int sticker_transparent_background = 2131167692;
    public static final int tooltip_frame_dark = 2131167763;
    public static final int tooltip_frame_light = 2131167764;
    public static final int utils_toast_bg = 2131167778;
    public static final int white_circle_bg = 2131167812;
    /**
     * This is the last and highest value, 2131167816. The table spans 2131167816 minus 2131165184,
     * which is 2632, so it covers 2633 possible numbers, yet only 441 fields use them. Most
     * numbers in that range map to no name here. The highest value is 16315831 below
     * Integer.MAX_VALUE (2147483647), so every field fits in an int.
     */
    public static final int zoom_tip_dialog = 2131167816;

}

/*
 * Gives named int constants for drawable resource ids, so callers can write DrawableRes.brush_05
 * instead of a raw number wherever an int drawable id is expected. Every field is public, static
 * and final and is set once when the class initialises; there are no methods, so there is no call
 * order to keep. All but two fields hold decimal literals written here; feedback_message_bg and
 * feedback_new_message_bg instead copy their values from R.drawable of the imported R class. Down
 * the listing the literal values rise strictly, with gaps, so the order shown is numeric order
 * rather than name order.
 */
package app.res;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Marked final, so no subclass can add or shadow members. No constructor is written, so Java
 * supplies a public no-argument one, but an instance would carry no data because every member is
 * static; fields are read through the class name. Each literal-initialised field is a compile-time
 * constant, so javac copies its number into the bytecode of any class that reads it, and it may
 * serve as a case label in a switch.
 */
public final class DrawableRes {
    /**
     * This starts an unbroken run. From abc_ab_share_pack_mtrl_alpha at 2131165184 to
     * adjust_tone_select_icon at 2131165285 the values step by exactly one, 102 constants in all
     * (2131165285 − 2131165184 + 1). Because the numbers are inlined, editing one here does not
     * change callers that were compiled earlier; they keep the old value until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    /**
     * The _anim form sits one above its plain form: abc_btn_check_material is 2131165187 and
     * abc_btn_check_material_anim is 2131165188. The radio pair below follows the same pattern at
     * 2131165193 and 2131165194.
     */
    public static final int abc_btn_check_material_anim = 2131165188;
    /**
     * The digits in the suffixes do not show up in the values: _000 and _015 give 2131165189 and
     * 2131165190, so the difference is 1, not 15.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material = 2131165191;
    public static final int abc_btn_default_mtrl_shape = 2131165192;
    public static final int abc_btn_radio_material = 2131165193;
    public static final int abc_btn_radio_material_anim = 2131165194;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    /**
     * The switch frames named _00001 and _00012 are also adjacent, at 2131165197 and 2131165198. A
     * frame number therefore cannot be added to a base to get an id.
     */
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
    /**
     * Both transition selectors, dark then light, take 2131165232 and 2131165233. The disabled and
     * plain selector pairs that follow keep the same dark-before-light order, at
     * 2131165234/2131165235 and 2131165236/2131165237.
     */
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
     * abc_vector_test ends the abc_ prefix at 2131165269, and abdominal_muscle continues at
     * 2131165270. The numbering does not restart or skip when the name prefix changes.
     */
    public static final int abc_vector_test = 2131165269;
    public static final int abdominal_muscle = 2131165270;
    public static final int ad_icon = 2131165271;
    /**
     * Each adjust_ setting has a plain form and a _select_ form one apart: brightness
     * 2131165272/2131165273, contrast 2131165275/2131165276, saturation 2131165282/2131165283,
     * tone 2131165284/2131165285. The contrast pair sits between them only because of the name
     * order.
     */
    public static final int adjust_brightness_icon = 2131165272;
    public static final int adjust_brightness_select_icon = 2131165273;
    public static final int adjust_cancel_btn = 2131165274;
    public static final int adjust_contrast_icon = 2131165275;
    public static final int adjust_contrast_select_icon = 2131165276;
    public static final int adjust_done_btn = 2131165277;
    /**
     * adjust_line1 to adjust_line4 run from 2131165278 to 2131165281. For this set, lineN equals
     * adjust_line1 + (N − 1); N = 3 gives 2131165280, which is adjust_line3.
     */
    public static final int adjust_line1 = 2131165278;
    public static final int adjust_line2 = 2131165279;
    public static final int adjust_line3 = 2131165280;
    public static final int adjust_line4 = 2131165281;
    public static final int adjust_saturation_icon = 2131165282;
    public static final int adjust_saturation_select_icon = 2131165283;
    public static final int adjust_tone_icon = 2131165284;
    public static final int adjust_tone_select_icon = 2131165285;
    /**
     * Here the sequence breaks for the first time. adjust_tone_select_icon is 2131165285,
     * animal_tattoos is 2131165287, and art_ic_clipboard_add_select is two higher again at
     * 2131165289. Neighbouring names therefore do not imply neighbouring values. A new constant
     * must take a number not used anywhere else in the class, or two names would compare equal as
     * ints.
     */
    public static final int animal_tattoos = 2131165287;
    public static final int art_ic_clipboard_add_select = 2131165289;
    public static final int art_ic_clipboard_background_select = 2131165290;
    public static final int art_ic_clipboard_border_select = 2131165291;
    public static final int art_ic_clipboard_frame_select = 2131165292;
    public static final int art_ic_clipboard_scale_select = 2131165293;
    public static final int art_ic_saturation_select_icon = 2131165294;
    public static final int art_item_tab_select_bg = 2131165295;
    /**
     * Three art_mirror_ variants each have state_1 and state_2 one apart, six values from
     * 2131165296 to 2131165301. For mirror M and state S the value is 2131165296 + 2(M − 1) + (S −
     * 1); for example, M = 3 and S = 2 give 2131165296 + 4 + 1 = 2131165301.
     */
    public static final int art_mirror_1_state_1 = 2131165296;
    public static final int art_mirror_1_state_2 = 2131165297;
    public static final int art_mirror_2_state_1 = 2131165298;
    public static final int art_mirror_2_state_2 = 2131165299;
    public static final int art_mirror_3_state_1 = 2131165300;
    public static final int art_mirror_3_state_2 = 2131165301;
    /**
     * The eleven art_ratio_*_pressed constants fill 2131165302 to 2131165312 in the character
     * order of their names, not by ratio size. "16_9" sorts before "1_1" because '6' is below '_',
     * so art_ratio_16_9_pressed is 2131165302 and art_ratio_1_1_pressed is 2131165303.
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
    public static final int art_rotate_selected = 2131165313;
    public static final int art_skew_x_selected = 2131165314;
    public static final int art_skew_y_selected = 2131165315;
    public static final int art_vignette_feather_select_icon = 2131165316;
    public static final int art_vignette_intensity_select_icon = 2131165317;
    /**
     * Two atmospheric_bf and five atmospheric_sa constants run without a break from 2131165318 to
     * 2131165324. The bf entries come first, so atmospheric_sa_1 is 2131165320, two above
     * atmospheric_bf_1.
     */
    public static final int atmospheric_bf_1 = 2131165318;
    public static final int atmospheric_bf_2 = 2131165319;
    public static final int atmospheric_sa_1 = 2131165320;
    public static final int atmospheric_sa_2 = 2131165321;
    public static final int atmospheric_sa_3 = 2131165322;
    public static final int atmospheric_sa_4 = 2131165323;
    public static final int atmospheric_sa_5 = 2131165324;
    /**
     * back_arrow is 2131165326, two above atmospheric_sa_5 at 2131165324. Its selected and white
     * variants follow at 2131165327 and 2131165328.
     */
    public static final int back_arrow = 2131165326;
    public static final int back_arrow_selected = 2131165327;
    public static final int back_arrow_white = 2131165328;
    public static final int background_tab = 2131165329;
    public static final int basic_magnifier = 2131165330;
    public static final int basic_phantom = 2131165331;
    public static final int basic_vignette = 2131165332;
    /**
     * This is a large jump: basic_vignette is 2131165332 and bg_filter_store is 2131165367, a step
     * of 35. No literal field here is computed from another, so each number stands alone, and a
     * wrong digit affects only that one name.
     */
    public static final int bg_filter_store = 2131165367;

    public static final int bg_image_green = 2131165371;
    public static final int bg_image_yellow = 2131165372;

    /**
     * bg_thumb_a to bg_thumb_d take 2131165388 to 2131165391, so letter order matches value order.
     * The blue_thumb default and pressed pair follows at 2131165395 and 2131165396, in the same
     * default-then-pressed order used later by green_thumb and red_thumb.
     */
    public static final int bg_thumb_a = 2131165388;
    public static final int bg_thumb_b = 2131165389;
    public static final int bg_thumb_c = 2131165390;
    public static final int bg_thumb_d = 2131165391;
    public static final int blue_thumb_default = 2131165395;
    public static final int blue_thumb_pressed = 2131165396;

    /**
     * blur_item_select, at 2131165435, is 39 above blue_thumb_pressed.
     * blur_photo_blur_round_center, at 2131165436, is a different constant from
     * photo_blur_round_center (2131167001) further down, even though the suffix is shared.
     */
    public static final int blur_item_select = 2131165435;
    public static final int blur_photo_blur_round_center = 2131165436;
    /**
     * brush_01 to brush_13 are thirteen consecutive values, 2131165438 to 2131165450. The
     * zero-padded suffixes keep name order and value order the same, so brush_NN equals 2131165438
     * + (NN − 1); brush_10 is 2131165438 + 9 = 2131165447.
     */
    public static final int brush_01 = 2131165438;
    public static final int brush_02 = 2131165439;
    public static final int brush_03 = 2131165440;
    public static final int brush_04 = 2131165441;
    public static final int brush_05 = 2131165442;
    public static final int brush_06 = 2131165443;
    public static final int brush_07 = 2131165444;
    public static final int brush_08 = 2131165445;
    public static final int brush_09 = 2131165446;
    public static final int brush_10 = 2131165447;
    public static final int brush_11 = 2131165448;
    public static final int brush_12 = 2131165449;
    public static final int brush_13 = 2131165450;
    /**
     * The checkbox set runs checked (2131165453), checked-to-unchecked animation (2131165454),
     * unchecked (2131165455) and unchecked-to-checked animation (2131165456). The radio set below
     * uses the same four-slot layout at 2131165466 to 2131165469.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165453;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165454;
    public static final int btn_checkbox_unchecked_mtrl = 2131165455;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165456;
    public static final int btn_collage_default_start_bg = 2131165457;
    public static final int btn_collage_select_start_bg = 2131165458;
    public static final int btn_commit = 2131165459;
    public static final int btn_contrast = 2131165460;
    public static final int btn_exit = 2131165461;
    /**
     * btn_last and btn_last_pressed are 2131165462 and 2131165463, and btn_next with its pressed
     * form are 2131165464 and 2131165465. In both cases the pressed form is one above its base.
     */
    public static final int btn_last = 2131165462;

    public static final int btn_last_pressed = 2131165463;
    public static final int btn_next = 2131165464;
    public static final int btn_next_pressed = 2131165465;
    public static final int btn_radio_off_mtrl = 2131165466;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165467;
    public static final int btn_radio_on_mtrl = 2131165468;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165469;
    /**
     * butterfly_a has four members and butterfly_b has three, seven values from 2131165471 to
     * 2131165477. butterfly_b_01 is 2131165471 + 4 = 2131165475, so a group's start depends on the
     * size of the group before it.
     */
    public static final int butterfly_a_01 = 2131165471;
    public static final int butterfly_a_02 = 2131165472;
    public static final int butterfly_a_03 = 2131165473;
    public static final int butterfly_a_04 = 2131165474;
    public static final int butterfly_b_01 = 2131165475;
    public static final int butterfly_b_02 = 2131165476;
    public static final int butterfly_b_03 = 2131165477;
    public static final int button = 2131165478;
    /**
     * cancel_image_icon, at 2131165484, is six above button at 2131165478.
     */
    public static final int cancel_image_icon = 2131165484;

    public static final int chromatism_t = 2131165485;

    /**
     * The clipboard_bg_thumb names use the letters a, c and d, yet their values 2131165486,
     * 2131165487 and 2131165488 are consecutive. The letter gives no offset: clipboard_bg_thumb_c
     * is clipboard_bg_thumb_a + 1, not + 2.
     */
    public static final int clipboard_bg_thumb_a = 2131165486;
    public static final int clipboard_bg_thumb_c = 2131165487;
    public static final int clipboard_bg_thumb_d = 2131165488;

    /**
     * clipboard_shape_01 to clipboard_shape_14 are fourteen values from 2131165489 to 2131165502.
     * With two-digit suffixes, index N maps to 2131165489 + (N − 1); N = 14 gives 2131165502.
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
     * collage_ic_album and collage_item_choose are 2131165515 and 2131165516, thirteen above the
     * last clipboard shape.
     */
    public static final int collage_ic_album = 2131165515;
    public static final int collage_item_choose = 2131165516;
    /**
     * color_pressed, color_translucent and colorful_tattoos are 2131165528, 2131165532 and
     * 2131165537. The steps of four and five are uneven, so none of them can be reached from
     * another by a fixed step.
     */
    public static final int color_pressed = 2131165528;
    public static final int color_translucent = 2131165532;
    public static final int colorful_tattoos = 2131165537;
    public static final int common_full_open_on_phone = 2131165538;
    /**
     * Eighteen common_google_signin_btn_ constants run from 2131165539 to 2131165556, nine for
     * icon and nine for text. Each set is ordered dark, dark_focused, dark_normal,
     * dark_normal_background, disabled, light, light_focused, light_normal,
     * light_normal_background. The text entry for a variant is nine above the icon entry for the
     * same variant: icon dark_focused is 2131165540 and text dark_focused is 2131165549.
     */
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
    /**
     * continue_shape is written without spaces around '='. Java treats it like the other
     * declarations, and its value, 2131165557, continues the run.
     */
    public static final int continue_shape=2131165557;
    /**
     * cool_mi has a triplet: btn_collage_select_start_bg at 2131165558,
     * layerlist_drawable_seekbar_progress at 2131165563 and selector_seekbar_drawable_thumb at
     * 2131165564. That is five from button to progress, then one to thumb.
     */
    public static final int cool_mi_btn_collage_select_start_bg = 2131165558;
    public static final int cool_mi_layerlist_drawable_seekbar_progress = 2131165563;
    public static final int cool_mi_selector_seekbar_drawable_thumb = 2131165564;
    /**
     * cool_s20 follows the same five-then-one spacing at 2131165566, 2131165571 and 2131165572,
     * and so do hw, os13, os14, s20 and s2. s10 does not: its progress is six above its button
     * (2131167124 to 2131167130). mix does not either: its progress is six above its button
     * (2131166922 to 2131166928) and its thumb is three further on. A triplet member therefore
     * cannot be computed from the button value.
     */
    public static final int cool_s20_btn_collage_select_start_bg = 2131165566;
    public static final int cool_s20_layerlist_drawable_seekbar_progress = 2131165571;
    public static final int cool_s20_selector_seekbar_drawable_thumb = 2131165572;
    public static final int crop_controller = 2131165574;
    /**
     * The cutout_ tools run without a break from 2131165575 to 2131165602, 28 values. Most tools
     * have active, inactive and selector forms in that order; pencil, for example, is at
     * 2131165591, 2131165592 and 2131165593. auto and lasso each have one extra name sorting
     * between active and inactive (cutout_auto_guide, cutout_lasso_go_shape), so their inactive
     * forms are two above active.
     */
    public static final int cutout_auto_active = 2131165575;
    public static final int cutout_auto_guide = 2131165576;
    public static final int cutout_auto_inactive = 2131165577;
    public static final int cutout_auto_selector = 2131165578;
    /**
     * cutout_done (2131165579) and cutout_guide (2131165583) stand alone between tool groups. That
     * is why the exclude triplet starts at 2131165580 and the lasso group at 2131165584.
     */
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
    /**
     * dark_back_icon, at 2131165603, is one past the end of the cutout run.
     * default_launcher_temp_logo follows eleven higher, at 2131165614.
     */
    public static final int dark_back_icon = 2131165603;

    public static final int default_launcher_temp_logo = 2131165614;
    public static final int dialog_bg = 2131165617;
    /**
     * dialog_prime_later_btn_bg and dialog_prime_vip_btn_bg are 2131165619 and 2131165620, two
     * above dialog_bg at 2131165617.
     */
    public static final int dialog_prime_later_btn_bg = 2131165619;
    public static final int dialog_prime_vip_btn_bg = 2131165620;
    /**
     * The doodle_ constants fill ten consecutive values, 2131165623 to 2131165632. The order is
     * bg_hide, eraser normal and selected, mosaics, paint normal and selected, then redo and undo,
     * each active before inactive.
     */
    public static final int doodle_bg_hide = 2131165623;
    public static final int doodle_eraser_normal = 2131165624;
    public static final int doodle_eraser_selected = 2131165625;
    public static final int doodle_mosaics = 2131165626;
    public static final int doodle_paint_normal = 2131165627;
    public static final int doodle_paint_selected = 2131165628;
    public static final int doodle_redo_active = 2131165629;
    public static final int doodle_redo_inactive = 2131165630;
    public static final int doodle_undo_active = 2131165631;
    public static final int doodle_undo_inactive = 2131165632;
    public static final int down_back = 2131165633;
    /**
     * Two numbering styles share the dv_ prefix: dv_01 to dv_06 at 2131165634 to 2131165639, then
     * dv_1_t to dv_6_t at 2131165640 to 2131165645. The padded set sorts first because '0' is
     * below '1'. The _t form of index N is six above its padded form: dv_04 is 2131165637 and
     * dv_4_t is 2131165643.
     */
    public static final int dv_01 = 2131165634;
    public static final int dv_02 = 2131165635;
    public static final int dv_03 = 2131165636;
    public static final int dv_04 = 2131165637;
    public static final int dv_05 = 2131165638;
    public static final int dv_06 = 2131165639;
    public static final int dv_1_t = 2131165640;
    public static final int dv_2_t = 2131165641;
    public static final int dv_3_t = 2131165642;
    public static final int dv_4_t = 2131165643;
    public static final int dv_5_t = 2131165644;
    public static final int dv_6_t = 2131165645;
    /**
     * The effect_ values start at 2131165648 but are not all adjacent: effect_blur_3 is
     * 2131165651, effect_null is 2131165653 and effect_redo_active is 2131165655. From redo onward
     * the active and inactive pairs are one apart again, with effect_tab_bg and
     * effect_tab_select_bg (2131165657, 2131165658) between redo and undo.
     */
    public static final int effect_bg_hide = 2131165648;
    public static final int effect_blur_1 = 2131165649;
    public static final int effect_blur_2 = 2131165650;
    public static final int effect_blur_3 = 2131165651;
    public static final int effect_null = 2131165653;
    public static final int effect_redo_active = 2131165655;
    public static final int effect_redo_inactive = 2131165656;
    public static final int effect_tab_bg = 2131165657;
    public static final int effect_tab_select_bg = 2131165658;
    public static final int effect_undo_active = 2131165659;
    public static final int effect_undo_inactive = 2131165660;
    /**
     * eraser_normal and eraser_seleced are 2131165663 and 2131165664. They are separate from
     * doodle_eraser_normal and ic_doodle_eraser_normal, which carry their own numbers.
     */
    public static final int eraser_normal = 2131165663;

    public static final int eraser_seleced = 2131165664;
    /**
     * Unlike every other field, this one and the next take their values from R.drawable instead of
     * a literal. Under Java's rules, such a field is a compile-time constant only if the R field
     * it names is a constant variable. If it is not, the value is read when DrawableRes
     * initialises and the field cannot be a switch case label. Their numbers do not appear here,
     * so the rising order of the literals says nothing about where these two fall.
     */
    public static final int feedback_message_bg = R.drawable.feedback_message_bg;
    public static final int feedback_new_message_bg = R.drawable.feedback_new_message_bg;

    /**
     * The filter_store_ names take nineteen consecutive values, 2131165684 to 2131165702. The
     * plain apply, free and pro entries and their _for_photoeditor forms are separate constants;
     * for example, filter_store_apply is 2131165684 and filter_store_apply_for_photoeditor is
     * 2131165685.
     */
    public static final int filter_store_apply = 2131165684;
    public static final int filter_store_apply_for_photoeditor = 2131165685;
    public static final int filter_store_architecture_m = 2131165686;
    public static final int filter_store_blackwhite = 2131165687;
    public static final int filter_store_foodie_a = 2131165688;
    public static final int filter_store_free = 2131165689;
    public static final int filter_store_free_for_photoeditor = 2131165690;
    public static final int filter_store_free_to_use = 2131165691;
    public static final int filter_store_life = 2131165692;
    public static final int filter_store_new = 2131165693;
    public static final int filter_store_outside_r = 2131165694;
    public static final int filter_store_outside_season = 2131165695;
    public static final int filter_store_outside_v = 2131165696;
    public static final int filter_store_portrait_b = 2131165697;
    public static final int filter_store_portrait_beauty = 2131165698;
    public static final int filter_store_prime = 2131165699;
    public static final int filter_store_pro_for_photoeditor = 2131165700;
    public static final int filter_store_seaside_a = 2131165701;
    public static final int filter_store_stillife_c = 2131165702;

    /**
     * filter_tab_ covers sixteen values from 2131165703 to 2131165718. The ic_filter_tab_ set
     * further down reuses eleven of these suffixes but with unrelated numbers. filter_tab_life is
     * 2131165709 and ic_filter_tab_life is 2131166273, a difference of 564, while the
     * architecture_m pair differs by 567, so no fixed offset converts one set to the other.
     */
    public static final int filter_tab_architecture_m = 2131165703;
    public static final int filter_tab_art = 2131165704;
    public static final int filter_tab_blackwhite = 2131165705;
    public static final int filter_tab_foodie_a = 2131165706;
    public static final int filter_tab_fruit = 2131165707;
    public static final int filter_tab_halo = 2131165708;
    public static final int filter_tab_life = 2131165709;
    public static final int filter_tab_outside_r = 2131165710;
    public static final int filter_tab_outside_v = 2131165711;
    public static final int filter_tab_portrait_b = 2131165712;
    public static final int filter_tab_portrait_m = 2131165713;
    public static final int filter_tab_seaside_a = 2131165714;
    public static final int filter_tab_season = 2131165715;
    public static final int filter_tab_stilllife_c = 2131165716;
    public static final int filter_tab_store = 2131165717;
    public static final int filter_tab_vintage = 2131165718;
    /**
     * Like dv_, flare_ has a zero-padded set (flare_01 to flare_06, 2131165719 to 2131165724) and
     * an unpadded set (flare_1 to flare_6, 2131165725 to 2131165730). Index N of the second set is
     * six above index N of the first. The later ic_flare_thumb_1 to ic_flare_thumb_6 are separate
     * again.
     */
    public static final int flare_01 = 2131165719;
    public static final int flare_02 = 2131165720;
    public static final int flare_03 = 2131165721;
    public static final int flare_04 = 2131165722;
    public static final int flare_05 = 2131165723;
    public static final int flare_06 = 2131165724;
    public static final int flare_1 = 2131165725;
    public static final int flare_2 = 2131165726;
    public static final int flare_3 = 2131165727;
    public static final int flare_4 = 2131165728;
    public static final int flare_5 = 2131165729;
    public static final int flare_6 = 2131165730;

    /**
     * The font_ constants start at 2131165744, fourteen above flare_6, and run without a single
     * break to font_text_editing at 2131165896: 153 consecutive values.
     */
    public static final int font_background_color_select = 2131165744;
    public static final int font_bg_item_text_style_select = 2131165745;
    public static final int font_bubble_edittext_shape = 2131165746;
    public static final int font_dialog_progress_bg = 2131165747;
    public static final int font_ic_adjust_icon = 2131165748;
    /**
     * Each alignment icon is followed by its _selected form: center 2131165749/2131165750, left
     * 2131165751/2131165752, right 2131165753/2131165754. The same one-step pairing holds for art,
     * bubble, color, keyboard and text_size. bold, italic and font have no _selected neighbour.
     */
    public static final int font_ic_align_center = 2131165749;
    public static final int font_ic_align_center_selected = 2131165750;
    public static final int font_ic_align_left = 2131165751;
    public static final int font_ic_align_left_selected = 2131165752;
    public static final int font_ic_align_right = 2131165753;
    public static final int font_ic_align_right_selected = 2131165754;
    public static final int font_ic_art = 2131165755;
    public static final int font_ic_art_selected = 2131165756;
    public static final int font_ic_bold = 2131165757;
    public static final int font_ic_bubble = 2131165758;
    public static final int font_ic_bubble_selected = 2131165759;
    public static final int font_ic_color = 2131165760;
    public static final int font_ic_color_selected = 2131165761;
    public static final int font_ic_comfirm = 2131165762;
    public static final int font_ic_font = 2131165763;
    public static final int font_ic_italic = 2131165764;

    public static final int font_ic_keyboard = 2131165765;
    public static final int font_ic_keyboard_selected = 2131165766;
    public static final int font_ic_mirror = 2131165767;
    public static final int font_ic_rotate = 2131165768;
    public static final int font_ic_strikethru = 2131165769;
    public static final int font_ic_system_font = 2131165770;
    /**
     * font_ic_text_art_1 to _23 plus _none take 2131165771 to 2131165794 in character order: 1, 10
     * to 19, 2, 20 to 23, 3 to 9, none. So index N cannot be computed as font_ic_text_art_1 + (N −
     * 1). For N = 2 that formula gives 2131165772, which is font_ic_text_art_10; the real
     * font_ic_text_art_2 is 2131165782.
     */
    public static final int font_ic_text_art_1 = 2131165771;
    public static final int font_ic_text_art_10 = 2131165772;
    public static final int font_ic_text_art_11 = 2131165773;
    public static final int font_ic_text_art_12 = 2131165774;
    public static final int font_ic_text_art_13 = 2131165775;
    public static final int font_ic_text_art_14 = 2131165776;
    public static final int font_ic_text_art_15 = 2131165777;
    public static final int font_ic_text_art_16 = 2131165778;
    public static final int font_ic_text_art_17 = 2131165779;
    public static final int font_ic_text_art_18 = 2131165780;
    public static final int font_ic_text_art_19 = 2131165781;
    public static final int font_ic_text_art_2 = 2131165782;
    public static final int font_ic_text_art_20 = 2131165783;
    public static final int font_ic_text_art_21 = 2131165784;
    public static final int font_ic_text_art_22 = 2131165785;
    public static final int font_ic_text_art_23 = 2131165786;
    public static final int font_ic_text_art_3 = 2131165787;
    public static final int font_ic_text_art_4 = 2131165788;
    public static final int font_ic_text_art_5 = 2131165789;
    public static final int font_ic_text_art_6 = 2131165790;
    public static final int font_ic_text_art_7 = 2131165791;
    public static final int font_ic_text_art_8 = 2131165792;
    public static final int font_ic_text_art_9 = 2131165793;
    public static final int font_ic_text_art_none = 2131165794;
    public static final int font_ic_text_selected = 2131165795;
    public static final int font_ic_text_size = 2131165796;
    public static final int font_ic_text_size_selected = 2131165797;
    /**
     * font_ic_text_style_1 to _16 plus _none, at 2131165798 to 2131165814, use the same character
     * order: font_ic_text_style_10 is 2131165799 and font_ic_text_style_2 is 2131165806.
     */
    public static final int font_ic_text_style_1 = 2131165798;
    public static final int font_ic_text_style_10 = 2131165799;
    public static final int font_ic_text_style_11 = 2131165800;
    public static final int font_ic_text_style_12 = 2131165801;
    public static final int font_ic_text_style_13 = 2131165802;
    public static final int font_ic_text_style_14 = 2131165803;
    public static final int font_ic_text_style_15 = 2131165804;
    public static final int font_ic_text_style_16 = 2131165805;
    public static final int font_ic_text_style_2 = 2131165806;
    public static final int font_ic_text_style_3 = 2131165807;
    public static final int font_ic_text_style_4 = 2131165808;
    public static final int font_ic_text_style_5 = 2131165809;
    public static final int font_ic_text_style_6 = 2131165810;
    public static final int font_ic_text_style_7 = 2131165811;
    public static final int font_ic_text_style_8 = 2131165812;
    public static final int font_ic_text_style_9 = 2131165813;
    public static final int font_ic_text_style_none = 2131165814;
    public static final int font_ic_underline = 2131165815;
    public static final int font_icon = 2131165816;
    public static final int font_item_normal_bg = 2131165817;
    public static final int font_item_select_bg = 2131165818;
    public static final int font_item_tab_bg = 2131165819;
    public static final int font_item_tab_select_bg = 2131165820;
    /**
     * The font_layerlist progress and same_progress drawables (2131165821, 2131165822) have
     * font_poster_ counterparts at 2131165827 and 2131165828. The poster forms sit six higher, but
     * each is written as its own literal rather than derived.
     */
    public static final int font_layerlist_drawable_seekbar_progress = 2131165821;
    public static final int font_layerlist_drawable_seekbar_same_progress = 2131165822;
    /**
     * font_poster_ is a block of nine, from 2131165823 to 2131165831. By name order it sits
     * between font_layerlist_drawable_seekbar_same_progress and
     * font_selector_seekbar_drawable_thumb.
     */
    public static final int font_poster_background_color_select = 2131165823;
    public static final int font_poster_bg_item_text_style_select = 2131165824;
    public static final int font_poster_ic_color_selected = 2131165825;
    public static final int font_poster_item_tab_select_bg = 2131165826;
    public static final int font_poster_layerlist_drawable_seekbar_progress = 2131165827;
    public static final int font_poster_layerlist_drawable_seekbar_same_progress = 2131165828;
    public static final int font_poster_selector_seekbar_drawable_thumb = 2131165829;
    public static final int font_poster_shape_text_bold_selected = 2131165830;
    public static final int font_poster_stroke_color_select = 2131165831;
    public static final int font_selector_seekbar_drawable_thumb = 2131165832;

    /**
     * font_shape_1 to font_shape_59 are 59 consecutive values, 2131165833 to 2131165891, again in
     * character order. font_shape_10 is 2131165834, font_shape_2 is 2131165844, and font_shape_9
     * comes last at 2131165891. Code that maps a shape number to a constant needs an explicit
     * table; base plus index will not work.
     */
    public static final int font_shape_1 = 2131165833;
    public static final int font_shape_10 = 2131165834;
    public static final int font_shape_11 = 2131165835;
    public static final int font_shape_12 = 2131165836;
    public static final int font_shape_13 = 2131165837;
    public static final int font_shape_14 = 2131165838;
    public static final int font_shape_15 = 2131165839;
    public static final int font_shape_16 = 2131165840;
    public static final int font_shape_17 = 2131165841;
    public static final int font_shape_18 = 2131165842;
    public static final int font_shape_19 = 2131165843;
    public static final int font_shape_2 = 2131165844;
    public static final int font_shape_20 = 2131165845;
    public static final int font_shape_21 = 2131165846;
    public static final int font_shape_22 = 2131165847;
    public static final int font_shape_23 = 2131165848;
    public static final int font_shape_24 = 2131165849;
    public static final int font_shape_25 = 2131165850;
    public static final int font_shape_26 = 2131165851;
    public static final int font_shape_27 = 2131165852;
    public static final int font_shape_28 = 2131165853;
    public static final int font_shape_29 = 2131165854;
    public static final int font_shape_3 = 2131165855;
    public static final int font_shape_30 = 2131165856;
    public static final int font_shape_31 = 2131165857;
    public static final int font_shape_32 = 2131165858;
    public static final int font_shape_33 = 2131165859;
    public static final int font_shape_34 = 2131165860;
    public static final int font_shape_35 = 2131165861;
    public static final int font_shape_36 = 2131165862;
    public static final int font_shape_37 = 2131165863;
    public static final int font_shape_38 = 2131165864;
    public static final int font_shape_39 = 2131165865;
    public static final int font_shape_4 = 2131165866;
    public static final int font_shape_40 = 2131165867;
    public static final int font_shape_41 = 2131165868;
    public static final int font_shape_42 = 2131165869;
    public static final int font_shape_43 = 2131165870;
    public static final int font_shape_44 = 2131165871;
    public static final int font_shape_45 = 2131165872;
    public static final int font_shape_46 = 2131165873;
    public static final int font_shape_47 = 2131165874;
    public static final int font_shape_48 = 2131165875;
    public static final int font_shape_49 = 2131165876;
    public static final int font_shape_5 = 2131165877;
    public static final int font_shape_50 = 2131165878;
    public static final int font_shape_51 = 2131165879;
    public static final int font_shape_52 = 2131165880;
    public static final int font_shape_53 = 2131165881;
    public static final int font_shape_54 = 2131165882;
    public static final int font_shape_55 = 2131165883;
    public static final int font_shape_56 = 2131165884;
    public static final int font_shape_57 = 2131165885;
    public static final int font_shape_58 = 2131165886;
    public static final int font_shape_59 = 2131165887;
    public static final int font_shape_6 = 2131165888;
    public static final int font_shape_7 = 2131165889;
    public static final int font_shape_8 = 2131165890;
    public static final int font_shape_9 = 2131165891;
    /**
     * The bold shapes list selected (2131165892) before unselected (2131165893). This is the
     * reverse of the normal-then-selected order used by the alignment icons.
     */
    public static final int font_shape_text_bold_selected = 2131165892;
    public static final int font_shape_text_bold_unselected = 2131165893;
    public static final int font_stroke_color_select = 2131165894;
    /**
     * font_text_delete and font_text_editing, at 2131165895 and 2131165896, close the unbroken
     * font_ run.
     */
    public static final int font_text_delete = 2131165895;
    public static final int font_text_editing = 2131165896;
    /**
     * Frames come in four themes of ten (cartoon, festival, flower and nature), 40 consecutive
     * values from 2131165912 to 2131165951. Within each theme the order is 1, 10, then 2 to 9, so
     * frame_cartoon_10 is 2131165913 and frame_cartoon_2 is 2131165914. Each theme's first value
     * is ten above the previous theme's first; frame_flower_1, for example, is 2131165932.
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
     * gallery_delete_selector, at 2131165952, follows frame_nature_9 directly.
     */
    public static final int gallery_delete_selector = 2131165952;
    /**
     * glitch_ca_1 to _3 and glitch_gl_1 to _3 take six consecutive values from 2131165969 to
     * 2131165974, with the ca set first.
     */
    public static final int glitch_ca_1 = 2131165969;
    public static final int glitch_ca_2 = 2131165970;
    public static final int glitch_ca_3 = 2131165971;
    public static final int glitch_gl_1 = 2131165972;
    public static final int glitch_gl_2 = 2131165973;
    public static final int glitch_gl_3 = 2131165974;
    /**
     * gnt_outline_shape and gnt_rounded_corners_shape (2131165975, 2131165976) are followed
     * without a break by googleg_disabled_color_18 and googleg_standard_color_18 at 2131165977 and
     * 2131165978.
     */
    public static final int gnt_outline_shape = 2131165975;
    public static final int gnt_rounded_corners_shape = 2131165976;

    public static final int googleg_disabled_color_18 = 2131165977;
    public static final int googleg_standard_color_18 = 2131165978;
    /**
     * green_thumb_default and green_thumb_pressed (2131165979, 2131165980) use the
     * default-then-pressed order of the blue and red pairs. The three pairs are far apart in
     * value, so one colour's id cannot be derived from another's.
     */
    public static final int green_thumb_default = 2131165979;
    public static final int green_thumb_pressed = 2131165980;
    /**
     * guide_finger and the seven guide_set_default_ constants fill 2131165981 to 2131165988.
     */
    public static final int guide_finger = 2131165981;
    public static final int guide_set_default_background_selector = 2131165982;
    public static final int guide_set_default_desktop_activity_background = 2131165983;
    public static final int guide_set_default_desktop_foreground = 2131165984;
    public static final int guide_set_default_desktop_foreground2 = 2131165985;
    public static final int guide_set_default_desktop_foreground3 = 2131165986;
    public static final int guide_set_default_desktop_scroll_off = 2131165987;
    public static final int guide_set_default_desktop_scroll_on = 2131165988;
    /**
     * halo_hl_1 to halo_hl_14 take fourteen values from 2131166043 to 2131166056, 55 above
     * guide_set_default_desktop_scroll_on. They are in character order (1, 10 to 14, 2 to 9), so
     * halo_hl_2 is 2131166049, six above halo_hl_1.
     */
    public static final int halo_hl_1 = 2131166043;
    public static final int halo_hl_10 = 2131166044;
    public static final int halo_hl_11 = 2131166045;
    public static final int halo_hl_12 = 2131166046;
    public static final int halo_hl_13 = 2131166047;
    public static final int halo_hl_14 = 2131166048;
    public static final int halo_hl_2 = 2131166049;
    public static final int halo_hl_3 = 2131166050;
    public static final int halo_hl_4 = 2131166051;
    public static final int halo_hl_5 = 2131166052;
    public static final int halo_hl_6 = 2131166053;
    public static final int halo_hl_7 = 2131166054;
    public static final int halo_hl_8 = 2131166055;
    public static final int halo_hl_9 = 2131166056;
    /**
     * handle_delete, at 2131166057, comes directly after halo_hl_9.
     */
    public static final int handle_delete = 2131166057;

    /**
     * horizontal_mirror and horizontal_mirror_selected (2131166058, 2131166059) are separate from
     * ic_horizontal_mirror and its selected form at 2131166346 and 2131166347.
     */
    public static final int horizontal_mirror = 2131166058;
    public static final int horizontal_mirror_selected = 2131166059;
    /**
     * hw uses the same triplet layout as cool_mi: button at 2131166060, progress five higher at
     * 2131166065, thumb at 2131166066.
     */
    public static final int hw_btn_collage_select_start_bg = 2131166060;
    public static final int hw_layerlist_drawable_seekbar_progress = 2131166065;
    public static final int hw_selector_seekbar_drawable_thumb = 2131166066;
    /**
     * ic_activity_back and ic_activity_dark_back are 2131166068 and 2131166069. ic_ad follows at
     * 2131166070, and ic_ad_close skips to 2131166072.
     */
    public static final int ic_activity_back = 2131166068;
    public static final int ic_activity_dark_back = 2131166069;

    public static final int ic_ad = 2131166070;
    public static final int ic_ad_close = 2131166072;
    public static final int ic_add_coin = 2131166073;
    public static final int ic_add_sticker = 2131166074;
    /**
     * The five curve icons (blue, green, red, reset, white) take 2131166076 to 2131166080 in name
     * order, which puts reset between red and white.
     */
    public static final int ic_adjust_curve_blue = 2131166076;
    public static final int ic_adjust_curve_green = 2131166077;
    public static final int ic_adjust_curve_red = 2131166078;
    public static final int ic_adjust_curve_reset = 2131166079;
    public static final int ic_adjust_curve_white = 2131166080;
    /**
     * ic_adjust_hsl_01 to _08 are eight consecutive values, 2131166081 to 2131166088. Index N maps
     * to 2131166081 + (N − 1); N = 8 gives 2131166088.
     */
    public static final int ic_adjust_hsl_01 = 2131166081;
    public static final int ic_adjust_hsl_02 = 2131166082;
    public static final int ic_adjust_hsl_03 = 2131166083;
    public static final int ic_adjust_hsl_04 = 2131166084;
    public static final int ic_adjust_hsl_05 = 2131166085;
    public static final int ic_adjust_hsl_06 = 2131166086;
    public static final int ic_adjust_hsl_07 = 2131166087;
    public static final int ic_adjust_hsl_08 = 2131166088;
    public static final int ic_adjust_icon = 2131166089;
    public static final int ic_ai_thumb = 2131166090;
    /**
     * ic_back_to_camera and its selected form are 2131166097 and 2131166098, seven above
     * ic_ai_thumb.
     */
    public static final int ic_back_to_camera = 2131166097;
    public static final int ic_back_to_camera_selected = 2131166098;
    public static final int ic_background_icon = 2131166101;
    public static final int ic_balance_temperature = 2131166102;
    public static final int ic_balance_tint_line = 2131166103;
    public static final int ic_beauty_to_edit = 2131166118;
    public static final int ic_border_icon = 2131166122;
    public static final int ic_bordercolor_collage = 2131166123;
    public static final int ic_bordersize_collage = 2131166124;
    public static final int ic_brightness_icon = 2131166126;
    public static final int ic_brightness_select_icon = 2131166127;
    public static final int ic_camera = 2131166128;
    /**
     * ic_circle_thumb, ic_circular_bead_collage and ic_classic_thumb take 2131166148 to
     * 2131166150. The ic_clipboard_ run begins right after, at 2131166151.
     */
    public static final int ic_circle_thumb = 2131166148;
    public static final int ic_circular_bead_collage = 2131166149;
    public static final int ic_classic_thumb = 2131166150;
    /**
     * ic_clipboard_ fills 2131166151 to 2131166189 with no gap. add, background and border each
     * have their _select form one above. frame is two below ic_clipboard_frame_select because
     * frame_none sorts between them. ic_clipboard_scale (2131166166) is 23 below
     * ic_clipboard_scale_select (2131166189), since all the ratio pairs sort between them.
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
    public static final int ic_clipboard_icon = 2131166165;
    public static final int ic_clipboard_scale = 2131166166;
    /**
     * The eleven scale ratios each have a plain and a _select form one apart, 22 values from
     * 2131166167 to 2131166188. They are in character order: 16_9 first, then 1_1, 2_1 and so on,
     * with cover and original last. For the k-th ratio in that order the plain id is 2131166167 +
     * 2(k − 1) and the select id is one more; k = 3 (2_1) gives 2131166171 and 2131166172.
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
    /**
     * ic_coin, at 2131166191, and ic_compare_btn, at 2131166206, are fifteen apart. The compare
     * button's selected form is one above it, at 2131166207.
     */
    public static final int ic_coin = 2131166191;
    public static final int ic_compare_btn = 2131166206;
    public static final int ic_compare_btn_selected = 2131166207;

    /**
     * ic_contrast_icon and ic_contrast_select_icon are 2131166209 and 2131166210, one apart like
     * the adjust_contrast pair near the top, which is 2131165275 and 2131165276.
     */
    public static final int ic_contrast_icon = 2131166209;
    public static final int ic_contrast_select_icon = 2131166210;

    /**
     * From ic_crop_controller (2131166211) to ic_dark_transparent_bg (2131166218) the values are
     * consecutive. ic_curve_icon and ic_curve_select_icon sit at 2131166215 and 2131166216.
     */
    public static final int ic_crop_controller = 2131166211;
    public static final int ic_crop_icon = 2131166212;
    public static final int ic_curve_bar_h = 2131166213;
    public static final int ic_curve_bar_v = 2131166214;
    public static final int ic_curve_icon = 2131166215;
    public static final int ic_curve_select_icon = 2131166216;
    public static final int ic_cutout_icon = 2131166217;
    public static final int ic_dark_transparent_bg = 2131166218;
    /**
     * ic_delete_icon and ic_detail_icon each have a _selected form one above:
     * 2131166220/2131166221 and 2131166223/2131166224.
     */
    public static final int ic_delete_icon = 2131166220;
    public static final int ic_delete_icon_selected = 2131166221;
    public static final int ic_detail_icon = 2131166223;
    public static final int ic_detail_icon_selected = 2131166224;
    public static final int ic_dialog_close = 2131166225;
    public static final int ic_dialog_prime_video = 2131166226;
    /**
     * ic_doodle_ runs from ic_doodle_down at 2131166228 to ic_doodle_up at 2131166234. The eraser
     * and paint pairs between them are ordered normal, then selected.
     */
    public static final int ic_doodle_down = 2131166228;
    public static final int ic_doodle_eraser_normal = 2131166229;
    public static final int ic_doodle_eraser_selected = 2131166230;
    public static final int ic_doodle_icon = 2131166231;
    public static final int ic_doodle_paint_normal = 2131166232;
    public static final int ic_doodle_paint_selected = 2131166233;
    public static final int ic_doodle_up = 2131166234;

    /**
     * ic_download, ic_download_close and ic_download_for_font take 2131166235 to 2131166237,
     * continuing directly from ic_doodle_up.
     */
    public static final int ic_download = 2131166235;
    public static final int ic_download_close = 2131166236;
    public static final int ic_download_for_font = 2131166237;
    public static final int ic_dynamic_thumb = 2131166239;
    /**
     * ic_edit_compare and ic_edit_compare_pressed are 2131166241 and 2131166242. ic_edit_icon
     * (2131166244) and ic_edit_icon_selected (2131166246) are two apart because ic_edit_icon_bg
     * sorts between them. So the distance from a base icon to its pressed or selected form is not
     * fixed across the class.
     */
    public static final int ic_edit_compare = 2131166241;
    public static final int ic_edit_compare_pressed = 2131166242;
    public static final int ic_edit_filter_store = 2131166243;
    public static final int ic_edit_icon = 2131166244;
    public static final int ic_edit_icon_bg = 2131166245;
    public static final int ic_edit_icon_selected = 2131166246;
    public static final int ic_edit_to_beauty = 2131166248;
    public static final int ic_edit_to_pro = 2131166249;
    public static final int ic_effect_down = 2131166250;
    public static final int ic_effect_icon = 2131166251;
    public static final int ic_effect_up = 2131166252;
    /**
     * ic_filter_icon, at 2131166263, is eleven above ic_effect_up. ic_filter_store_download
     * follows at 2131166268.
     */
    public static final int ic_filter_icon = 2131166263;
    public static final int ic_filter_store_download = 2131166268;
    /**
     * ic_filter_tab_ has eleven consecutive values, 2131166270 to 2131166280. Five filter_tab_
     * names (art, fruit, halo, store and vintage) have no ic_filter_tab_ form.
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

    public static final int ic_flare_icon = 2131166281;

    /**
     * ic_flare_thumb_1 to _6 are six consecutive values from 2131166282 to 2131166287. With
     * single-digit suffixes, name order and value order agree.
     */
    public static final int ic_flare_thumb_1 = 2131166282;
    public static final int ic_flare_thumb_2 = 2131166283;
    public static final int ic_flare_thumb_3 = 2131166284;
    public static final int ic_flare_thumb_4 = 2131166285;
    public static final int ic_flare_thumb_5 = 2131166286;
    public static final int ic_flare_thumb_6 = 2131166287;

    /**
     * ic_free_puzzle (2131166299) is twelve above ic_flare_thumb_6. The gallery icons start twelve
     * further on, at 2131166311 to 2131166314.
     */
    public static final int ic_free_puzzle = 2131166299;
    public static final int ic_gallery_choose_selected = 2131166311;
    public static final int ic_gallery_close_choose = 2131166312;
    public static final int ic_gallery_delete = 2131166313;
    public static final int ic_gallery_delete_pressed = 2131166314;
    /**
     * ic_goto_camera is 2131166320. ic_home_icon and its selected form follow at 2131166325 and
     * 2131166326.
     */
    public static final int ic_goto_camera = 2131166320;
    public static final int ic_home_icon = 2131166325;
    public static final int ic_home_icon_selected = 2131166326;

    /**
     * ic_horizontal_mirror and its selected form are 2131166346 and 2131166347, twenty above
     * ic_home_icon_selected.
     */
    public static final int ic_horizontal_mirror = 2131166346;

    public static final int ic_horizontal_mirror_selected = 2131166347;
    /**
     * The hsl and hue icons are one-step pairs: ic_hsl_icon/ic_hsl_select_icon at
     * 2131166348/2131166349 and ic_hue_icon/ic_hue_select_icon at 2131166350/2131166351.
     */
    public static final int ic_hsl_icon = 2131166348;
    public static final int ic_hsl_select_icon = 2131166349;
    public static final int ic_hue_icon = 2131166350;

    public static final int ic_hue_select_icon = 2131166351;
    /**
     * ic_image_select and ic_image_un_select are 2131166353 and 2131166354. ic_layout and
     * ic_layout_select follow at 2131166358 and 2131166359.
     */
    public static final int ic_image_select = 2131166353;
    public static final int ic_image_un_select = 2131166354;
    public static final int ic_layout = 2131166358;
    public static final int ic_layout_select = 2131166359;
    /**
     * ic_linear_thumb, ic_make_again and ic_make_again_home take 2131166363 to 2131166365. The
     * ic_mirror and ic_mirror_icon pair follows at 2131166368 and 2131166369.
     */
    public static final int ic_linear_thumb = 2131166363;
    public static final int ic_make_again = 2131166364;
    public static final int ic_make_again_home = 2131166365;

    public static final int ic_mirror = 2131166368;

    public static final int ic_mirror_icon = 2131166369;

    /**
     * ic_mix_rate_dialog_logo and ic_mix_rate_dialog_stars are 2131166370 and 2131166371. ic_move
     * then jumps 50, to 2131166421.
     */
    public static final int ic_mix_rate_dialog_logo = 2131166370;

    public static final int ic_mix_rate_dialog_stars = 2131166371;
    public static final int ic_move = 2131166421;

    /**
     * The three multi-image controls (detail, zoom_in, zoom_out) each have a plain and a _select
     * form one apart, six values from 2131166422 to 2131166427. multi_detail_selector,
     * multi_zoom_in_selector and multi_zoom_out_selector are separate constants at 2131166934 to
     * 2131166936.
     */
    public static final int ic_multi_image_detail = 2131166422;
    public static final int ic_multi_image_detail_select = 2131166423;
    public static final int ic_multi_zoom_in = 2131166424;

    public static final int ic_multi_zoom_in_select = 2131166425;

    public static final int ic_multi_zoom_out = 2131166426;
    public static final int ic_multi_zoom_out_select = 2131166427;

    /**
     * ic_no_ad_icon, ic_os_prime_rate_dialog_logo and ic_os_rate_dialog_logo take 2131166428 to
     * 2131166430.
     */
    public static final int ic_no_ad_icon = 2131166428;

    public static final int ic_os_prime_rate_dialog_logo = 2131166429;

    public static final int ic_os_rate_dialog_logo = 2131166430;

    /**
     * ic_prime is 2131166441. The banner pair takes 2131166444 and 2131166445, ic_prime_cool is
     * 2131166447, and the dialog trio follows at 2131166448 to 2131166450. ic_prime_remove_ad
     * jumps to 2131166475.
     */
    public static final int ic_prime = 2131166441;

    public static final int ic_prime_banner_bg = 2131166444;
    public static final int ic_prime_banner_close = 2131166445;
    public static final int ic_prime_cool = 2131166447;
    public static final int ic_prime_dialog_bg = 2131166448;
    public static final int ic_prime_dialog_check = 2131166449;
    public static final int ic_prime_dialog_uncheck = 2131166450;
    public static final int ic_prime_remove_ad = 2131166475;
    public static final int ic_prime_tab = 2131166478;
    /**
     * ic_pro_icon (2131166483) and ic_progress_hue (2131166486) are three apart, although their
     * names are adjacent.
     */
    public static final int ic_pro_icon = 2131166483;
    public static final int ic_progress_hue = 2131166486;

    /**
     * ic_radiation_thumb, ic_rate_hand, ic_rate_stars and ic_ratio_icon are 2131166487,
     * 2131166493, 2131166497 and 2131166501. The names are adjacent but the steps are six, four
     * and four.
     */
    public static final int ic_radiation_thumb = 2131166487;
    public static final int ic_rate_hand = 2131166493;
    public static final int ic_rate_stars = 2131166497;
    public static final int ic_ratio_icon = 2131166501;

    /**
     * ic_reset through ic_rotate_icon fill 2131166518 to 2131166526. The counter-clockwise and
     * clockwise rotations each have a _selected form one above: 2131166522/2131166523 and
     * 2131166524/2131166525.
     */
    public static final int ic_reset = 2131166518;
    public static final int ic_reversal = 2131166519;
    public static final int ic_reward_ad = 2131166520;
    public static final int ic_rotate = 2131166521;
    public static final int ic_rotate_ccw = 2131166522;
    public static final int ic_rotate_ccw_selected = 2131166523;
    public static final int ic_rotate_cw = 2131166524;
    public static final int ic_rotate_cw_selected = 2131166525;
    public static final int ic_rotate_icon = 2131166526;
    /**
     * Five ic_s10_ constants take 2131166527 to 2131166531. ic_saturation_icon and its select form
     * follow at 2131166532 and 2131166533.
     */
    public static final int ic_s10_prime_dialog_bg = 2131166527;
    public static final int ic_s10_prime_rate_dialog_logo = 2131166528;
    public static final int ic_s10_rate_dialog_btn = 2131166529;
    public static final int ic_s10_rate_dialog_logo = 2131166530;
    public static final int ic_s10_rate_dialog_stars = 2131166531;
    public static final int ic_saturation_icon = 2131166532;
    public static final int ic_saturation_select_icon = 2131166533;
    /**
     * ic_save_icon through ic_scale_controller are 2131166534 to 2131166536. ic_shadow_collage
     * then jumps to 2131166542.
     */
    public static final int ic_save_icon = 2131166534;
    public static final int ic_save_options_dialog_subscript = 2131166535;
    public static final int ic_scale_controller = 2131166536;
    /**
     * ic_shadow_collage to ic_sharpness_select_icon are consecutive, 2131166542 to 2131166551.
     * Within that run the share close icon and its selected form are 2131166547 and 2131166548.
     */
    public static final int ic_shadow_collage = 2131166542;
    public static final int ic_shape_icon = 2131166543;
    public static final int ic_share_back_arrow = 2131166544;
    public static final int ic_share_bg = 2131166545;
    public static final int ic_share_btn_bg = 2131166546;
    public static final int ic_share_close = 2131166547;
    public static final int ic_share_close_selected = 2131166548;
    public static final int ic_share_icon = 2131166549;

    public static final int ic_sharpness_icon = 2131166550;
    public static final int ic_sharpness_select_icon = 2131166551;
    /**
     * ic_show_sekect and ic_show_unselect are 2131166557 and 2131166558.
     */
    public static final int ic_show_sekect = 2131166557;
    public static final int ic_show_unselect = 2131166558;

    /**
     * ic_splice is 2131166568, but ic_splice_select is 2131166571, because ic_splice_h and
     * ic_splice_h_select (2131166569, 2131166570) sort between them. ic_splice_v and
     * ic_splice_v_select are 2131166572 and 2131166573.
     */
    public static final int ic_splice = 2131166568;
    public static final int ic_splice_h = 2131166569;
    public static final int ic_splice_h_select = 2131166570;
    public static final int ic_splice_select = 2131166571;
    public static final int ic_splice_v = 2131166572;
    public static final int ic_splice_v_select = 2131166573;

    /**
     * ic_sticker_horizontal_zoom, ic_sticker_icon and ic_sticker_prime take 2131166576 to
     * 2131166578. ic_sticker_vertical_zoom jumps to 2131166584.
     */
    public static final int ic_sticker_horizontal_zoom = 2131166576;
    public static final int ic_sticker_icon = 2131166577;

    public static final int ic_sticker_prime = 2131166578;

    public static final int ic_sticker_vertical_zoom = 2131166584;

    /**
     * ic_tab_ runs from ic_tab_abstract at 2131166593 to ic_tab_weather at 2131166628, with small
     * gaps. ic_tab_frame is 2131166607 and ic_tab_fruit 2131166610; ic_tab_glass is 2131166611 and
     * ic_tab_halloween 2131166614; ic_tab_painting is 2131166618 and ic_tab_shines 2131166621.
     */
    public static final int ic_tab_abstract = 2131166593;

    public static final int ic_tab_alien = 2131166594;
    public static final int ic_tab_animal = 2131166595;
    public static final int ic_tab_arrow = 2131166596;
    public static final int ic_tab_arttext = 2131166597;
    public static final int ic_tab_bubble = 2131166598;
    public static final int ic_tab_christmas = 2131166599;
    public static final int ic_tab_color = 2131166600;
    public static final int ic_tab_custom = 2131166601;
    public static final int ic_tab_diary_love = 2131166602;
    public static final int ic_tab_drink = 2131166603;

    public static final int ic_tab_emojis = 2131166604;
    public static final int ic_tab_face = 2131166605;
    public static final int ic_tab_fireworks = 2131166606;
    public static final int ic_tab_frame = 2131166607;
    public static final int ic_tab_fruit = 2131166610;
    public static final int ic_tab_glass = 2131166611;
    public static final int ic_tab_halloween = 2131166614;

    public static final int ic_tab_heart = 2131166615;
    public static final int ic_tab_heart_love = 2131166616;

    public static final int ic_tab_mosaic = 2131166617;
    public static final int ic_tab_painting = 2131166618;

    public static final int ic_tab_shines = 2131166621;
    public static final int ic_tab_stars = 2131166622;
    public static final int ic_tab_tag = 2131166623;
    public static final int ic_tab_text = 2131166624;
    public static final int ic_tab_travel = 2131166625;
    public static final int ic_tab_watermark = 2131166626;
    public static final int ic_tab_wave = 2131166627;
    public static final int ic_tab_weather = 2131166628;
    /**
     * ic_tag_icon, at 2131166629, follows ic_tab_weather directly.
     */
    public static final int ic_tag_icon = 2131166629;

    public static final int ic_text_icon = 2131166637;
    /**
     * Here the listing follows value, not name. ic_mivavan_icon (2131166639) and
     * ic_mivavan_prime_icon (2131166640) come after ic_text_icon (2131166637) and before
     * ic_tone_icon (2131166641), although by name they would sort earlier. You can read the
     * listing as numeric order, but not as alphabetical order.
     */
    public static final int ic_mivavan_icon = 2131166639;
    public static final int ic_mivavan_prime_icon = 2131166640;
    /**
     * ic_tone_icon and ic_tone_select_icon are 2131166641 and 2131166642, and ic_transparent_bg is
     * 2131166643. ic_vertical_mirror and its selected form follow at 2131166647 and 2131166648,
     * with the same one-step pairing as ic_horizontal_mirror.
     */
    public static final int ic_tone_icon = 2131166641;

    public static final int ic_tone_select_icon = 2131166642;
    public static final int ic_transparent_bg = 2131166643;

    public static final int ic_vertical_mirror = 2131166647;

    public static final int ic_vertical_mirror_selected = 2131166648;

    /**
     * ic_vignette_icon, at 2131166697, is 49 above ic_vertical_mirror_selected. The white balance
     * pair is 2131166699 and 2131166700, and ic_zoom_point closes the ic_ names at 2131166704.
     */
    public static final int ic_vignette_icon = 2131166697;
    public static final int ic_white_balance_icon = 2131166699;
    public static final int ic_white_balance_select_icon = 2131166700;

    public static final int ic_zoom_point = 2131166704;
    /**
     * icon_adjust1 to icon_adjust4 take 2131166705 to 2131166708, starting one above
     * ic_zoom_point. They are distinct from adjust_line1 to adjust_line4 near the top, at
     * 2131165278 to 2131165281.
     */
    public static final int icon_adjust1 = 2131166705;
    public static final int icon_adjust2 = 2131166706;
    public static final int icon_adjust3 = 2131166707;
    public static final int icon_adjust4 = 2131166708;
    /**
     * icon_cancel_btn, icon_change, icon_close and icon_done_btn are consecutive, 2131166709 to
     * 2131166712.
     */
    public static final int icon_cancel_btn = 2131166709;

    public static final int icon_change = 2131166710;

    public static final int icon_close = 2131166711;

    public static final int icon_done_btn = 2131166712;

    /**
     * The icons from icon_large_chest to icon_tattoos run without a gap from 2131166713 to
     * 2131166727. Every icon_left_ form has its icon_right_ form exactly seven higher.
     * icon_left_long_legs is 2131166715 and icon_right_long_legs is 2131166722;
     * icon_left_small_body is 2131166718 and icon_right_small_body is 2131166725.
     */
    public static final int icon_large_chest = 2131166713;
    public static final int icon_left_ebhabce_boob_butt = 2131166714;
    public static final int icon_left_long_legs = 2131166715;
    public static final int icon_left_selected = 2131166716;

    public static final int icon_left_slim_legs = 2131166717;

    public static final int icon_left_small_body = 2131166718;
    public static final int icon_long_legs = 2131166719;
    public static final int icon_move = 2131166720;
    public static final int icon_right_ebhabce_boob_butt = 2131166721;

    public static final int icon_right_long_legs = 2131166722;
    public static final int icon_right_selected = 2131166723;
    public static final int icon_right_slim_legs = 2131166724;

    public static final int icon_right_small_body = 2131166725;

    public static final int icon_small_waist = 2131166726;
    public static final int icon_tattoos = 2131166727;
    /**
     * image_edit_back and image_select_subscript_indicator are 2131166728 and 2131166729.
     * item_filters_selected_mask jumps to 2131166751.
     */
    public static final int image_edit_back = 2131166728;

    public static final int image_select_subscript_indicator = 2131166729;
    public static final int item_filters_selected_mask = 2131166751;

    /**
     * The item_ backgrounds fill 2131166752 to 2131166757: item_image_bg,
     * item_no_filters_selected, the normal/select pair and the tab/tab_select pair. The font_item_
     * versions, at 2131165817 to 2131165820, are separate constants.
     */
    public static final int item_image_bg = 2131166752;
    public static final int item_no_filters_selected = 2131166753;
    public static final int item_normal_bg = 2131166754;
    public static final int item_select_bg = 2131166755;

    public static final int item_tab_bg = 2131166756;
    public static final int item_tab_select_bg = 2131166757;
    /**
     * The iv_tag_ suffixes run from 1 to 30 but skip 21, 28 and 29, giving 27 constants from
     * 2131166759 to 2131166785 in character order. iv_tag_10 is 2131166760, iv_tag_2 is
     * 2131166770, and iv_tag_22 follows iv_tag_20 directly at 2131166772. No index-to-id formula
     * works for this set.
     */
    public static final int iv_tag_1 = 2131166759;
    public static final int iv_tag_10 = 2131166760;
    public static final int iv_tag_11 = 2131166761;
    public static final int iv_tag_12 = 2131166762;
    public static final int iv_tag_13 = 2131166763;
    public static final int iv_tag_14 = 2131166764;
    public static final int iv_tag_15 = 2131166765;
    public static final int iv_tag_16 = 2131166766;
    public static final int iv_tag_17 = 2131166767;
    public static final int iv_tag_18 = 2131166768;
    public static final int iv_tag_19 = 2131166769;
    public static final int iv_tag_2 = 2131166770;
    public static final int iv_tag_20 = 2131166771;
    public static final int iv_tag_22 = 2131166772;
    public static final int iv_tag_23 = 2131166773;
    public static final int iv_tag_24 = 2131166774;
    public static final int iv_tag_25 = 2131166775;
    public static final int iv_tag_26 = 2131166776;
    public static final int iv_tag_27 = 2131166777;
    public static final int iv_tag_3 = 2131166778;
    public static final int iv_tag_30 = 2131166779;
    public static final int iv_tag_4 = 2131166780;
    public static final int iv_tag_5 = 2131166781;
    public static final int iv_tag_6 = 2131166782;
    public static final int iv_tag_7 = 2131166783;
    public static final int iv_tag_8 = 2131166784;
    public static final int iv_tag_9 = 2131166785;

    /**
     * kira_ has groups of five, four, three, two and five under letters a to e, then the single
     * kira_f and kira_g: 21 values from 2131166798 to 2131166818. Each group's first value is the
     * previous group's first plus that group's size; kira_b_01 is 2131166798 + 5 = 2131166803.
     */
    public static final int kira_a_01 = 2131166798;
    public static final int kira_a_02 = 2131166799;
    public static final int kira_a_03 = 2131166800;
    public static final int kira_a_04 = 2131166801;
    public static final int kira_a_05 = 2131166802;
    public static final int kira_b_01 = 2131166803;
    public static final int kira_b_02 = 2131166804;
    public static final int kira_b_03 = 2131166805;
    public static final int kira_b_04 = 2131166806;
    public static final int kira_c_01 = 2131166807;
    public static final int kira_c_02 = 2131166808;
    public static final int kira_c_03 = 2131166809;
    public static final int kira_d_01 = 2131166810;
    public static final int kira_d_02 = 2131166811;
    public static final int kira_e_01 = 2131166812;
    public static final int kira_e_02 = 2131166813;
    public static final int kira_e_03 = 2131166814;
    public static final int kira_e_04 = 2131166815;
    public static final int kira_e_05 = 2131166816;
    public static final int kira_f = 2131166817;
    public static final int kira_g = 2131166818;

    /**
     * large_chest_selected (2131166820), the two layerlist constants (2131166821, 2131166823) and
     * long_legs_selected (2131166862) are unevenly spaced. long_legs_selected is 39 above the
     * layerlist popup background.
     */
    public static final int large_chest_selected = 2131166820;
    public static final int layerlist_drawable_seekbar_progress = 2131166821;
    public static final int layerlist_save_option_popup_window_background = 2131166823;
    public static final int long_legs_selected = 2131166862;
    /**
     * material_01 to material_08 (2131166884 to 2131166891) and material_1_t to material_8_t
     * (2131166892 to 2131166899) use the same two-set layout as dv_ and flare_, here with eight
     * per set. The _t form of index N is eight above the padded form: material_03 is 2131166886
     * and material_3_t is 2131166894.
     */
    public static final int material_01 = 2131166884;
    public static final int material_02 = 2131166885;
    public static final int material_03 = 2131166886;
    public static final int material_04 = 2131166887;
    public static final int material_05 = 2131166888;
    public static final int material_06 = 2131166889;
    public static final int material_07 = 2131166890;
    public static final int material_08 = 2131166891;
    public static final int material_1_t = 2131166892;
    public static final int material_2_t = 2131166893;
    public static final int material_3_t = 2131166894;
    public static final int material_4_t = 2131166895;
    public static final int material_5_t = 2131166896;
    public static final int material_6_t = 2131166897;
    public static final int material_7_t = 2131166898;
    public static final int material_8_t = 2131166899;
    /**
     * material_card, material_card_nos and material_card_nos_pressed are 2131166900 to 2131166902.
     * material_dialog_window is 2131166903.
     */
    public static final int material_card = 2131166900;
    public static final int material_card_nos = 2131166901;
    public static final int material_card_nos_pressed = 2131166902;
    public static final int material_dialog_window = 2131166903;
    /**
     * The colour-picker constants are grouped by channel, each as progress then thumb_drawable:
     * blue 2131166904/2131166905, green 2131166908/2131166909, red 2131166910/2131166911. The
     * color_button pair, 2131166906/2131166907, sits between blue and green.
     */
    public static final int materialcolorpicker_blue_progress = 2131166904;
    public static final int materialcolorpicker_blue_thumb_drawable = 2131166905;
    public static final int materialcolorpicker_color_button = 2131166906;
    public static final int materialcolorpicker_color_button_16 = 2131166907;
    public static final int materialcolorpicker_green_progress = 2131166908;
    public static final int materialcolorpicker_green_thumb_drawable = 2131166909;
    public static final int materialcolorpicker_red_progress = 2131166910;
    public static final int materialcolorpicker_red_thumb_drawable = 2131166911;
    /**
     * mirror_1 to mirror_3 each take three consecutive values, the base and then its two states;
     * mirror_2 is 2131166915, with states at 2131166916 and 2131166917. For mirror M and state S
     * (0 for the base) the value is 2131166912 + 3(M − 1) + S. The art_mirror_ and poster_mirror_
     * sets have no base entry, so they step by two.
     */
    public static final int mirror_1 = 2131166912;
    public static final int mirror_1_state_1 = 2131166913;
    public static final int mirror_1_state_2 = 2131166914;
    public static final int mirror_2 = 2131166915;
    public static final int mirror_2_state_1 = 2131166916;
    public static final int mirror_2_state_2 = 2131166917;
    public static final int mirror_3 = 2131166918;
    public static final int mirror_3_state_1 = 2131166919;
    public static final int mirror_3_state_2 = 2131166920;
    /**
     * mix_ad_btn_close is 2131166921. The mix triplet has its button at 2131166922, progress at
     * 2131166928 and thumb at 2131166931. mix_prime_rate_bg (2131166929) and mix_rate_star_slt
     * (2131166930) sit between progress and thumb, so that step is three here, not one.
     */
    public static final int mix_ad_btn_close = 2131166921;
    public static final int mix_btn_collage_select_start_bg = 2131166922;
    public static final int mix_dialog_bg = 2131166924;

    public static final int mix_layerlist_drawable_seekbar_progress = 2131166928;
    public static final int mix_prime_rate_bg = 2131166929;

    public static final int mix_rate_star_slt = 2131166930;
    public static final int mix_selector_seekbar_drawable_thumb = 2131166931;
    public static final int multi_detail_selector = 2131166934;
    public static final int multi_zoom_in_selector = 2131166935;
    public static final int multi_zoom_out_selector = 2131166936;
    /**
     * native_ad_btn_close, nav_btn_back and nav_btn_save are consecutive, 2131166937 to
     * 2131166939, continuing from multi_zoom_out_selector at 2131166936.
     */
    public static final int native_ad_btn_close = 2131166937;
    public static final int nav_btn_back = 2131166938;

    public static final int nav_btn_save = 2131166939;
    /**
     * The nice_ constants run from 2131166952 to 2131166956. They include a progress (2131166954)
     * and a thumb (2131166955) but no btn_collage_select_start_bg.
     */
    public static final int nice_bg_image_green = 2131166952;
    public static final int nice_doodle_bg_hide = 2131166953;
    public static final int nice_layerlist_drawable_seekbar_progress = 2131166954;
    public static final int nice_selector_seekbar_drawable_thumb = 2131166955;
    public static final int nice_shape_color_bg = 2131166956;
    /**
     * The notification backgrounds take 2131166958 to 2131166965 without a break. The template
     * icon pair follows at 2131166967 and 2131166968, then notification_tile_bg at 2131166969 and
     * notify_panel_notification_icon_bg at 2131166970.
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

    /**
     * os13 and os14 both use the five-then-one triplet spacing: os13 at 2131166972, 2131166977 and
     * 2131166978, os14 at 2131166980, 2131166985 and 2131166986. Each os14 member is eight above
     * its os13 counterpart.
     */
    public static final int os13_btn_collage_select_start_bg = 2131166972;
    public static final int os13_layerlist_drawable_seekbar_progress = 2131166977;
    public static final int os13_selector_seekbar_drawable_thumb = 2131166978;
    public static final int os14_btn_collage_select_start_bg = 2131166980;
    public static final int os14_layerlist_drawable_seekbar_progress = 2131166985;
    public static final int os14_selector_seekbar_drawable_thumb = 2131166986;
    /**
     * pattern_1 to pattern_9 are nine consecutive values, 2131166988 to 2131166996. With
     * single-digit suffixes, pattern_N is 2131166988 + (N − 1); pattern_5 is 2131166992.
     */
    public static final int pattern_1 = 2131166988;
    public static final int pattern_2 = 2131166989;
    public static final int pattern_3 = 2131166990;
    public static final int pattern_4 = 2131166991;
    public static final int pattern_5 = 2131166992;
    public static final int pattern_6 = 2131166993;
    public static final int pattern_7 = 2131166994;
    public static final int pattern_8 = 2131166995;
    public static final int pattern_9 = 2131166996;

    /**
     * photo_blur_round_center (2131167001), placeholder_image (2131167004) and
     * poster_adjust_saturation_select_icon (2131167005) open a poster_ run that continues without
     * gaps to 2131167032.
     */
    public static final int photo_blur_round_center = 2131167001;
    public static final int placeholder_image = 2131167004;
    public static final int poster_adjust_saturation_select_icon = 2131167005;

    /**
     * The poster_cutout_ set has six tools (auto, lasso, pencil, redo, repair, undo), each with an
     * active form and a selector one above: twelve values from 2131167006 to 2131167017. There is
     * no inactive form here, so the k-th tool's active id is 2131167006 + 2(k − 1).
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

    /**
     * The poster_ clipboard select icons, at 2131167018 to 2131167022, repeat the names of the
     * art_ clipboard select icons (2131165289 to 2131165293) but start from a different value.
     */
    public static final int poster_ic_clipboard_add_select = 2131167018;
    public static final int poster_ic_clipboard_background_select = 2131167019;
    public static final int poster_ic_clipboard_border_select = 2131167020;
    public static final int poster_ic_clipboard_frame_select = 2131167021;
    public static final int poster_ic_clipboard_scale_select = 2131167022;
    public static final int poster_ic_saturation_select_icon = 2131167023;
    public static final int poster_item_tab_select_bg = 2131167024;
    public static final int poster_mirror_1_state_1 = 2131167025;
    public static final int poster_mirror_1_state_2 = 2131167026;
    public static final int poster_mirror_2_state_1 = 2131167027;
    public static final int poster_mirror_2_state_2 = 2131167028;
    public static final int poster_mirror_3_state_1 = 2131167029;
    public static final int poster_mirror_3_state_2 = 2131167030;

    /**
     * poster_vignette_feather_select_icon and poster_vignette_intensity_select_icon (2131167031,
     * 2131167032) close the poster_ run. progress_holo_light then jumps to 2131167061.
     */
    public static final int poster_vignette_feather_select_icon = 2131167031;
    public static final int poster_vignette_intensity_select_icon = 2131167032;
    public static final int progress_holo_light = 2131167061;
    /**
     * projection_01 to projection_03 are 2131167063 to 2131167065. projection_03_1 follows at
     * 2131167066, sorting after projection_03 because its name is longer.
     */
    public static final int projection_01 = 2131167063;
    public static final int projection_02 = 2131167064;
    public static final int projection_03 = 2131167065;
    public static final int projection_03_1 = 2131167066;
    /**
     * rate_hand (2131167068) and the rate_star group (2131167070 to 2131167073) are separate from
     * ic_rate_hand and ic_rate_stars, which have their own values at 2131166493 and 2131166497.
     */
    public static final int rate_hand = 2131167068;
    public static final int rate_star = 2131167070;
    public static final int rate_star_dialog_background = 2131167071;
    public static final int rate_star_dialog_button_background = 2131167072;
    public static final int rate_star_slt = 2131167073;
    /**
     * Every ratio_ pair has its pressed form one above its plain form, but unlike the
     * ic_clipboard_scale pairs this run has gaps. ratio_16_9 is 2131167074 and ratio_1_1 is
     * 2131167078; ratio_1_1_pressed is 2131167079 and ratio_2_1 is 2131167083; ratio_4_5_pressed
     * is 2131167094 and ratio_9_16 is 2131167097.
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
    /**
     * recommend_google_play and recommend_gp_button are 2131167103 and 2131167104.
     * red_thumb_default and red_thumb_pressed follow at 2131167105 and 2131167106.
     */
    public static final int recommend_google_play = 2131167103;
    public static final int recommend_gp_button = 2131167104;
    public static final int red_thumb_default = 2131167105;
    public static final int red_thumb_pressed = 2131167106;
    /**
     * ripple_no_mask is 2131167111, followed by rotate (2131167113), rotate_ccw (2131167114),
     * rotate_ccw_selected (2131167115) and rotate_selected (2131167116). rotate's selected form is
     * three above it because the ccw pair sorts between them.
     */
    public static final int ripple_no_mask = 2131167111;
    public static final int rotate = 2131167113;
    public static final int rotate_ccw = 2131167114;
    public static final int rotate_ccw_selected = 2131167115;
    public static final int rotate_selected = 2131167116;
    /**
     * rv_select, at 2131167118, comes directly before the s10_ set.
     */
    public static final int rv_select = 2131167118;
    /**
     * The numbered s families are in character order: s10 to s19 first, then s1, s20 to s24, s2,
     * and s3 to s9. "s19_" sorts before "s1_" because '9' is below '_'. So s10_1 is 2131167119
     * while s1_1 is 2131167197. Families have either four or eight members, so a family's start
     * cannot be found by multiplying its number by a fixed size.
     */
    public static final int s10_1 = 2131167119;
    public static final int s10_2 = 2131167120;
    public static final int s10_3 = 2131167121;
    public static final int s10_4 = 2131167122;
    /**
     * s10's triplet is button 2131167124, progress 2131167130 and thumb 2131167131. That is six
     * from button to progress, one more than in the cool_mi, hw, os13, os14, s20 and s2 triplets.
     */
    public static final int s10_btn_collage_select_start_bg = 2131167124;
    public static final int s10_layerlist_drawable_seekbar_progress = 2131167130;
    public static final int s10_selector_seekbar_drawable_thumb = 2131167131;
    /**
     * From s11_1 at 2131167133 to s19_8 at 2131167196 the values are unbroken: 64 values for s11
     * to s19, with family sizes 8, 8, 8, 8, 4, 8, 8, 4 and 8. For example, s15_1 is 2131167133 + 8
     * × 4 = 2131167165.
     */
    public static final int s11_1 = 2131167133;
    public static final int s11_2 = 2131167134;
    public static final int s11_3 = 2131167135;
    public static final int s11_4 = 2131167136;
    public static final int s11_5 = 2131167137;
    public static final int s11_6 = 2131167138;
    public static final int s11_7 = 2131167139;
    public static final int s11_8 = 2131167140;

    public static final int s12_1 = 2131167141;
    public static final int s12_2 = 2131167142;
    public static final int s12_3 = 2131167143;
    public static final int s12_4 = 2131167144;
    public static final int s12_5 = 2131167145;
    public static final int s12_6 = 2131167146;
    public static final int s12_7 = 2131167147;
    public static final int s12_8 = 2131167148;

    public static final int s13_1 = 2131167149;
    public static final int s13_2 = 2131167150;
    public static final int s13_3 = 2131167151;
    public static final int s13_4 = 2131167152;
    public static final int s13_5 = 2131167153;
    public static final int s13_6 = 2131167154;
    public static final int s13_7 = 2131167155;
    public static final int s13_8 = 2131167156;

    public static final int s14_1 = 2131167157;
    public static final int s14_2 = 2131167158;
    public static final int s14_3 = 2131167159;
    public static final int s14_4 = 2131167160;
    public static final int s14_5 = 2131167161;
    public static final int s14_6 = 2131167162;
    public static final int s14_7 = 2131167163;
    public static final int s14_8 = 2131167164;

    public static final int s15_1 = 2131167165;
    public static final int s15_2 = 2131167166;
    public static final int s15_3 = 2131167167;
    public static final int s15_4 = 2131167168;

    /**
     * s15 and s18 have four members each. So s16_1 is only four above s15_1 (2131167169 against
     * 2131167165), and s19_1 is four above s18_1 (2131167189 against 2131167185).
     */
    public static final int s16_1 = 2131167169;
    public static final int s16_2 = 2131167170;
    public static final int s16_3 = 2131167171;
    public static final int s16_4 = 2131167172;
    public static final int s16_5 = 2131167173;
    public static final int s16_6 = 2131167174;
    public static final int s16_7 = 2131167175;
    public static final int s16_8 = 2131167176;

    public static final int s17_1 = 2131167177;
    public static final int s17_2 = 2131167178;
    public static final int s17_3 = 2131167179;
    public static final int s17_4 = 2131167180;
    public static final int s17_5 = 2131167181;
    public static final int s17_6 = 2131167182;
    public static final int s17_7 = 2131167183;
    public static final int s17_8 = 2131167184;

    public static final int s18_1 = 2131167185;
    public static final int s18_2 = 2131167186;
    public static final int s18_3 = 2131167187;
    public static final int s18_4 = 2131167188;

    public static final int s19_1 = 2131167189;
    public static final int s19_2 = 2131167190;
    public static final int s19_3 = 2131167191;
    public static final int s19_4 = 2131167192;
    public static final int s19_5 = 2131167193;
    public static final int s19_6 = 2131167194;
    public static final int s19_7 = 2131167195;
    public static final int s19_8 = 2131167196;

    /**
     * s1_1 to s1_4 (2131167197 to 2131167200) sit between s19_8 and s20_1, which is where "s1_"
     * falls in character order.
     */
    public static final int s1_1 = 2131167197;
    public static final int s1_2 = 2131167198;
    public static final int s1_3 = 2131167199;
    public static final int s1_4 = 2131167200;

    /**
     * s20 has eight numbered members, 2131167201 to 2131167208. Its triplet follows at 2131167209,
     * 2131167214 and 2131167215, spaced five then one.
     */
    public static final int s20_1 = 2131167201;
    public static final int s20_2 = 2131167202;
    public static final int s20_3 = 2131167203;
    public static final int s20_4 = 2131167204;
    public static final int s20_5 = 2131167205;
    public static final int s20_6 = 2131167206;
    public static final int s20_7 = 2131167207;
    public static final int s20_8 = 2131167208;
    public static final int s20_btn_collage_select_start_bg = 2131167209;
    public static final int s20_layerlist_drawable_seekbar_progress = 2131167214;
    public static final int s20_selector_seekbar_drawable_thumb = 2131167215;

    /**
     * s21_1 resumes at 2131167217, two above the s20 thumb. From there s21 to s24 run without a
     * break to 2131167240, with sizes 4, 8, 8 and 4.
     */
    public static final int s21_1 = 2131167217;
    public static final int s21_2 = 2131167218;
    public static final int s21_3 = 2131167219;
    public static final int s21_4 = 2131167220;

    public static final int s22_1 = 2131167221;
    public static final int s22_2 = 2131167222;
    public static final int s22_3 = 2131167223;
    public static final int s22_4 = 2131167224;
    public static final int s22_5 = 2131167225;
    public static final int s22_6 = 2131167226;
    public static final int s22_7 = 2131167227;
    public static final int s22_8 = 2131167228;

    public static final int s23_1 = 2131167229;
    public static final int s23_2 = 2131167230;
    public static final int s23_3 = 2131167231;
    public static final int s23_4 = 2131167232;
    public static final int s23_5 = 2131167233;
    public static final int s23_6 = 2131167234;
    public static final int s23_7 = 2131167235;
    public static final int s23_8 = 2131167236;

    public static final int s24_1 = 2131167237;
    public static final int s24_2 = 2131167238;
    public static final int s24_3 = 2131167239;
    public static final int s24_4 = 2131167240;

    /**
     * s2 comes after s24, at 2131167241 to 2131167248, with its triplet at 2131167249, 2131167254
     * and 2131167255. Each s2 member is exactly 40 above its s20 counterpart; s2_1 is 2131167201 +
     * 40 = 2131167241.
     */
    public static final int s2_1 = 2131167241;
    public static final int s2_2 = 2131167242;
    public static final int s2_3 = 2131167243;
    public static final int s2_4 = 2131167244;
    public static final int s2_5 = 2131167245;
    public static final int s2_6 = 2131167246;
    public static final int s2_7 = 2131167247;
    public static final int s2_8 = 2131167248;
    public static final int s2_btn_collage_select_start_bg = 2131167249;
    public static final int s2_layerlist_drawable_seekbar_progress = 2131167254;
    public static final int s2_selector_seekbar_drawable_thumb = 2131167255;

    /**
     * s3 to s9 start at 2131167257 and run unbroken to 2131167304, with sizes 8, 8, 8, 8, 4, 4 and
     * 8. s7_1 is 2131167289 and s9_1 is 2131167297.
     */
    public static final int s3_1 = 2131167257;
    public static final int s3_2 = 2131167258;
    public static final int s3_3 = 2131167259;
    public static final int s3_4 = 2131167260;
    public static final int s3_5 = 2131167261;
    public static final int s3_6 = 2131167262;
    public static final int s3_7 = 2131167263;
    public static final int s3_8 = 2131167264;

    public static final int s4_1 = 2131167265;
    public static final int s4_2 = 2131167266;
    public static final int s4_3 = 2131167267;
    public static final int s4_4 = 2131167268;
    public static final int s4_5 = 2131167269;
    public static final int s4_6 = 2131167270;
    public static final int s4_7 = 2131167271;
    public static final int s4_8 = 2131167272;

    public static final int s5_1 = 2131167273;
    public static final int s5_2 = 2131167274;
    public static final int s5_3 = 2131167275;
    public static final int s5_4 = 2131167276;
    public static final int s5_5 = 2131167277;
    public static final int s5_6 = 2131167278;
    public static final int s5_7 = 2131167279;
    public static final int s5_8 = 2131167280;

    public static final int s6_1 = 2131167281;
    public static final int s6_2 = 2131167282;
    public static final int s6_3 = 2131167283;
    public static final int s6_4 = 2131167284;
    public static final int s6_5 = 2131167285;
    public static final int s6_6 = 2131167286;
    public static final int s6_7 = 2131167287;
    public static final int s6_8 = 2131167288;

    public static final int s7_1 = 2131167289;
    public static final int s7_2 = 2131167290;
    public static final int s7_3 = 2131167291;
    public static final int s7_4 = 2131167292;

    public static final int s8_1 = 2131167293;
    public static final int s8_2 = 2131167294;
    public static final int s8_3 = 2131167295;
    public static final int s8_4 = 2131167296;

    public static final int s9_1 = 2131167297;
    public static final int s9_2 = 2131167298;
    public static final int s9_3 = 2131167299;
    public static final int s9_4 = 2131167300;
    public static final int s9_5 = 2131167301;
    public static final int s9_6 = 2131167302;
    public static final int s9_7 = 2131167303;
    public static final int s9_8 = 2131167304;

    /**
     * s9_rate_star_slt (2131167305) follows s9_8 directly. It is separate from rate_star_slt
     * (2131167073) and mix_rate_star_slt (2131166930).
     */
    public static final int s9_rate_star_slt = 2131167305;

    /**
     * seek_bar_bg and seek_bar_thumb are 2131167368 and 2131167369.
     * selector_seekbar_drawable_thumb, at 2131167381, shares its name with the end of the themed
     * thumbs such as s10_selector_seekbar_drawable_thumb but has its own number.
     */
    public static final int seek_bar_bg = 2131167368;
    public static final int seek_bar_thumb = 2131167369;
    public static final int selector_seekbar_drawable_thumb = 2131167381;
    /**
     * The selector_share_ group (2131167382 to 2131167384) and the selector_tab_ group
     * (2131167391, 2131167392) are seven apart.
     */
    public static final int selector_share_back_arrow = 2131167382;
    public static final int selector_share_back_to_camera = 2131167383;
    public static final int selector_share_close = 2131167384;
    public static final int selector_tab_btn_back_arrow = 2131167391;
    public static final int selector_tab_home = 2131167392;

    /**
     * shadow_01 to shadow_05 run from 2131167438 to 2131167442, so shadow_0N is 2131167437 + N.
     */
    public static final int shadow_01 = 2131167438;
    public static final int shadow_02 = 2131167439;
    public static final int shadow_03 = 2131167440;
    public static final int shadow_04 = 2131167441;
    public static final int shadow_05 = 2131167442;

    /**
     * The shape_ constants start at 2131167447 with gaps among the first few: shape_banner_bg is
     * 2131167447, shape_border_background_collage 2131167452, shape_chroma_progress 2131167453 and
     * shape_coin_bg 2131167455.
     */
    public static final int shape_banner_bg = 2131167447;
    public static final int shape_border_background_collage = 2131167452;
    public static final int shape_chroma_progress = 2131167453;

    public static final int shape_coin_bg = 2131167455;
    public static final int shape_color_bg = 2131167456;
    public static final int shape_dialog_background_collage = 2131167457;
    public static final int shape_filter_item_bg_sticker = 2131167458;
    public static final int shape_fliter_item_bg = 2131167459;
    public static final int shape_folder_bg = 2131167460;

    /**
     * shape_frame_01_thumb to shape_frame_16_thumb are sixteen consecutive values, 2131167461 to
     * 2131167476. Frame N is 2131167461 + (N − 1), so frame 16 is 2131167476.
     */
    public static final int shape_frame_01_thumb = 2131167461;
    public static final int shape_frame_02_thumb = 2131167462;
    public static final int shape_frame_03_thumb = 2131167463;
    public static final int shape_frame_04_thumb = 2131167464;
    public static final int shape_frame_05_thumb = 2131167465;
    public static final int shape_frame_06_thumb = 2131167466;
    public static final int shape_frame_07_thumb = 2131167467;
    public static final int shape_frame_08_thumb = 2131167468;
    public static final int shape_frame_09_thumb = 2131167469;
    public static final int shape_frame_10_thumb = 2131167470;
    public static final int shape_frame_11_thumb = 2131167471;
    public static final int shape_frame_12_thumb = 2131167472;
    public static final int shape_frame_13_thumb = 2131167473;
    public static final int shape_frame_14_thumb = 2131167474;
    public static final int shape_frame_15_thumb = 2131167475;
    public static final int shape_frame_16_thumb = 2131167476;

    /**
     * The three hsl shapes, at 2131167480 to 2131167482, start four above shape_frame_16_thumb.
     */
    public static final int shape_hsl_chosen_btn = 2131167480;

    public static final int shape_hsl_color_range_progress = 2131167481;

    public static final int shape_hsl_lightness_seekbar = 2131167482;

    /**
     * The shape_ constants from shape_placeholder_image (2131167484) to shape_tattoos_item_select
     * (2131167500) are unevenly spaced. shape_prime_bg is 2131167486, shape_remove_ad_bg is
     * 2131167490, and shape_tattoos_item_select is six above
     * shape_save_options_dialog_save_button.
     */
    public static final int shape_placeholder_image = 2131167484;
    public static final int shape_prime_bg = 2131167486;

    public static final int shape_prime_btn_bg = 2131167487;
    public static final int shape_pro_bg = 2131167488;

    public static final int shape_remove_ad_bg = 2131167490;

    public static final int shape_reward_bg = 2131167491;
    public static final int shape_round_item_bg = 2131167492;

    public static final int shape_rsb_default_thumb = 2131167493;

    public static final int shape_save_options_dialog_save_button = 2131167494;

    public static final int shape_tattoos_item_select = 2131167500;

    /**
     * shape_texture_01_thumb to shape_texture_26_thumb are 26 consecutive values, 2131167501 to
     * 2131167526. Texture N is 2131167500 + N, so texture 26 is 2131167526.
     */
    public static final int shape_texture_01_thumb = 2131167501;
    public static final int shape_texture_02_thumb = 2131167502;
    public static final int shape_texture_03_thumb = 2131167503;
    public static final int shape_texture_04_thumb = 2131167504;
    public static final int shape_texture_05_thumb = 2131167505;
    public static final int shape_texture_06_thumb = 2131167506;
    public static final int shape_texture_07_thumb = 2131167507;
    public static final int shape_texture_08_thumb = 2131167508;
    public static final int shape_texture_09_thumb = 2131167509;
    public static final int shape_texture_10_thumb = 2131167510;
    public static final int shape_texture_11_thumb = 2131167511;
    public static final int shape_texture_12_thumb = 2131167512;
    public static final int shape_texture_13_thumb = 2131167513;
    public static final int shape_texture_14_thumb = 2131167514;
    public static final int shape_texture_15_thumb = 2131167515;
    public static final int shape_texture_16_thumb = 2131167516;
    public static final int shape_texture_17_thumb = 2131167517;
    public static final int shape_texture_18_thumb = 2131167518;
    public static final int shape_texture_19_thumb = 2131167519;
    public static final int shape_texture_20_thumb = 2131167520;
    public static final int shape_texture_21_thumb = 2131167521;
    public static final int shape_texture_22_thumb = 2131167522;
    public static final int shape_texture_23_thumb = 2131167523;
    public static final int shape_texture_24_thumb = 2131167524;
    public static final int shape_texture_25_thumb = 2131167525;
    public static final int shape_texture_26_thumb = 2131167526;

    /**
     * shape_thumb_01 to shape_thumb_14 continue at 2131167527 to 2131167540, so shape_thumb_N is
     * 2131167526 + N. They are distinct from the shape_frame_ and shape_texture_ thumbs.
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
     * The share_ icons start at 2131167542, then skip to 2131167544 and run to 2131167547, a step
     * of two between the first two and one after that.
     */
    public static final int share_facebook_icon = 2131167542;
    public static final int share_instagram_icon = 2131167544;
    public static final int share_more_icon = 2131167545;
    public static final int share_twitter_icon = 2131167546;
    public static final int share_whatsapp_icon = 2131167547;
    public static final int show_dialog = 2131167548;

    /**
     * skew_x, skew_x_selected, skew_y and skew_y_selected are 2131167549 to 2131167552. The
     * art_skew_ constants near the top (2131165314, 2131165315) have only selected forms.
     */
    public static final int skew_x = 2131167549;
    public static final int skew_x_selected = 2131167550;
    public static final int skew_y = 2131167551;
    public static final int skew_y_selected = 2131167552;

    /**
     * skull_tattoo_1 to skull_tattoo_12 and skull_tattoos fill thirteen values from 2131167553 to
     * 2131167565 in character order. skull_tattoo_10 is 2131167554, and skull_tattoo_2 is
     * 2131167557, three above skull_tattoo_1, because 10, 11 and 12 sort before 2.
     */
    public static final int skull_tattoo_1 = 2131167553;
    public static final int skull_tattoo_10 = 2131167554;
    public static final int skull_tattoo_11 = 2131167555;
    public static final int skull_tattoo_12 = 2131167556;
    public static final int skull_tattoo_2 = 2131167557;
    public static final int skull_tattoo_3 = 2131167558;
    public static final int skull_tattoo_4 = 2131167559;
    public static final int skull_tattoo_5 = 2131167560;
    public static final int skull_tattoo_6 = 2131167561;
    public static final int skull_tattoo_7 = 2131167562;
    public static final int skull_tattoo_8 = 2131167563;
    public static final int skull_tattoo_9 = 2131167564;
    public static final int skull_tattoos = 2131167565;

    /**
     * small_waist_selected is 2131167567. sticker_delete_white then jumps 99, to 2131167666.
     */
    public static final int small_waist_selected = 2131167567;

    /**
     * The sticker_ icons ending in _white_18dp are consecutive from 2131167667 to 2131167672.
     * sticker_place_holder_icon jumps to 2131167688, and the rotate pair and transparent
     * background take 2131167690 to 2131167692.
     */
    public static final int sticker_delete_white = 2131167666;
    public static final int sticker_ic_close_white_18dp = 2131167667;
    public static final int sticker_ic_commit_white_18dp = 2131167668;
    public static final int sticker_ic_crop_white_18dp = 2131167669;
    public static final int sticker_ic_flip_white_18dp = 2131167670;
    public static final int sticker_ic_scale_and_rotate_white_18dp = 2131167671;
    public static final int sticker_ic_scale_white_18dp = 2131167672;
    public static final int sticker_place_holder_icon = 2131167688;
    public static final int sticker_rotate_green = 2131167690;
    public static final int sticker_rotate_white = 2131167691;
    public static final int sticker_transparent_background = 2131167692;

    /**
     * The tagN names have no underscore and sort as text: tag1, tag2, tag22 to tag27, tag30, tag4,
     * tag6. That gives eleven values from 2131167716 to 2131167726, with tag4 at 2131167725, after
     * tag30. They are separate from the iv_tag_ set; iv_tag_4, for example, is 2131166780.
     */
    public static final int tag1 = 2131167716;
    public static final int tag2 = 2131167717;
    public static final int tag22 = 2131167718;
    public static final int tag23 = 2131167719;
    public static final int tag24 = 2131167720;
    public static final int tag25 = 2131167721;
    public static final int tag26 = 2131167722;
    public static final int tag27 = 2131167723;
    public static final int tag30 = 2131167724;
    public static final int tag4 = 2131167725;
    public static final int tag6 = 2131167726;

    /**
     * tattoos_selected (2131167728) and testphoto3 (2131167729) are one apart. The three text_
     * icons follow at 2131167730 to 2131167732.
     */
    public static final int tattoos_selected = 2131167728;

    public static final int testphoto3 = 2131167729;
    public static final int text_clear_icon = 2131167730;
    public static final int text_color_icon = 2131167731;
    public static final int text_confirm_icon = 2131167732;

    /**
     * thumbnail_1 to thumbnail_24 take 24 consecutive values from 2131167733 to 2131167756 in
     * character order. thumbnail_10 is 2131167734, thumbnail_2 is 2131167744, and thumbnail_9
     * comes last, so adding an index to a base does not work here either.
     */
    public static final int thumbnail_1 = 2131167733;
    public static final int thumbnail_10 = 2131167734;
    public static final int thumbnail_11 = 2131167735;
    public static final int thumbnail_12 = 2131167736;
    public static final int thumbnail_13 = 2131167737;
    public static final int thumbnail_14 = 2131167738;
    public static final int thumbnail_15 = 2131167739;
    public static final int thumbnail_16 = 2131167740;
    public static final int thumbnail_17 = 2131167741;
    public static final int thumbnail_18 = 2131167742;
    public static final int thumbnail_19 = 2131167743;
    public static final int thumbnail_2 = 2131167744;
    public static final int thumbnail_20 = 2131167745;
    public static final int thumbnail_21 = 2131167746;
    public static final int thumbnail_22 = 2131167747;
    public static final int thumbnail_23 = 2131167748;
    public static final int thumbnail_24 = 2131167749;
    public static final int thumbnail_3 = 2131167750;
    public static final int thumbnail_4 = 2131167751;
    public static final int thumbnail_5 = 2131167752;
    public static final int thumbnail_6 = 2131167753;
    public static final int thumbnail_7 = 2131167754;
    public static final int thumbnail_8 = 2131167755;
    public static final int thumbnail_9 = 2131167756;

    /**
     * mivavan_linear_icon to mivavan_radial_select_icon (2131167758 to 2131167761) come after
     * thumbnail_9 rather than in name order, another place where the listing follows value. Each
     * icon has its select form one above.
     */
    public static final int mivavan_linear_icon = 2131167758;
    public static final int mivavan_linear_select_icon = 2131167759;
    public static final int mivavan_radial_icon = 2131167760;
    public static final int mivavan_radial_select_icon = 2131167761;

    /**
     * tooltip_frame_dark and tooltip_frame_light are 2131167763 and 2131167764.
     */
    public static final int tooltip_frame_dark = 2131167763;
    public static final int tooltip_frame_light = 2131167764;

    /**
     * The twelve typeface_ constants run from 2131167765 to 2131167776 in name order, one apart.
     */
    public static final int typeface_agentletouch = 2131167765;
    public static final int typeface_agnezlovely = 2131167766;
    public static final int typeface_beneathyourbeautiful = 2131167767;
    public static final int typeface_bpilialena = 2131167768;
    public static final int typeface_brookes8 = 2131167769;
    public static final int typeface_cool = 2131167770;
    public static final int typeface_crusogp = 2131167771;
    public static final int typeface_cutiepatootiehollow = 2131167772;
    public static final int typeface_cutiepatootieskinny = 2131167773;
    public static final int typeface_deltahey = 2131167774;
    public static final int typeface_eutemia = 2131167775;
    public static final int typeface_firstcrush = 2131167776;

    /**
     * utils_toast_bg, at 2131167778, is two above typeface_firstcrush.
     */
    public static final int utils_toast_bg = 2131167778;

    /**
     * vignette is 2131167788. feather and intensity each have an icon and a select icon one apart:
     * 2131167789/2131167790 and 2131167791/2131167792.
     */
    public static final int vignette = 2131167788;
    public static final int vignette_feather_icon = 2131167789;
    public static final int vignette_feather_select_icon = 2131167790;
    public static final int vignette_intensity_icon = 2131167791;
    public static final int vignette_intensity_select_icon = 2131167792;
    /**
     * volumn_front and volumn_primary are 2131167794 and 2131167795.
     */
    public static final int volumn_front = 2131167794;
    public static final int volumn_primary = 2131167795;

    /**
     * white_circle_bg (2131167812) and zaodian (2131167813) are adjacent.
     */
    public static final int white_circle_bg = 2131167812;

    public static final int zaodian = 2131167813;

    /**
     * zoom_tip_dialog holds the largest literal, 2131167816. Every literal is positive and fits in
     * an int; the largest is 16315831 below Integer.MAX_VALUE (2147483647). A decimal int literal
     * above that limit is a compile error, not a wrap-around.
     */
    public static final int zoom_tip_dialog = 2131167816;

}

/*
 * Holds a table of named int constants as public static final fields of a class with no methods.
 * Most fields get their value at the declaration and are constant variables, so a class compiled
 * against them copies the number into its own code. The other fields are blank finals given values
 * in the static block at the end. Those are read at run time, and reading one makes the JVM
 * initialize this class first. Callers only read fields; nothing here looks up, checks or changes
 * a value.
 */
package app.exposure.tasks;

/**
 * All members are static and the class declares no constructor, methods or instance fields, so any
 * instance would carry no state. Being final, it cannot be subclassed to add or shadow
 * identifiers.
 */
public final class DrawableIds {

    /**
     * A field with a literal initializer like this is a constant variable. Code compiled against
     * it holds 2131165184 directly, so changing the value here does not reach such callers until
     * they are recompiled. Reading it never triggers class initialization, and it may be used as a
     * switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    /**
     * The abc_ run is consecutive, one higher per line. It starts at 2131165184 on the first field
     * and ends at abc_vector_test, the 86th field, which is 2131165184 plus 85, or 2131165269. An
     * index into this run maps to a value only while no field is inserted or removed.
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
    public static final int abc_vector_test = 2131165269;
    /**
     * ad_icon is 2131165271, two above abc_vector_test. No field in this class holds 2131165270,
     * so a value lying between two neighbours may belong to no field here.
     */
    public static final int ad_icon = 2131165271;
    /**
     * A blank final has no initializer and gets 2131165272 in the static block below, so it is not
     * a constant variable. It cannot be a switch case label, and callers read it from this class
     * at run time. The compiler rejects the class unless the static block assigns it exactly once.
     */
    public static final int adjust_brightness_icon;
    public static final int adjust_brightness_select_icon;
    /**
     * Once assigned, each adjust_ icon is one below its select partner, for example contrast
     * 2131165275 and contrast select 2131165276. The pairs are not evenly spaced, though:
     * brightness select is 2131165273, so 2131165274 is skipped before contrast.
     */
    public static final int adjust_contrast_icon;
    public static final int adjust_contrast_select_icon;
    public static final int adjust_saturation_icon;
    public static final int adjust_saturation_select_icon;
    public static final int adjust_tone_icon;
    public static final int adjust_tone_select_icon;
    /**
     * art_item_tab_select_bg is 2131165295, and the art_mirror pairs follow without gaps.
     */
    public static final int art_item_tab_select_bg = 2131165295;
    /**
     * Each art_mirror_N pair is state_1 then state_2 at adjacent values, so state_2 of pair N is
     * 2131165295 plus 2N. For N=1 that is 2131165297, and for N=3 it is 2131165301.
     */
    public static final int art_mirror_1_state_1 = 2131165296;
    public static final int art_mirror_1_state_2 = 2131165297;
    public static final int art_mirror_2_state_1 = 2131165298;
    public static final int art_mirror_2_state_2 = 2131165299;
    public static final int art_mirror_3_state_1 = 2131165300;
    public static final int art_mirror_3_state_2 = 2131165301;
    /**
     * The eleven art_ratio_ pressed fields are consecutive, 2131165302 to 2131165312, in the name
     * order shown. That order puts 16_9 before 1_1 and 9_16 after 4_5, so a position in this run
     * follows the text of the name, not the size of the ratio.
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
     * Values jump from 2131165312 to 2131165316 here. The feather and intensity select icons then
     * take 2131165316 and 2131165317.
     */
    public static final int art_vignette_feather_select_icon = 2131165316;
    public static final int art_vignette_intensity_select_icon = 2131165317;
    /**
     * back_arrow, its selected and white forms, and background_tab sit at 2131165326 through
     * 2131165329 in declaration order.
     */
    public static final int back_arrow = 2131165326;
    public static final int back_arrow_selected = 2131165327;
    public static final int back_arrow_white = 2131165328;
    public static final int background_tab = 2131165329;
    public static final int bg_filter_store = 2131165367;
    /**
     * bg_thumb_a to bg_thumb_d are consecutive by letter, 2131165388 to 2131165391, well above
     * bg_filter_store at 2131165367.
     */
    public static final int bg_thumb_a = 2131165388;
    public static final int bg_thumb_b = 2131165389;
    public static final int bg_thumb_c = 2131165390;
    public static final int bg_thumb_d = 2131165391;
    /**
     * Each colour thumb pair here is default then pressed at adjacent values: blue 2131165395 and
     * 2131165396, green 2131165979 and 2131165980, red 2131167105 and 2131167106.
     */
    public static final int blue_thumb_default = 2131165395;
    public static final int blue_thumb_pressed = 2131165396;
    /**
     * The checkbox four run from 2131165453 to 2131165456: checked, checked-to-unchecked,
     * unchecked, unchecked-to-checked. The radio four at 2131165466 to 2131165469 follow the same
     * layout with off and on.
     */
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
    public static final int button = 2131165478;
    /**
     * color_pressed is 2131165528 and color_translucent 2131165532, so the two are not adjacent
     * despite the shared prefix.
     */
    public static final int color_pressed = 2131165528;
    public static final int color_translucent = 2131165532;
    /**
     * The nineteen common_ fields are consecutive, 2131165538 to 2131165556. After the first, the
     * icon variants take nine values, 2131165539 to 2131165547, and the text variants the next
     * nine, 2131165548 to 2131165556, in the same dark, disabled, light pattern.
     */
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
    /**
     * Many seekbar pairs put progress just below thumb: cool_mi 2131165563 and 2131165564,
     * cool_s20 2131165571 and 2131165572. The mix_ pair does not: progress 2131166928 and thumb
     * 2131166931.
     */
    public static final int cool_mi_layerlist_drawable_seekbar_progress = 2131165563;
    public static final int cool_mi_selector_seekbar_drawable_thumb = 2131165564;
    public static final int cool_s20_layerlist_drawable_seekbar_progress = 2131165571;
    public static final int cool_s20_selector_seekbar_drawable_thumb = 2131165572;
    /**
     * The cutout_ run is consecutive, 2131165575 to 2131165602, 28 fields. Most tools follow
     * active, inactive, selector. auto has auto_guide between active and inactive, so
     * active-plus-two is its selector, not its inactive.
     */
    public static final int cutout_auto_active = 2131165575;
    public static final int cutout_auto_guide = 2131165576;
    public static final int cutout_auto_inactive = 2131165577;
    public static final int cutout_auto_selector = 2131165578;
    public static final int cutout_done = 2131165579;
    public static final int cutout_exclude_active = 2131165580;
    public static final int cutout_exclude_inactive = 2131165581;
    public static final int cutout_exclude_selector = 2131165582;
    /**
     * cutout_guide, 2131165583, sits between the exclude and lasso groups and has no active or
     * inactive partner.
     */
    public static final int cutout_guide = 2131165583;
    public static final int cutout_lasso_active = 2131165584;
    /**
     * lasso_go_shape takes 2131165585, so lasso active is 2131165584 and lasso inactive
     * 2131165586. The offset from active to inactive is two here but one for exclude, pencil,
     * redo, repair and undo.
     */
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
     * The launcher logo and dialog fields are not contiguous: 2131165614, then dialog_bg
     * 2131165617, then the two prime button backgrounds at 2131165619 and 2131165620.
     */
    public static final int default_launcher_temp_logo = 2131165614;
    public static final int dialog_bg = 2131165617;
    public static final int dialog_prime_later_btn_bg = 2131165619;
    public static final int dialog_prime_vip_btn_bg = 2131165620;
    /**
     * The doodle fields run 2131165624 to 2131165628: eraser normal and selected, mosaics, then
     * paint normal and selected.
     */
    public static final int doodle_eraser_normal = 2131165624;
    public static final int doodle_eraser_selected = 2131165625;
    public static final int doodle_mosaics = 2131165626;
    public static final int doodle_paint_normal = 2131165627;
    public static final int doodle_paint_selected = 2131165628;
    public static final int down_back = 2131165633;
    public static final int edit_image = 2131165647;
    /**
     * erase and erase_select (2131165661, 2131165662) are followed by the eraser trio at
     * 2131165663 to 2131165665. The field names are kept as spelled, since callers refer to them
     * by these exact names.
     */
    public static final int erase = 2131165661;
    public static final int erase_select = 2131165662;
    public static final int eraser_normal = 2131165663;
    public static final int eraser_seleced = 2131165664;
    public static final int eraser_selector = 2131165665;
    /**
     * The nineteen filter_store_ fields are consecutive, 2131165684 to 2131165702.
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
     * The sixteen filter_tab_ fields are consecutive, 2131165703 to 2131165718. Their names do not
     * match filter_store_ one for one; filter_tab_fruit at 2131165707 has no store counterpart, so
     * the two runs cannot be paired by offset.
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
     * flare_1 to flare_6 are 2131165725 to 2131165730, and ic_flare_thumb_1 to _6 further down are
     * 2131166282 to 2131166287. Within each set the number N maps to the first value plus N minus
     * one.
     */
    public static final int flare_1 = 2131165725;
    public static final int flare_2 = 2131165726;
    public static final int flare_3 = 2131165727;
    public static final int flare_4 = 2131165728;
    public static final int flare_5 = 2131165729;
    public static final int flare_6 = 2131165730;
    /**
     * font_icon is 2131165816 and the next field, gnt_outline_shape, is 2131165975. No field here
     * takes any value between them.
     */
    public static final int font_icon = 2131165816;
    public static final int gnt_outline_shape = 2131165975;
    public static final int gnt_rounded_corners_shape = 2131165976;
    public static final int googleg_disabled_color_18 = 2131165977;
    public static final int googleg_standard_color_18 = 2131165978;
    public static final int green_thumb_default = 2131165979;
    public static final int green_thumb_pressed = 2131165980;
    /**
     * guide_finger and the seven guide_set_default_ fields are consecutive, 2131165981 to
     * 2131165988.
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
     * The hw_ seekbar pair is 2131166065 and 2131166066, progress then thumb.
     */
    public static final int hw_layerlist_drawable_seekbar_progress = 2131166065;
    public static final int hw_selector_seekbar_drawable_thumb = 2131166066;
    /**
     * The ic_ fields start at 2131166068 and leave many gaps. For example ic_ad is 2131166070 and
     * ic_ad_close 2131166072, and ic_adjust is 2131166075 while ic_adjust_icon is 2131166089.
     */
    public static final int ic_activity_back = 2131166068;
    public static final int ic_activity_dark_back = 2131166069;
    public static final int ic_ad = 2131166070;
    public static final int ic_ad_close = 2131166072;
    public static final int ic_add_coin = 2131166073;
    public static final int ic_add_sticker = 2131166074;
    public static final int ic_adjust = 2131166075;
    public static final int ic_adjust_icon = 2131166089;
    public static final int ic_back_to_camera = 2131166097;
    public static final int ic_back_to_camera_selected = 2131166098;
    /**
     * Blank final, set to 2131166099 in the static block. That falls between
     * ic_back_to_camera_selected at 2131166098 and ic_background at 2131166100, so it fits in
     * value order whichever way it is initialized.
     */
    public static final int ic_back_touch;
    public static final int ic_background = 2131166100;
    public static final int ic_background_icon = 2131166101;
    public static final int ic_beauty_to_edit = 2131166118;
    public static final int ic_border_icon = 2131166122;
    public static final int ic_bordercolor_collage = 2131166123;
    public static final int ic_bordersize_collage = 2131166124;
    public static final int ic_cancle = 2131166146;
    public static final int ic_circular_bead_collage = 2131166149;
    public static final int ic_clipboard_icon = 2131166165;
    public static final int ic_coin = 2131166191;
    public static final int ic_compare_btn = 2131166206;
    public static final int ic_compare_btn_selected = 2131166207;
    public static final int ic_crop_controller = 2131166211;
    public static final int ic_crop_icon = 2131166212;
    /**
     * Blank final, set to 2131166217 in the static block, one below ic_dark_transparent_bg.
     */
    public static final int ic_cutout_icon;
    public static final int ic_dark_transparent_bg = 2131166218;
    /**
     * delete and detail each place the selected form one above the icon: 2131166220 and
     * 2131166221, 2131166223 and 2131166224.
     */
    public static final int ic_delete_icon = 2131166220;
    public static final int ic_delete_icon_selected = 2131166221;
    public static final int ic_detail_icon = 2131166223;
    public static final int ic_detail_icon_selected = 2131166224;
    public static final int ic_dialog_close = 2131166225;
    public static final int ic_dialog_prime_video = 2131166226;
    public static final int ic_done = 2131166227;
    public static final int ic_doodle_icon = 2131166231;
    public static final int ic_download = 2131166235;
    public static final int ic_download_close = 2131166236;
    public static final int ic_edit_compare = 2131166241;
    public static final int ic_edit_compare_pressed = 2131166242;
    public static final int ic_edit_filter_store = 2131166243;
    /**
     * Unlike those pairs, ic_edit_icon_bg at 2131166245 sits between ic_edit_icon at 2131166244
     * and ic_edit_icon_selected at 2131166246. Selected is icon plus two here.
     */
    public static final int ic_edit_icon = 2131166244;
    public static final int ic_edit_icon_bg = 2131166245;
    public static final int ic_edit_icon_selected = 2131166246;
    public static final int ic_edit_to_beauty = 2131166248;
    public static final int ic_edit_to_pro = 2131166249;
    public static final int ic_effect_icon = 2131166251;
    public static final int ic_filter_icon = 2131166263;
    public static final int ic_filter_store_download = 2131166268;
    /**
     * The eleven ic_filter_tab_ fields are consecutive, 2131166270 to 2131166280. There are
     * sixteen filter_tab_ fields, so names such as filter_tab_art have no ic_ counterpart.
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
    public static final int ic_flare_thumb_1 = 2131166282;
    public static final int ic_flare_thumb_2 = 2131166283;
    public static final int ic_flare_thumb_3 = 2131166284;
    public static final int ic_flare_thumb_4 = 2131166285;
    public static final int ic_flare_thumb_5 = 2131166286;
    public static final int ic_flare_thumb_6 = 2131166287;
    /**
     * Blank final, set to 2131166305 in the static block.
     */
    public static final int ic_front_touch;
    public static final int ic_home_icon = 2131166325;
    public static final int ic_home_icon_selected = 2131166326;
    /**
     * The horizontal mirror pair is 2131166346 and 2131166347. The vertical pair further down is
     * 2131166647 and 2131166648. Each selected form is one above its base.
     */
    public static final int ic_horizontal_mirror = 2131166346;
    public static final int ic_horizontal_mirror_selected = 2131166347;
    public static final int ic_make_again = 2131166364;
    public static final int ic_make_again_home = 2131166365;
    public static final int ic_mask = 2131166367;
    public static final int ic_mirror_icon = 2131166369;
    public static final int ic_mix_rate_dialog_logo = 2131166370;
    public static final int ic_mix_rate_dialog_stars = 2131166371;
    public static final int ic_mixed = 2131166372;
    /**
     * ic_mode_1 and ic_mode_2 are blank finals set to 2131166374 and 2131166375. ic_move, a
     * constant, follows at 2131166421.
     */
    public static final int ic_mode_1;
    public static final int ic_mode_2;
    public static final int ic_move = 2131166421;
    public static final int ic_no_ad_icon = 2131166428;
    public static final int ic_os_prime_rate_dialog_logo = 2131166429;
    public static final int ic_os_rate_dialog_logo = 2131166430;
    /**
     * Blank final, set to 2131166431 in the static block, between ic_os_rate_dialog_logo at
     * 2131166430 and ic_prime at 2131166441.
     */
    public static final int ic_paint;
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
     * The rotate fields run 2131166522 to 2131166526: ccw and its selected form, cw and its
     * selected form, then ic_rotate_icon.
     */
    public static final int ic_rotate_ccw = 2131166522;
    public static final int ic_rotate_ccw_selected = 2131166523;
    public static final int ic_rotate_cw = 2131166524;
    public static final int ic_rotate_cw_selected = 2131166525;
    public static final int ic_rotate_icon = 2131166526;
    /**
     * The five ic_s10_ fields are consecutive, 2131166527 to 2131166531.
     */
    public static final int ic_s10_prime_dialog_bg = 2131166527;
    public static final int ic_s10_prime_rate_dialog_logo = 2131166528;
    public static final int ic_s10_rate_dialog_btn = 2131166529;
    public static final int ic_s10_rate_dialog_logo = 2131166530;
    public static final int ic_s10_rate_dialog_stars = 2131166531;
    public static final int ic_save_icon = 2131166534;
    public static final int ic_save_options_dialog_subscript = 2131166535;
    public static final int ic_shape_icon = 2131166543;
    /**
     * The ic_share_ fields are consecutive, 2131166544 to 2131166549, with close_selected one
     * above close.
     */
    public static final int ic_share_back_arrow = 2131166544;
    public static final int ic_share_bg = 2131166545;
    public static final int ic_share_btn_bg = 2131166546;
    public static final int ic_share_close = 2131166547;
    public static final int ic_share_close_selected = 2131166548;
    public static final int ic_share_icon = 2131166549;
    public static final int ic_show_sekect = 2131166557;
    public static final int ic_show_unselect = 2131166558;
    public static final int ic_sticker_horizontal_zoom = 2131166576;
    public static final int ic_sticker_icon = 2131166577;
    public static final int ic_sticker_prime = 2131166578;
    public static final int ic_sticker_vertical_zoom = 2131166584;
    /**
     * ic_tab_abstract to ic_tab_frame are fifteen consecutive values, 2131166593 to 2131166607.
     * After that the run has gaps: fruit is 2131166610 and halloween 2131166614. A formula of
     * 2131166593 plus a position holds only up to ic_tab_frame.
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
    public static final int ic_tag_icon = 2131166629;
    public static final int ic_text_icon = 2131166637;
    public static final int ic_theme = 2131166638;
    /**
     * ic_mivavan_icon and its prime form are 2131166639 and 2131166640.
     */
    public static final int ic_mivavan_icon = 2131166639;
    public static final int ic_mivavan_prime_icon = 2131166640;
    public static final int ic_vertical_mirror = 2131166647;
    public static final int ic_vertical_mirror_selected = 2131166648;
    public static final int ic_vignette_icon = 2131166697;
    public static final int ic_zoom_point = 2131166704;
    public static final int image_edit_back = 2131166728;
    /**
     * The invert trio is base, select, selector at 2131166732 to 2131166734. repair at 2131167107
     * to 2131167109 has the same layout.
     */
    public static final int invert = 2131166732;
    public static final int invert_select = 2131166733;
    public static final int invert_selector = 2131166734;
    public static final int item_filters_selected_mask = 2131166751;
    public static final int item_image_bg = 2131166752;
    /**
     * Blank final, set to 2131166753 in the static block, between item_image_bg at 2131166752 and
     * item_normal_bg at 2131166754.
     */
    public static final int item_no_filters_selected;
    public static final int item_normal_bg = 2131166754;
    public static final int item_select_bg = 2131166755;
    /**
     * item_tab_bg and item_tab_select_bg are blank finals set to 2131166756 and 2131166757.
     * itemcolor, a constant, follows at 2131166758.
     */
    public static final int item_tab_bg;
    public static final int item_tab_select_bg;
    public static final int itemcolor = 2131166758;
    /**
     * The iv_tag_ values follow the text order of the names, not their numbers. iv_tag_10 is
     * 2131166760 and iv_tag_2 is 2131166770, so iv_tag_19 at 2131166769 is lower than iv_tag_2.
     * Computing a value from the number in the name gives the wrong field. No fields exist for 21,
     * 28 or 29.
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
     * This unprefixed progress field is 2131166821, while the unprefixed thumb,
     * selector_seekbar_drawable_thumb, is 2131167381. The progress-then-thumb adjacency seen in
     * some prefixed pairs does not hold here.
     */
    public static final int layerlist_drawable_seekbar_progress = 2131166821;
    public static final int layerlist_save_option_popup_window_background = 2131166823;
    /**
     * The material and materialcolorpicker fields are twelve consecutive values, 2131166900 to
     * 2131166911.
     */
    public static final int material_card = 2131166900;
    public static final int material_card_nos = 2131166901;
    public static final int material_card_nos_pressed = 2131166902;
    public static final int material_dialog_window = 2131166903;
    public static final int materialcolorpicker_blue_progress = 2131166904;
    public static final int materialcolorpicker_blue_thumb_drawable = 2131166905;
    public static final int materialcolorpicker_color_button = 2131166906;
    public static final int materialcolorpicker_color_button_16 = 2131166907;
    public static final int materialcolorpicker_green_progress = 2131166908;
    public static final int materialcolorpicker_green_thumb_drawable = 2131166909;
    public static final int materialcolorpicker_red_progress = 2131166910;
    public static final int materialcolorpicker_red_thumb_drawable = 2131166911;
    /**
     * The mirror fields come in triples of base, state_1, state_2. mirror_N is 2131166912 plus 3
     * times (N minus 1), so mirror_3 is 2131166918 and its state_2 is 2131166920.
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
    public static final int mix_ad_btn_close = 2131166921;
    public static final int mix_dialog_bg = 2131166924;
    /**
     * mix progress is 2131166928 and mix thumb 2131166931, with mix_prime_rate_bg and
     * mix_rate_star_slt between them.
     */
    public static final int mix_layerlist_drawable_seekbar_progress = 2131166928;
    public static final int mix_prime_rate_bg = 2131166929;
    public static final int mix_rate_star_slt = 2131166930;
    public static final int mix_selector_seekbar_drawable_thumb = 2131166931;
    public static final int native_ad_btn_close = 2131166937;
    public static final int nice_layerlist_drawable_seekbar_progress = 2131166954;
    public static final int nice_selector_seekbar_drawable_thumb = 2131166955;
    /**
     * notification_action_background to notification_icon_background are consecutive, 2131166958
     * to 2131166965. The template field then starts at 2131166967, skipping 2131166966.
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
     * Blank final, set to 2131166971 in the static block.
     */
    public static final int opacity;
    /**
     * The os13 pair is 2131166977 and 2131166978, and the os14 pair 2131166985 and 2131166986,
     * each progress then thumb.
     */
    public static final int os13_layerlist_drawable_seekbar_progress = 2131166977;
    public static final int os13_selector_seekbar_drawable_thumb = 2131166978;
    public static final int os14_layerlist_drawable_seekbar_progress = 2131166985;
    public static final int os14_selector_seekbar_drawable_thumb = 2131166986;
    public static final int photo_blur_round_center = 2131167001;
    public static final int poster_adjust_saturation_select_icon = 2131167005;
    /**
     * The twelve poster_cutout_ fields are consecutive, 2131167006 to 2131167017, each tool as
     * active then selector. Unlike the cutout_ run there are no inactive fields, so a cutout_
     * offset does not carry over.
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
     * poster_item_tab_select_bg is 2131167024, followed by six mirror states at 2131167025 to
     * 2131167030 and two vignette icons at 2131167031 and 2131167032.
     */
    public static final int poster_item_tab_select_bg = 2131167024;
    public static final int poster_mirror_1_state_1 = 2131167025;
    public static final int poster_mirror_1_state_2 = 2131167026;
    public static final int poster_mirror_2_state_1 = 2131167027;
    public static final int poster_mirror_2_state_2 = 2131167028;
    public static final int poster_mirror_3_state_1 = 2131167029;
    public static final int poster_mirror_3_state_2 = 2131167030;
    public static final int poster_vignette_feather_select_icon = 2131167031;
    public static final int poster_vignette_intensity_select_icon = 2131167032;
    public static final int progress_holo_light = 2131167061;
    /**
     * The rate fields run 2131167068 to 2131167073 and leave 2131167069 unassigned, between
     * rate_hand and rate_star.
     */
    public static final int rate_hand = 2131167068;
    public static final int rate_star = 2131167070;
    public static final int rate_star_dialog_background = 2131167071;
    public static final int rate_star_dialog_button_background = 2131167072;
    public static final int rate_star_slt = 2131167073;
    /**
     * Each ratio_ base is one below its pressed form, from 16_9 (2131167074, 2131167075) through
     * original (2131167101, 2131167102). The pairs themselves are not evenly spaced: 1_1 starts at
     * 2131167078 and 9_16 at 2131167097.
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
    public static final int red_thumb_default = 2131167105;
    public static final int red_thumb_pressed = 2131167106;
    public static final int repair = 2131167107;
    public static final int repair_select = 2131167108;
    public static final int repair_selector = 2131167109;
    public static final int ripple_no_mask = 2131167111;
    /**
     * The s10, s20 and s2 seekbar pairs are declared in text order of their prefixes. Each is
     * progress then thumb: 2131167130 and 2131167131, 2131167214 and 2131167215, 2131167254 and
     * 2131167255.
     */
    public static final int s10_layerlist_drawable_seekbar_progress = 2131167130;
    public static final int s10_selector_seekbar_drawable_thumb = 2131167131;
    public static final int s20_layerlist_drawable_seekbar_progress = 2131167214;
    public static final int s20_selector_seekbar_drawable_thumb = 2131167215;
    public static final int s2_layerlist_drawable_seekbar_progress = 2131167254;
    public static final int s2_selector_seekbar_drawable_thumb = 2131167255;
    public static final int s9_rate_star_slt = 2131167305;
    /**
     * Blank final, set to 2131167307 in the static block, two above s9_rate_star_slt.
     */
    public static final int scenery_1;
    /**
     * selector_seekbar_drawable_thumb is 2131167381, and the three selector_share_ fields follow
     * at 2131167382 to 2131167384.
     */
    public static final int selector_seekbar_drawable_thumb = 2131167381;
    public static final int selector_share_back_arrow = 2131167382;
    public static final int selector_share_back_to_camera = 2131167383;
    public static final int selector_share_close = 2131167384;
    public static final int selector_tab_btn_back_arrow = 2131167391;
    public static final int selector_tab_home = 2131167392;
    /**
     * The four shape_b_ blank finals take 2131167443 to 2131167446 in the static block.
     * shape_banner_bg, a constant, is 2131167447, so whether a field is initialized here or in the
     * block does not affect its place in the value order.
     */
    public static final int shape_b_circle;
    public static final int shape_b_muti;
    public static final int shape_b_rect;
    public static final int shape_b_tra;
    public static final int shape_banner_bg = 2131167447;
    /**
     * The shape_blur_ blank finals take 2131167449 to 2131167451 in the static block.
     */
    public static final int shape_blur_circle;
    public static final int shape_blur_rect;
    public static final int shape_blur_tra;
    /**
     * shape_border_background_collage is 2131167452. Blank final shape_circle gets 2131167454 and
     * shape_coin_bg is 2131167455.
     */
    public static final int shape_border_background_collage = 2131167452;
    public static final int shape_circle;
    public static final int shape_coin_bg = 2131167455;
    public static final int shape_filter_item_bg_sticker = 2131167458;
    public static final int shape_fliter_item_bg = 2131167459;
    /**
     * The sixteen shape_frame_ thumbs are consecutive, 2131167461 to 2131167476. The names are
     * zero-padded, so text order matches number order and frame_NN is 2131167460 plus NN.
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
     * The three shape_halfblur_ blank finals take 2131167477 to 2131167479 in the static block.
     */
    public static final int shape_halfblur_circle;
    public static final int shape_halfblur_rect;
    public static final int shape_halfblur_trn;
    /**
     * shape_muti, shape_pre_null and shape_rect are blank finals set to 2131167483, 2131167485 and
     * 2131167489. Constants fill some values between them.
     */
    public static final int shape_muti;
    public static final int shape_pre_null;
    public static final int shape_prime_bg = 2131167486;
    public static final int shape_prime_btn_bg = 2131167487;
    public static final int shape_pro_bg = 2131167488;
    public static final int shape_rect;
    public static final int shape_remove_ad_bg = 2131167490;
    public static final int shape_reward_bg = 2131167491;
    public static final int shape_round_item_bg = 2131167492;
    public static final int shape_save_options_dialog_save_button = 2131167494;
    /**
     * The four shape_side_ blank finals take 2131167495 to 2131167498 in the static block.
     */
    public static final int shape_side_circle;
    public static final int shape_side_muti;
    public static final int shape_side_rect;
    public static final int shape_side_tra;
    /**
     * The twenty-six shape_texture_ thumbs are consecutive, 2131167501 to 2131167526. They are
     * zero-padded like the frames, so texture_NN is 2131167500 plus NN.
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
     * Blank final, set to 2131167541 in the static block. The share icons that follow are
     * 2131167542, then 2131167544 to 2131167547, with 2131167543 not assigned to any field here.
     */
    public static final int shape_trn;
    public static final int share_facebook_icon = 2131167542;
    public static final int share_instagram_icon = 2131167544;
    public static final int share_more_icon = 2131167545;
    public static final int share_twitter_icon = 2131167546;
    public static final int share_whatsapp_icon = 2131167547;
    public static final int show_dialog = 2131167548;
    /**
     * sticker_delete_white is 2131167666. Blank final sticker_place_holder_icon gets 2131167688,
     * and the rotate pair is 2131167690 and 2131167691.
     */
    public static final int sticker_delete_white = 2131167666;
    public static final int sticker_place_holder_icon;
    public static final int sticker_rotate_green = 2131167690;
    public static final int sticker_rotate_white = 2131167691;
    /**
     * The tag fields follow the text order of the names: tag30 is 2131167724 and tag4 2131167725.
     * A higher number in the name does not mean a higher value.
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
     * The three text_ icons are consecutive, 2131167730 to 2131167732.
     */
    public static final int text_clear_icon = 2131167730;
    public static final int text_color_icon = 2131167731;
    public static final int text_confirm_icon = 2131167732;
    /**
     * The mivavan_ linear and radial fields run 2131167758 to 2131167761, each select form one
     * above its icon.
     */
    public static final int mivavan_linear_icon = 2131167758;
    public static final int mivavan_linear_select_icon = 2131167759;
    public static final int mivavan_radial_icon = 2131167760;
    public static final int mivavan_radial_select_icon = 2131167761;
    public static final int tooltip_frame_dark = 2131167763;
    public static final int tooltip_frame_light = 2131167764;
    /**
     * The twelve typeface_ fields are consecutive, 2131167765 to 2131167776, in text order of the
     * names.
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
    public static final int utils_toast_bg = 2131167778;
    /**
     * Each vignette icon is one below its select form: feather 2131167789 and 2131167790,
     * intensity 2131167791 and 2131167792.
     */
    public static final int vignette_feather_icon = 2131167789;
    public static final int vignette_feather_select_icon = 2131167790;
    public static final int vignette_intensity_icon = 2131167791;
    public static final int vignette_intensity_select_icon = 2131167792;
    public static final int volumn_front = 2131167794;
    public static final int volumn_primary = 2131167795;
    public static final int white_circle_bg = 2131167812;
    /**
     * The last field, 2131167816, is 2632 above the first field's 2131165184. Every value written
     * here is a positive int literal below Integer.MAX_VALUE (2147483647). A literal above that
     * limit would not compile as an int.
     */
    public static final int zoom_tip_dialog = 2131167816;

    static {
        // Runs once, when the class is initialized, for example on the first read of a blank
        // final. It assigns each blank final declared above exactly once. The order of these lines
        // does not matter, because no code in the block reads a field.
        adjust_brightness_icon = 2131165272;
        adjust_brightness_select_icon = 2131165273;
        adjust_contrast_icon = 2131165275;
        adjust_contrast_select_icon = 2131165276;
        adjust_saturation_icon = 2131165282;
        adjust_saturation_select_icon = 2131165283;
        adjust_tone_icon = 2131165284;
        adjust_tone_select_icon = 2131165285;
        ic_back_touch = 2131166099;
        ic_cutout_icon = 2131166217;
        ic_front_touch = 2131166305;
        ic_mode_1 = 2131166374;
        ic_mode_2 = 2131166375;
        ic_paint = 2131166431;
        item_no_filters_selected = 2131166753;
        item_tab_bg = 2131166756;
        item_tab_select_bg = 2131166757;
        opacity = 2131166971;
        scenery_1 = 2131167307;
        // These shape_ assignments interleave in value with constants declared above. For example,
        // shape_b_tra gets 2131167446 here while shape_banner_bg holds 2131167447 at its
        // declaration.
        shape_b_circle = 2131167443;
        shape_b_muti = 2131167444;
        shape_b_rect = 2131167445;
        shape_b_tra = 2131167446;
        shape_blur_circle = 2131167449;
        shape_blur_rect = 2131167450;
        shape_blur_tra = 2131167451;
        shape_circle = 2131167454;
        shape_halfblur_circle = 2131167477;
        shape_halfblur_rect = 2131167478;
        shape_halfblur_trn = 2131167479;
        shape_muti = 2131167483;
        shape_pre_null = 2131167485;
        shape_rect = 2131167489;
        shape_side_circle = 2131167495;
        shape_side_muti = 2131167496;
        shape_side_rect = 2131167497;
        shape_side_tra = 2131167498;
        shape_trn = 2131167541;
        // Final assignment. Every blank final must be assigned before the block ends, so removing
        // any of these lines is a compile error.
        sticker_place_holder_icon = 2131167688;
    }
}

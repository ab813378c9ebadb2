/*
 * Holds a flat table of named int constants and nothing else, so there is no shared mutable state,
 * no method to call and no call order to keep. Every value begins with the same high half, 0x7f07,
 * and the low half rises strictly from one declaration to the next. The names run in plain
 * character-code order, so a name's position and its value's position always agree and either can
 * be used to check the other. Because each field is a static final int set from a literal, the
 * Java compiler copies the number into every class that reads it, so a changed value only reaches
 * those classes once they are recompiled.
 */
package app.download;

/**
 * All members are static, so callers read them as DrawableIds.name with no instance, and each can
 * serve as a case label in a switch because it is a compile-time constant expression. Two rules
 * hold across the whole table: no two fields share a value, which follows from the strictly rising
 * order, and every value lies between 0x7f070000 and 0x7f070a48. A new entry that repeats a value
 * would make two names equal in any comparison or switch that reads them.
 */
public final class DrawableIds {
    /**
     * The first block runs without a break from low half 0x0000 to 0x0055, which gives 86
     * consecutive values, each exactly one above the one before it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
    public static final int abc_action_bar_item_background_material = 0x7f070001;
    public static final int abc_btn_borderless_material = 0x7f070002;
    public static final int abc_btn_check_material = 0x7f070003;
    public static final int abc_btn_check_material_anim = 0x7f070004;
    /**
     * The numeric suffixes here are zero-padded, so character order and number order agree: 000
     * gets 0x0005 and 015 gets 0x0006. Later blocks with unpadded suffixes do not have this
     * property.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;
    public static final int abc_btn_colored_material = 0x7f070007;
    public static final int abc_btn_default_mtrl_shape = 0x7f070008;
    public static final int abc_btn_radio_material = 0x7f070009;
    public static final int abc_btn_radio_material_anim = 0x7f07000a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;
    public static final int abc_cab_background_internal_bg = 0x7f07000f;
    public static final int abc_cab_background_top_material = 0x7f070010;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;
    public static final int abc_control_background_material = 0x7f070012;
    public static final int abc_dialog_material_background = 0x7f070013;
    public static final int abc_edit_text_material = 0x7f070014;
    public static final int abc_ic_ab_back_material = 0x7f070015;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;
    public static final int abc_ic_clear_material = 0x7f070017;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;
    public static final int abc_ic_go_search_api_material = 0x7f070019;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;
    public static final int abc_ic_menu_overflow_material = 0x7f07001c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;
    public static final int abc_ic_search_api_material = 0x7f070020;
    public static final int abc_ic_star_black_16dp = 0x7f070021;
    public static final int abc_ic_star_black_36dp = 0x7f070022;
    public static final int abc_ic_star_black_48dp = 0x7f070023;
    public static final int abc_ic_star_half_black_16dp = 0x7f070024;
    public static final int abc_ic_star_half_black_36dp = 0x7f070025;
    public static final int abc_ic_star_half_black_48dp = 0x7f070026;
    public static final int abc_ic_voice_search_api_material = 0x7f070027;
    public static final int abc_item_background_holo_dark = 0x7f070028;
    public static final int abc_item_background_holo_light = 0x7f070029;
    public static final int abc_list_divider_material = 0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
    public static final int abc_list_focused_holo = 0x7f07002c;
    public static final int abc_list_longpressed_holo = 0x7f07002d;
    public static final int abc_list_pressed_holo_dark = 0x7f07002e;
    public static final int abc_list_pressed_holo_light = 0x7f07002f;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
    public static final int abc_list_selector_holo_dark = 0x7f070034;
    public static final int abc_list_selector_holo_light = 0x7f070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
    public static final int abc_popup_background_mtrl_mult = 0x7f070037;
    public static final int abc_ratingbar_indicator_material = 0x7f070038;
    public static final int abc_ratingbar_material = 0x7f070039;
    public static final int abc_ratingbar_small_material = 0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
    public static final int abc_seekbar_thumb_material = 0x7f070040;
    public static final int abc_seekbar_tick_mark_material = 0x7f070041;
    public static final int abc_seekbar_track_material = 0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
    public static final int abc_spinner_textfield_background_material = 0x7f070044;
    public static final int abc_switch_thumb_material = 0x7f070045;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070046;
    public static final int abc_tab_indicator_material = 0x7f070047;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070048;
    public static final int abc_text_cursor_material = 0x7f070049;
    /**
     * The handle entries go left, middle, right, and each position has dark before light, so the
     * six values 0x004a to 0x004f alternate between the two variants.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004a;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004b;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004c;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004d;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004e;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004f;
    /**
     * Names beginning textfield follow those beginning text_select because '_' (0x5F) sorts below
     * 'f' (0x66). The order therefore compares single characters and does not treat whole words as
     * units.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070053;
    public static final int abc_textfield_search_material = 0x7f070054;
    public static final int abc_vector_test = 0x7f070055;
    /**
     * Only uniqueness and rising order are kept from here on, not contiguity. For example, the
     * previous value is 0x0055 and this one is 0x0057, so 0x0056 is used by no name in this table.
     */
    public static final int ad_icon = 0x7f070057;
    public static final int art_item_tab_select_bg = 0x7f07006f;
    /**
     * The 16_9 name comes before 1_1 because its third character after "ratio_" is '6' (0x36),
     * which sorts below '_' (0x5F). A ratio name that is shorter as a number does not necessarily
     * come first.
     */
    public static final int art_ratio_16_9_pressed = 0x7f070076;
    public static final int art_ratio_1_1_pressed = 0x7f070077;
    public static final int art_ratio_2_1_pressed = 0x7f070078;
    public static final int art_ratio_2_3_pressed = 0x7f070079;
    public static final int art_ratio_3_2_pressed = 0x7f07007a;
    public static final int art_ratio_3_4_pressed = 0x7f07007b;
    public static final int art_ratio_4_3_pressed = 0x7f07007c;
    public static final int art_ratio_4_5_pressed = 0x7f07007d;
    public static final int art_ratio_9_16_pressed = 0x7f07007e;
    public static final int art_ratio_f_pressed = 0x7f07007f;
    public static final int art_ratio_original_pressed = 0x7f070080;
    /**
     * A name that is a prefix of another comes first. back_arrow gets 0x008e, and the longer
     * back_arrow_selected and back_arrow_white get 0x008f and 0x0090.
     */
    public static final int back_arrow = 0x7f07008e;
    public static final int back_arrow_selected = 0x7f07008f;
    public static final int back_arrow_white = 0x7f070090;
    public static final int btn_checkbox_checked_mtrl = 0x7f07010d;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07010e;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07010f;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070110;
    public static final int btn_commit = 0x7f070113;
    public static final int btn_exit = 0x7f070115;
    public static final int btn_radio_off_mtrl = 0x7f07011a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07011b;
    public static final int btn_radio_on_mtrl = 0x7f07011c;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07011d;
    /**
     * button is placed after every btn_ name because, after the shared 'b', 't' sorts below 'u'.
     * This value of 0x0126 comes after btn_radio_on_to_off_mtrl_animation at 0x011d.
     */
    public static final int button = 0x7f070126;
    public static final int color_pressed = 0x7f070158;
    public static final int color_translucent = 0x7f07015c;
    public static final int continue_shape = 0x7f070175;
    public static final int cool_mi_layerlist_drawable_seekbar_progress = 0x7f07017b;
    public static final int cool_mi_selector_seekbar_drawable_thumb = 0x7f07017c;
    public static final int cool_s20_layerlist_drawable_seekbar_progress = 0x7f070183;
    public static final int cool_s20_selector_seekbar_drawable_thumb = 0x7f070184;
    public static final int default_launcher_temp_logo = 0x7f0701ae;
    public static final int dialog_bg = 0x7f0701b1;
    public static final int dialog_prime_later_btn_bg = 0x7f0701b3;
    public static final int dialog_prime_vip_btn_bg = 0x7f0701b4;
    public static final int down_back = 0x7f0701c1;
    public static final int font_background_color_select = 0x7f070230;

    public static final int font_bg_item_text_style_select = 0x7f070231;
    public static final int font_bubble_edittext_shape = 0x7f070232;
    public static final int font_dialog_progress_bg = 0x7f070233;
    public static final int font_ic_adjust_icon = 0x7f070234;

    /**
     * Each alignment icon is directly followed by its _selected variant one value higher. For
     * example, center is 0x0235 and center_selected is 0x0236, and the same pattern continues for
     * left and right up to 0x023a.
     */
    public static final int font_ic_align_center = 0x7f070235;
    public static final int font_ic_align_center_selected = 0x7f070236;

    public static final int font_ic_align_left = 0x7f070237;
    public static final int font_ic_align_left_selected = 0x7f070238;

    public static final int font_ic_align_right = 0x7f070239;
    public static final int font_ic_align_right_selected = 0x7f07023a;
    public static final int font_ic_art = 0x7f07023b;
    public static final int font_ic_art_selected = 0x7f07023c;
    public static final int font_ic_bold = 0x7f07023d;
    public static final int font_ic_bubble = 0x7f07023e;

    public static final int font_ic_bubble_selected = 0x7f07023f;
    public static final int font_ic_color = 0x7f070240;
    public static final int font_ic_color_selected = 0x7f070241;
    public static final int font_ic_comfirm = 0x7f070242;
    public static final int font_ic_font = 0x7f070243;
    public static final int font_ic_italic = 0x7f070244;
    public static final int font_ic_keyboard = 0x7f070245;
    public static final int font_ic_keyboard_selected = 0x7f070246;
    public static final int font_ic_mirror = 0x7f070247;

    public static final int font_ic_rotate = 0x7f070248;
    public static final int font_ic_strikethru = 0x7f070249;

    public static final int font_ic_system_font = 0x7f07024a;

    /**
     * The numbered art entries sort as text, not as numbers. After _1 (0x024b) come _10 through
     * _19 (0x024c to 0x0255), and only then _2 at 0x0256. The set, with _none at the end because
     * 'n' sorts above '9', fills the 24 consecutive values 0x024b to 0x0262.
     */
    public static final int font_ic_text_art_1 = 0x7f07024b;
    public static final int font_ic_text_art_10 = 0x7f07024c;
    public static final int font_ic_text_art_11 = 0x7f07024d;
    public static final int font_ic_text_art_12 = 0x7f07024e;
    public static final int font_ic_text_art_13 = 0x7f07024f;
    public static final int font_ic_text_art_14 = 0x7f070250;
    public static final int font_ic_text_art_15 = 0x7f070251;
    public static final int font_ic_text_art_16 = 0x7f070252;
    public static final int font_ic_text_art_17 = 0x7f070253;
    public static final int font_ic_text_art_18 = 0x7f070254;
    public static final int font_ic_text_art_19 = 0x7f070255;
    public static final int font_ic_text_art_2 = 0x7f070256;
    public static final int font_ic_text_art_20 = 0x7f070257;
    public static final int font_ic_text_art_21 = 0x7f070258;
    public static final int font_ic_text_art_22 = 0x7f070259;
    public static final int font_ic_text_art_23 = 0x7f07025a;
    public static final int font_ic_text_art_3 = 0x7f07025b;
    public static final int font_ic_text_art_4 = 0x7f07025c;
    public static final int font_ic_text_art_5 = 0x7f07025d;
    public static final int font_ic_text_art_6 = 0x7f07025e;
    public static final int font_ic_text_art_7 = 0x7f07025f;
    public static final int font_ic_text_art_8 = 0x7f070260;
    public static final int font_ic_text_art_9 = 0x7f070261;
    public static final int font_ic_text_art_none = 0x7f070262;
    public static final int font_ic_text_selected = 0x7f070263;
    public static final int font_ic_text_size = 0x7f070264;
    public static final int font_ic_text_size_selected = 0x7f070265;

    /**
     * The style entries follow the same text order as the art entries. _1 is 0x0266, _10 to _16
     * take 0x0267 to 0x026d, _2 is 0x026e, _9 is 0x0275 and _none closes the run at 0x0276, for 17
     * consecutive values.
     */
    public static final int font_ic_text_style_1 = 0x7f070266;
    public static final int font_ic_text_style_10 = 0x7f070267;
    public static final int font_ic_text_style_11 = 0x7f070268;
    public static final int font_ic_text_style_12 = 0x7f070269;
    public static final int font_ic_text_style_13 = 0x7f07026a;
    public static final int font_ic_text_style_14 = 0x7f07026b;
    public static final int font_ic_text_style_15 = 0x7f07026c;
    public static final int font_ic_text_style_16 = 0x7f07026d;
    public static final int font_ic_text_style_2 = 0x7f07026e;
    public static final int font_ic_text_style_3 = 0x7f07026f;
    public static final int font_ic_text_style_4 = 0x7f070270;
    public static final int font_ic_text_style_5 = 0x7f070271;
    public static final int font_ic_text_style_6 = 0x7f070272;
    public static final int font_ic_text_style_7 = 0x7f070273;
    public static final int font_ic_text_style_8 = 0x7f070274;
    public static final int font_ic_text_style_9 = 0x7f070275;
    public static final int font_ic_text_style_none = 0x7f070276;
    public static final int font_ic_underline = 0x7f070277;


    /**
     * "font_ic" sorts below "font_it" because 'c' sorts below 't', so every font_ic name comes
     * before the font_item names. This value is 0x0279, two above font_ic_underline's 0x0277, so
     * 0x0278 is used by no name in this table.
     */
    public static final int font_item_normal_bg = 0x7f070279;


    public static final int font_item_select_bg = 0x7f07027a;

    public static final int font_item_tab_bg = 0x7f07027b;

    public static final int font_item_tab_select_bg = 0x7f07027c;
    public static final int font_layerlist_drawable_seekbar_progress = 0x7f07027d;
    public static final int font_layerlist_drawable_seekbar_same_progress = 0x7f07027e;
    public static final int font_poster_background_color_select = 0x7f07027f;
    public static final int font_poster_bg_item_text_style_select = 0x7f070280;
    public static final int font_poster_ic_color_selected = 0x7f070281;
    public static final int font_poster_item_tab_select_bg = 0x7f070282;
    public static final int font_poster_layerlist_drawable_seekbar_progress = 0x7f070283;
    public static final int font_poster_layerlist_drawable_seekbar_same_progress = 0x7f070284;
    public static final int font_poster_selector_seekbar_drawable_thumb = 0x7f070285;
    public static final int font_poster_shape_text_bold_selected = 0x7f070286;
    public static final int font_poster_stroke_color_select = 0x7f070287;
    public static final int font_selector_seekbar_drawable_thumb = 0x7f070288;

    /**
     * The shape entries 1 to 59 fill 59 consecutive values, 0x0289 to 0x02c3, in text order. For
     * example, to find font_shape_2, count the names that sort before it: _1 and _10 to _19 make
     * 11 entries, and 0x0289 plus 11 gives 0x0294, which is its value.
     */
    public static final int font_shape_1 = 0x7f070289;

    public static final int font_shape_10 = 0x7f07028a;

    public static final int font_shape_11 = 0x7f07028b;

    public static final int font_shape_12 = 0x7f07028c;

    public static final int font_shape_13 = 0x7f07028d;

    public static final int font_shape_14 = 0x7f07028e;

    public static final int font_shape_15 = 0x7f07028f;

    public static final int font_shape_16 = 0x7f070290;

    public static final int font_shape_17 = 0x7f070291;

    public static final int font_shape_18 = 0x7f070292;

    public static final int font_shape_19 = 0x7f070293;

    public static final int font_shape_2 = 0x7f070294;

    public static final int font_shape_20 = 0x7f070295;

    public static final int font_shape_21 = 0x7f070296;

    public static final int font_shape_22 = 0x7f070297;

    public static final int font_shape_23 = 0x7f070298;

    public static final int font_shape_24 = 0x7f070299;

    public static final int font_shape_25 = 0x7f07029a;

    public static final int font_shape_26 = 0x7f07029b;

    public static final int font_shape_27 = 0x7f07029c;

    public static final int font_shape_28 = 0x7f07029d;

    public static final int font_shape_29 = 0x7f07029e;

    public static final int font_shape_3 = 0x7f07029f;

    public static final int font_shape_30 = 0x7f0702a0;

    public static final int font_shape_31 = 0x7f0702a1;

    public static final int font_shape_32 = 0x7f0702a2;

    public static final int font_shape_33 = 0x7f0702a3;

    public static final int font_shape_34 = 0x7f0702a4;

    public static final int font_shape_35 = 0x7f0702a5;

    public static final int font_shape_36 = 0x7f0702a6;

    public static final int font_shape_37 = 0x7f0702a7;

    public static final int font_shape_38 = 0x7f0702a8;

    public static final int font_shape_39 = 0x7f0702a9;

    public static final int font_shape_4 = 0x7f0702aa;

    public static final int font_shape_40 = 0x7f0702ab;

    public static final int font_shape_41 = 0x7f0702ac;

    public static final int font_shape_42 = 0x7f0702ad;

    public static final int font_shape_43 = 0x7f0702ae;

    public static final int font_shape_44 = 0x7f0702af;

    public static final int font_shape_45 = 0x7f0702b0;

    public static final int font_shape_46 = 0x7f0702b1;

    public static final int font_shape_47 = 0x7f0702b2;

    public static final int font_shape_48 = 0x7f0702b3;

    public static final int font_shape_49 = 0x7f0702b4;

    public static final int font_shape_5 = 0x7f0702b5;

    public static final int font_shape_50 = 0x7f0702b6;

    public static final int font_shape_51 = 0x7f0702b7;

    public static final int font_shape_52 = 0x7f0702b8;

    public static final int font_shape_53 = 0x7f0702b9;

    public static final int font_shape_54 = 0x7f0702ba;

    public static final int font_shape_55 = 0x7f0702bb;

    public static final int font_shape_56 = 0x7f0702bc;

    public static final int font_shape_57 = 0x7f0702bd;

    public static final int font_shape_58 = 0x7f0702be;

    public static final int font_shape_59 = 0x7f0702bf;

    public static final int font_shape_6 = 0x7f0702c0;

    public static final int font_shape_7 = 0x7f0702c1;

    public static final int font_shape_8 = 0x7f0702c2;

    public static final int font_shape_9 = 0x7f0702c3;


    /**
     * These names come after font_shape_9 (0x02c3) because 't' sorts above every digit, so they
     * continue the run at 0x02c4 and 0x02c5.
     */
    public static final int font_shape_text_bold_selected = 0x7f0702c4;
    public static final int font_shape_text_bold_unselected = 0x7f0702c5;

    public static final int font_stroke_color_select = 0x7f0702c6;
    public static final int font_text_delete = 0x7f0702c7;
    public static final int font_text_editing = 0x7f0702c8;
    public static final int gnt_outline_shape = 0x7f070317;
    public static final int gnt_rounded_corners_shape = 0x7f070318;
    public static final int guide_finger = 0x7f07031d;
    public static final int guide_set_default_background_selector = 0x7f07031e;
    public static final int guide_set_default_desktop_activity_background = 0x7f07031f;
    public static final int guide_set_default_desktop_foreground = 0x7f070320;
    public static final int guide_set_default_desktop_foreground2 = 0x7f070321;
    public static final int guide_set_default_desktop_foreground3 = 0x7f070322;
    public static final int guide_set_default_desktop_scroll_off = 0x7f070323;
    public static final int guide_set_default_desktop_scroll_on = 0x7f070324;
    public static final int hw_layerlist_drawable_seekbar_progress = 0x7f070371;
    public static final int hw_selector_seekbar_drawable_thumb = 0x7f070372;
    public static final int ic_activity_back = 0x7f070374;
    public static final int ic_activity_dark_back = 0x7f070375;
    public static final int ic_ad = 0x7f070376;
    public static final int ic_ad_close = 0x7f070378;
    public static final int ic_add_coin = 0x7f070379;


    /**
     * The three names before this one sort as ic_ad, ic_ad_close, ic_add_coin because '_' (0x5F)
     * sorts below 'd' (0x64). This entry jumps from 0x0379 to 0x0391, which shows that the
     * distance between neighbours can be far larger than one.
     */
    public static final int ic_back_to_camera = 0x7f070391;


    public static final int ic_back_to_camera_selected = 0x7f070392;


    public static final int ic_coin = 0x7f0703ef;


    public static final int ic_compare_btn = 0x7f0703fe;


    public static final int ic_compare_btn_selected = 0x7f0703ff;

    public static final int ic_cutout_icon = 0x7f070409;


    public static final int ic_delete_icon = 0x7f07040c;


    public static final int ic_delete_icon_selected = 0x7f07040d;


    public static final int ic_detail_icon = 0x7f07040f;


    public static final int ic_detail_icon_selected = 0x7f070410;

    public static final int ic_download = 0x7f07041b;
    public static final int ic_download_close = 0x7f07041c;

    public static final int ic_download_for_font = 0x7f07041d;


    public static final int ic_edit_compare = 0x7f070421;


    public static final int ic_edit_compare_pressed = 0x7f070422;


    public static final int ic_edit_icon = 0x7f070424;


    public static final int ic_edit_icon_bg = 0x7f070425;


    public static final int ic_edit_icon_selected = 0x7f070426;

    /**
     * The eleven filter-tab entries take the unbroken run 0x043e to 0x0448. seaside_a comes before
     * season because their fifth characters are 'i' and 'o'.
     */
    public static final int ic_filter_tab_architecture_m = 0x7f07043e;
    public static final int ic_filter_tab_blackwhite = 0x7f07043f;
    public static final int ic_filter_tab_foodie_a = 0x7f070440;
    public static final int ic_filter_tab_life = 0x7f070441;
    public static final int ic_filter_tab_outside_r = 0x7f070442;
    public static final int ic_filter_tab_outside_v = 0x7f070443;
    public static final int ic_filter_tab_portrait_b = 0x7f070444;
    public static final int ic_filter_tab_portrait_m = 0x7f070445;
    public static final int ic_filter_tab_seaside_a = 0x7f070446;
    public static final int ic_filter_tab_season = 0x7f070447;
    public static final int ic_filter_tab_stilllife_c = 0x7f070448;
    public static final int ic_home_icon = 0x7f070475;
    public static final int ic_home_icon_selected = 0x7f070476;
    public static final int ic_make_again = 0x7f07049c;
    public static final int ic_make_again_home = 0x7f07049d;
    public static final int ic_mix_rate_dialog_logo = 0x7f0704a2;
    public static final int ic_mix_rate_dialog_stars = 0x7f0704a3;

    public static final int ic_move = 0x7f0704d5;
    public static final int ic_no_ad_icon = 0x7f0704dc;
    public static final int ic_os_prime_rate_dialog_logo = 0x7f0704dd;
    public static final int ic_os_rate_dialog_logo = 0x7f0704de;

    /**
     * ic_prime and all its longer variants, up to ic_prime_tab at 0x050e, come before ic_pro_icon
     * at 0x0513, because "pri" sorts below "pro".
     */
    public static final int ic_prime = 0x7f0704e9;
    public static final int ic_prime_banner_bg = 0x7f0704ec;
    public static final int ic_prime_banner_close = 0x7f0704ed;
    public static final int ic_prime_cool = 0x7f0704ef;
    public static final int ic_prime_dialog_bg = 0x7f0704f0;
    public static final int ic_prime_dialog_check = 0x7f0704f1;
    public static final int ic_prime_dialog_uncheck = 0x7f0704f2;
    public static final int ic_prime_remove_ad = 0x7f07050b;
    public static final int ic_prime_tab = 0x7f07050e;
    public static final int ic_pro_icon = 0x7f070513;
    public static final int ic_rate_hand = 0x7f07051d;
    public static final int ic_rate_stars = 0x7f070521;

    public static final int ic_reset = 0x7f070536;
    public static final int ic_reward_ad = 0x7f070538;
    /**
     * Names that start ic_s10 come before ic_save_icon because the digit '1' (0x31) sorts below
     * the letter 'a' (0x61).
     */
    public static final int ic_s10_prime_dialog_bg = 0x7f07053f;
    public static final int ic_s10_prime_rate_dialog_logo = 0x7f070540;
    public static final int ic_s10_rate_dialog_btn = 0x7f070541;
    public static final int ic_s10_rate_dialog_logo = 0x7f070542;
    public static final int ic_s10_rate_dialog_stars = 0x7f070543;
    public static final int ic_save_icon = 0x7f070546;
    public static final int ic_save_options_dialog_subscript = 0x7f070547;
    public static final int ic_share_back_arrow = 0x7f070550;
    public static final int ic_share_close = 0x7f070553;
    public static final int ic_share_close_selected = 0x7f070554;
    public static final int ic_share_icon = 0x7f070555;


    /**
     * The name ic_show_sekect is used as it stands. Its value, 0x055d, is directly followed by
     * ic_show_unselect at 0x055e.
     */
    public static final int ic_show_sekect = 0x7f07055d;

    public static final int ic_show_unselect = 0x7f07055e;

    public static final int ic_sticker_prime = 0x7f070572;

    public static final int ic_zoom_point = 0x7f0705f0;
    public static final int image_edit_back = 0x7f070608;
    public static final int item_image_bg = 0x7f070620;
    public static final int item_normal_bg = 0x7f070622;


    public static final int item_select_bg = 0x7f070623;
    public static final int item_tab_bg = 0x7f070624;
    public static final int item_tab_select_bg = 0x7f070625;
    public static final int layerlist_drawable_seekbar_progress = 0x7f070665;
    public static final int layerlist_save_option_popup_window_background = 0x7f070667;
    public static final int material_card = 0x7f0706b4;
    public static final int material_card_nos = 0x7f0706b5;
    public static final int material_card_nos_pressed = 0x7f0706b6;
    public static final int material_dialog_window = 0x7f0706b7;
    public static final int mix_ad_btn_close = 0x7f0706c9;
    public static final int mix_dialog_bg = 0x7f0706cc;

    public static final int mix_layerlist_drawable_seekbar_progress = 0x7f0706d0;
    public static final int mix_prime_rate_bg = 0x7f0706d1;
    public static final int mix_rate_star_slt = 0x7f0706d2;
    public static final int mix_selector_seekbar_drawable_thumb = 0x7f0706d3;
    public static final int native_ad_btn_close = 0x7f0706d9;
    public static final int nice_layerlist_drawable_seekbar_progress = 0x7f0706ea;
    public static final int nice_selector_seekbar_drawable_thumb = 0x7f0706eb;
    /**
     * Inside the notification block, each shorter name comes before its extensions. bg is 0x06ef,
     * bg_low is 0x06f0, and bg_low_normal and bg_low_pressed follow at 0x06f1 and 0x06f2, before
     * bg_normal at 0x06f3.
     */
    public static final int notification_action_background = 0x7f0706ee;
    public static final int notification_bg = 0x7f0706ef;
    public static final int notification_bg_low = 0x7f0706f0;
    public static final int notification_bg_low_normal = 0x7f0706f1;
    public static final int notification_bg_low_pressed = 0x7f0706f2;
    public static final int notification_bg_normal = 0x7f0706f3;
    public static final int notification_bg_normal_pressed = 0x7f0706f4;
    public static final int notification_icon_background = 0x7f0706f5;
    public static final int notification_template_icon_bg = 0x7f0706f7;
    public static final int notification_template_icon_low_bg = 0x7f0706f8;
    public static final int notification_tile_bg = 0x7f0706f9;
    /**
     * notify comes after every notification name because, at the sixth character, 'i' sorts below
     * 'y'. Its value, 0x06fa, is one above notification_tile_bg.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f0706fa;
    public static final int os13_layerlist_drawable_seekbar_progress = 0x7f070701;
    public static final int os13_selector_seekbar_drawable_thumb = 0x7f070702;
    public static final int os14_layerlist_drawable_seekbar_progress = 0x7f070709;
    public static final int os14_selector_seekbar_drawable_thumb = 0x7f07070a;
    public static final int poster_item_tab_select_bg = 0x7f070730;
    public static final int rate_hand = 0x7f07075c;
    public static final int rate_star = 0x7f07075e;
    public static final int rate_star_dialog_background = 0x7f07075f;
    public static final int rate_star_dialog_button_background = 0x7f070760;
    public static final int rate_star_slt = 0x7f070761;
    /**
     * Each ratio is followed by its _pressed form one value higher, as with 16_9 at 0x0762 and
     * 16_9_pressed at 0x0763. The next pair, 1_1, starts at 0x0766, so a pair can be separated
     * from the one before it by values used by no name here.
     */
    public static final int ratio_16_9 = 0x7f070762;

    public static final int ratio_16_9_pressed = 0x7f070763;
    public static final int ratio_1_1 = 0x7f070766;

    public static final int ratio_1_1_pressed = 0x7f070767;
    public static final int ratio_2_1 = 0x7f07076b;

    public static final int ratio_2_1_pressed = 0x7f07076c;
    public static final int ratio_2_3 = 0x7f07076d;

    public static final int ratio_2_3_pressed = 0x7f07076e;
    public static final int ratio_3_2 = 0x7f07076f;

    public static final int ratio_3_2_pressed = 0x7f070770;
    public static final int ratio_3_4 = 0x7f070771;

    public static final int ratio_3_4_pressed = 0x7f070772;
    public static final int ratio_4_3 = 0x7f070773;

    public static final int ratio_4_3_pressed = 0x7f070774;
    public static final int ratio_4_5 = 0x7f070775;

    public static final int ratio_4_5_pressed = 0x7f070776;
    public static final int ratio_9_16 = 0x7f070779;

    public static final int ratio_9_16_pressed = 0x7f07077a;
    /**
     * ratio_f and ratio_original follow the same pairing rule, taking 0x077b/0x077c and
     * 0x077d/0x077e. 'f' sorts below 'o', which puts the f pair first.
     */
    public static final int ratio_f = 0x7f07077b;

    public static final int ratio_f_pressed = 0x7f07077c;
    public static final int ratio_original = 0x7f07077d;

    public static final int ratio_original_pressed = 0x7f07077e;
    public static final int recommend_google_play = 0x7f07077f;
    public static final int recommend_gp_button = 0x7f070780;
    public static final int ripple_no_mask = 0x7f070787;
    /**
     * s10 comes before s20, and s20 comes before s2_, because '0' (0x30) sorts below '_' (0x5F).
     * As a result, s20 holds 0x07ee and 0x07ef while s2_ holds the higher 0x0816 and 0x0817.
     */
    public static final int s10_layerlist_drawable_seekbar_progress = 0x7f07079a;
    public static final int s10_selector_seekbar_drawable_thumb = 0x7f07079b;
    public static final int s20_layerlist_drawable_seekbar_progress = 0x7f0707ee;
    public static final int s20_selector_seekbar_drawable_thumb = 0x7f0707ef;
    public static final int s2_layerlist_drawable_seekbar_progress = 0x7f070816;
    public static final int s2_selector_seekbar_drawable_thumb = 0x7f070817;

    /**
     * s9 comes after all the s2 names and before selector because '9' sorts below 'e'. Its value
     * is 0x0849.
     */
    public static final int s9_rate_star_slt = 0x7f070849;
    public static final int selector_seekbar_drawable_thumb = 0x7f070895;
    public static final int selector_share_back_arrow = 0x7f070896;
    public static final int selector_share_back_to_camera = 0x7f070897;
    public static final int selector_share_close = 0x7f070898;
    public static final int selector_tab_btn_back_arrow = 0x7f07089f;
    public static final int selector_tab_home = 0x7f0708a0;
    public static final int shape_banner_bg = 0x7f0708d7;

    public static final int shape_border_background_collage = 0x7f0708dc;
    public static final int shape_coin_bg = 0x7f0708df;

    public static final int shape_filter_item_bg_sticker = 0x7f0708e2;

    /**
     * The name shape_fliter_item_bg is used as it stands. It follows shape_filter_item_bg because
     * their third letters are 'i' and 'l', and their values, 0x08e2 and 0x08e3, are adjacent.
     */
    public static final int shape_fliter_item_bg = 0x7f0708e3;
    public static final int shape_prime_bg = 0x7f0708fe;
    public static final int shape_prime_btn_bg = 0x7f0708ff;
    public static final int shape_pro_bg = 0x7f070900;
    public static final int shape_remove_ad_bg = 0x7f070902;
    public static final int shape_reward_bg = 0x7f070903;
    public static final int shape_round_item_bg = 0x7f070904;
    public static final int shape_save_options_dialog_save_button = 0x7f070906;
    public static final int share_facebook_icon = 0x7f070936;
    public static final int share_instagram_icon = 0x7f070938;
    public static final int share_more_icon = 0x7f070939;
    public static final int share_twitter_icon = 0x7f07093a;
    public static final int share_whatsapp_icon = 0x7f07093b;


    public static final int show_dialog = 0x7f07093c;


    public static final int tooltip_frame_dark = 0x7f070a13;


    public static final int tooltip_frame_light = 0x7f070a14;
    public static final int utils_toast_bg = 0x7f070a22;
    public static final int white_circle_bg = 0x7f070a44;

    /**
     * This is the last and highest value, 0x7f070a48, which is 0xa48 (2632) above the first. Every
     * value starts with the byte 0x7f, which is below 0x80, so all of them are positive as Java
     * ints and no sign problems arise when comparing or sorting them.
     */
    public static final int zoom_tip_dialog = 0x7f070a48;
}

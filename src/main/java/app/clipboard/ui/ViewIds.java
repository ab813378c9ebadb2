/*
 * Holds a flat table of named int constants and does nothing else: there are no methods, no
 * instance fields, and no logic beyond assigning each value once. Some fields get their value
 * inline as compile-time constants, and the rest are blank finals filled in by the single static
 * block at the end of the class. The fields are declared in the character order of their names,
 * and their values strictly increase down that order, so no two fields share a value. Callers see
 * the two kinds of field differently, as the comments at the first blank final and at the static
 * block explain.
 */
package app.clipboard.ui;

// 뷰 ID 상수
public final class ViewIds {
    /**
     * Each inline field is a constant variable in the Java sense. The compiler copies its value
     * into the bytecode of any class that reads it and does not load ViewIds to do so. If a value
     * here changes, classes compiled against the old value keep it until they are recompiled too.
     */
    public static final int accessibility_action_clickable_span = 2131230818;
    /**
     * The numbered custom actions follow character order, not numeric order: _1 is followed by _10
     * through _19, then _2. Because of this, the suffix is not an offset from _0. For example, _2
     * is 2131230831 while _10 is 2131230821.
     */
    public static final int accessibility_custom_action_0 = 2131230819;
    public static final int accessibility_custom_action_1 = 2131230820;
    public static final int accessibility_custom_action_10 = 2131230821;
    public static final int accessibility_custom_action_11 = 2131230822;
    public static final int accessibility_custom_action_12 = 2131230823;
    public static final int accessibility_custom_action_13 = 2131230824;
    public static final int accessibility_custom_action_14 = 2131230825;
    public static final int accessibility_custom_action_15 = 2131230826;
    public static final int accessibility_custom_action_16 = 2131230827;
    public static final int accessibility_custom_action_17 = 2131230828;
    public static final int accessibility_custom_action_18 = 2131230829;
    public static final int accessibility_custom_action_19 = 2131230830;
    /**
     * Taken together, the clickable span and the 32 custom actions, numbered 0 to 31, fill the
     * unbroken run 2131230818 to 2131230850. Within that run, the value order matches the name
     * order above, not the digit in each name.
     */
    public static final int accessibility_custom_action_2 = 2131230831;
    public static final int accessibility_custom_action_20 = 2131230832;
    public static final int accessibility_custom_action_21 = 2131230833;
    public static final int accessibility_custom_action_22 = 2131230834;
    public static final int accessibility_custom_action_23 = 2131230835;
    public static final int accessibility_custom_action_24 = 2131230836;
    public static final int accessibility_custom_action_25 = 2131230837;
    public static final int accessibility_custom_action_26 = 2131230838;
    public static final int accessibility_custom_action_27 = 2131230839;
    public static final int accessibility_custom_action_28 = 2131230840;
    public static final int accessibility_custom_action_29 = 2131230841;
    public static final int accessibility_custom_action_3 = 2131230842;
    public static final int accessibility_custom_action_30 = 2131230843;
    public static final int accessibility_custom_action_31 = 2131230844;
    public static final int accessibility_custom_action_4 = 2131230845;
    public static final int accessibility_custom_action_5 = 2131230846;
    public static final int accessibility_custom_action_6 = 2131230847;
    public static final int accessibility_custom_action_7 = 2131230848;
    public static final int accessibility_custom_action_8 = 2131230849;
    public static final int accessibility_custom_action_9 = 2131230850;
    /**
     * action0 comes before action_bar because the digit '0' sorts before '_' in character order.
     * Its value, 2131230851, is one more than the last custom action.
     */
    public static final int action0 = 2131230851;
    public static final int action_bar = 2131230852;
    public static final int action_bar_activity_content = 2131230853;
    public static final int action_bar_container = 2131230854;
    public static final int action_bar_root = 2131230855;
    public static final int action_bar_spinner = 2131230856;
    public static final int action_bar_subtitle = 2131230857;
    public static final int action_bar_title = 2131230858;
    public static final int action_container = 2131230859;
    public static final int action_context_bar = 2131230860;
    public static final int action_divider = 2131230861;
    public static final int action_image = 2131230862;
    public static final int action_menu_divider = 2131230863;
    public static final int action_menu_presenter = 2131230864;
    public static final int action_mode_bar = 2131230865;
    public static final int action_mode_bar_stub = 2131230866;
    public static final int action_mode_close_button = 2131230867;
    public static final int action_text = 2131230868;
    public static final int actions = 2131230869;
    public static final int activity_chooser_view_content = 2131230870;
    public static final int ad_layout = 2131230871;
    public static final int ad_notification_view = 2131230872;
    public static final int ad_root_layout = 2131230873;
    /**
     * From add, 2131230874, to alertTitle, 2131230896, the values skip 21 numbers. Gaps like this
     * recur throughout the table, so a value cannot be worked out from a neighbour by adding a
     * fixed step.
     */
    public static final int add = 2131230874;
    public static final int alertTitle = 2131230896;
    public static final int async = 2131230905;
    /**
     * This is the first blank final: it is declared with no value and assigned in the static
     * block. It is not a constant variable. A read from another class loads ViewIds and runs the
     * static block first. It also cannot be used where Java requires a constant expression, such
     * as a switch case label or an annotation argument; the inline fields can be used there.
     */
    public static final int back_btn;
    public static final int back_to_home = 2131230922;
    public static final int back_up = 2131230927;
    public static final int background = 2131230929;
    /**
     * background_list, 2131230932, falls between background, 2131230929, and
     * background_tab_layout, 2131230935. Blank finals and inline fields share one increasing
     * sequence, even though their values are written in two places.
     */
    public static final int background_list;
    public static final int background_tab_layout = 2131230935;
    public static final int banner = 2131230937;
    public static final int barrier = 2131230938;
    public static final int bg_blur_layout = 2131230950;
    /**
     * The bg_ group, from bg_blur_seekbar to bg_shape_text, takes the unbroken run 2131230951 to
     * 2131230962 in the static block. bg_blur_layout, inline at 2131230950, sits just before it.
     */
    public static final int bg_blur_seekbar;
    public static final int bg_color;
    public static final int bg_color_text;
    public static final int bg_dream;
    public static final int bg_dream_text;
    public static final int bg_fragment_layout;
    public static final int bg_graphic;
    public static final int bg_graphic_text;
    public static final int bg_light;
    public static final int bg_light_text;
    public static final int bg_shape;
    public static final int bg_shape_text;
    public static final int blocking = 2131230979;
    public static final int body = 2131231003;
    public static final int border_fragment_layout;
    public static final int bottom = 2131231012;
    public static final int bottom_btn_layout = 2131231014;
    public static final int bottom_layout = 2131231020;
    /**
     * bt_continue, 2131231033, is one less than btn_add, 2131231034, because "bt_" sorts before
     * "btn" ('_' comes before 'n'). The btn_ fields that follow take increasing values, with gaps
     * between some groups, and each comes from the static block.
     */
    public static final int bt_continue = 2131231033;
    /**
     * Each btn_ control has a plain, an _icon and a _text field on consecutive values. For
     * example, btn_add, btn_add_icon and btn_add_text are 2131231034, 2131231035 and 2131231036.
     * Nothing in the class ties the three together, so each one has to be referenced by its own
     * name.
     */
    public static final int btn_add;
    public static final int btn_add_icon;
    public static final int btn_add_text;
    public static final int btn_bg;
    public static final int btn_bg_icon;
    public static final int btn_bg_text;
    public static final int btn_border;
    public static final int btn_border_icon;
    public static final int btn_border_text;
    public static final int btn_commit;
    public static final int btn_exit;
    public static final int btn_frame;
    public static final int btn_frame_icon;
    public static final int btn_frame_text;
    public static final int btn_scale;
    public static final int btn_scale_icon;
    public static final int btn_scale_text;
    public static final int buttonLayout = 2131231114;
    public static final int buttonPanel = 2131231115;
    /**
     * cancel, 2131231120, is a blank final, while cancel_action, 2131231122, is inline. Names that
     * look related can still differ in whether a switch or annotation may use them.
     */
    public static final int cancel;
    public static final int cancel_action = 2131231122;
    public static final int cartoon;
    public static final int cartoon_text;
    public static final int cb_not_show = 2131231128;
    public static final int chains = 2131231132;
    public static final int chaye_ad_loading = 2131231134;
    public static final int checkbox = 2131231138;
    public static final int checked = 2131231139;
    public static final int chronometer = 2131231142;
    public static final int clipboard_color_view;
    public static final int clipboard_frame_view;
    public static final int clipboard_shape_item;
    public static final int clipboard_shape_layout;
    public static final int close;
    public static final int coin_layout = 2131231158;
    public static final int coin_text = 2131231159;
    public static final int color;
    public static final int color_select;
    /**
     * content, 2131231182, comes before contentPanel, 2131231183, contentView, 2131231184, and
     * content_layout, 2131231185. In character order, uppercase letters sort before '_', so 'P'
     * and 'V' come before the underscore.
     */
    public static final int content;
    public static final int contentPanel = 2131231183;
    public static final int contentView = 2131231184;
    public static final int content_layout = 2131231185;
    /**
     * crop_16_9 is listed before crop_1_1 because, at the fifth character, '6' sorts before '_'.
     * Their values follow the same order: 2131231190 for crop_16_9 and 2131231193 for crop_1_1.
     */
    public static final int crop_16_9;
    public static final int crop_16_9_image;
    public static final int crop_16_9_text;
    public static final int crop_1_1;
    public static final int crop_1_1_image;
    public static final int crop_1_1_text;
    public static final int crop_2_1;
    public static final int crop_2_1_image;
    public static final int crop_2_1_text;
    public static final int crop_2_3;
    public static final int crop_2_3_image;
    public static final int crop_2_3_text;
    public static final int crop_3_2;
    public static final int crop_3_2_image;
    public static final int crop_3_2_text;
    public static final int crop_3_4;
    public static final int crop_3_4_image;
    public static final int crop_3_4_text;
    /**
     * Each crop ratio has a base, an _image and a _text field, set to three consecutive values in
     * the static block. From crop_16_9 to crop_9_16_text, the ratios fill the unbroken run
     * 2131231190 to 2131231216.
     */
    public static final int crop_4_3;
    public static final int crop_4_3_image;
    public static final int crop_4_3_text;
    public static final int crop_4_5;
    public static final int crop_4_5_image;
    public static final int crop_4_5_text;
    public static final int crop_9_16;
    public static final int crop_9_16_image;
    public static final int crop_9_16_text;
    /**
     * crop_btn_layout is the only inline field among the crop_ names. Its value, 2131231217, sits
     * between crop_9_16_text and crop_cover, whose values come from the static block.
     */
    public static final int crop_btn_layout = 2131231217;
    public static final int crop_cover;
    public static final int crop_cover_image;
    public static final int crop_cover_text;
    public static final int crop_custom;
    public static final int crop_custom_image;
    public static final int crop_custom_text;
    public static final int crop_panel;
    public static final int cta = 2131231225;
    public static final int cta_layout = 2131231226;
    public static final int current_edit_name = 2131231228;
    public static final int custom = 2131231245;
    public static final int customPanel = 2131231246;
    public static final int dataBinding = 2131231258;
    public static final int decor_content_parent = 2131231262;
    public static final int default_activity_button = 2131231264;
    public static final int default_launcher_container_1 = 2131231265;
    public static final int default_launcher_logo = 2131231266;
    public static final int default_launcher_tap_1 = 2131231267;
    public static final int default_launcher_tap_1_tv = 2131231268;
    public static final int default_launcher_tap_2 = 2131231269;
    public static final int delete = 2131231270;
    public static final int delete_msg = 2131231273;
    public static final int detail_text = 2131231276;
    public static final int detail_title = 2131231277;
    public static final int dialog_button = 2131231278;
    public static final int dimensions = 2131231280;
    public static final int direct = 2131231281;
    public static final int divider = 2131231285;
    /**
     * done_btn, 2131231289, is a blank final among inline neighbours. It is listed after divider
     * because 'o' sorts after 'i', and before the download_ fields, which start at 2131231300.
     */
    public static final int done_btn;
    public static final int download_dream;
    public static final int download_graphic;
    public static final int download_light;
    public static final int edit_query = 2131231321;
    public static final int end = 2131231334;
    public static final int end_padder = 2131231335;
    public static final int exit;
    public static final int exit_msg;
    public static final int expand_activities_button = 2131231343;
    public static final int expanded_menu = 2131231344;
    public static final int facebook = 2131231353;
    public static final int festival;
    public static final int festival_text;
    public static final int fl_root = 2131231440;
    public static final int flower;
    public static final int flower_text;
    public static final int forever = 2131231463;
    public static final int frame_ad_layout = 2131231466;
    public static final int frame_fragment_layout;
    public static final int frame_item_layout;
    public static final int frame_list;
    public static final int go_rate = 2131231493;
    public static final int go_rate_text = 2131231494;
    public static final int go_to_gp = 2131231496;
    public static final int gone = 2131231498;
    public static final int google_tip = 2131231499;
    public static final int group_divider = 2131231509;
    public static final int guide_set_default_view = 2131231511;
    public static final int headline = 2131231514;
    public static final int home = 2131231518;
    public static final int ic_border = 2131231575;
    public static final int ic_corner = 2131231579;
    public static final int icon;
    public static final int icon_group = 2131231582;
    public static final int icon_select;
    public static final int image = 2131231588;
    public static final int image_layout;
    public static final int info = 2131231604;
    public static final int instagram = 2131231606;
    public static final int invisible = 2131231612;
    public static final int italic = 2131231613;
    public static final int item_touch_helper_previous_elevation = 2131231618;
    public static final int iv_background = 2131231621;
    public static final int iv_finger = 2131231640;
    public static final int iv_foreground = 2131231642;
    public static final int iv_logo = 2131231650;
    public static final int later = 2131231669;
    public static final int layout = 2131231670;
    public static final int left = 2131231675;
    public static final int line1 = 2131231680;
    public static final int line3 = 2131231681;
    public static final int listMode = 2131231688;
    public static final int list_item = 2131231689;
    public static final int ll_border = 2131231697;
    public static final int ll_center = 2131231703;
    public static final int ll_corner = 2131231706;
    public static final int ll_jpg_format = 2131231716;
    public static final int ll_low = 2131231718;
    public static final int ll_middle = 2131231719;
    public static final int ll_original = 2131231720;
    public static final int ll_png_format = 2131231725;
    public static final int ll_root = 2131231729;
    public static final int ll_vivo = 2131231740;
    public static final int ll_zoom = 2131231742;
    public static final int loading = 2131231743;
    public static final int loading_image;
    /**
     * logo, 2131231761, is a blank final, while iv_logo, 2131231650, and recommend_logo,
     * 2131231956, are inline. Similar names do not share a kind, and each field has to be checked
     * by its own declaration.
     */
    public static final int logo;
    public static final int low_resolution = 2131231770;
    public static final int magnifier_view = 2131231773;
    public static final int main_image;
    public static final int make_again = 2131231777;
    public static final int make_again_icon = 2131231778;
    public static final int material_background = 2131231789;
    public static final int media_actions = 2131231790;
    public static final int media_error = 2131231791;
    public static final int media_gif = 2131231792;
    public static final int media_iv = 2131231793;
    public static final int media_video = 2131231794;
    public static final int media_view = 2131231795;
    public static final int media_web_gif = 2131231796;
    public static final int medium = 2131231797;
    public static final int message = 2131231798;
    public static final int message_content_view = 2131231799;
    public static final int middle = 2131231800;
    public static final int middle_resolution = 2131231801;
    public static final int more_share = 2131231819;
    public static final int msg = 2131231821;
    public static final int multiply = 2131231822;
    public static final int native_ad_view = 2131231827;
    public static final int nature;
    public static final int nature_text;
    public static final int no = 2131231833;
    public static final int none = 2131231834;
    public static final int normal = 2131231835;
    public static final int not_show_layout = 2131231836;
    public static final int notification_background = 2131231837;
    public static final int notification_main_column = 2131231838;
    public static final int notification_main_column_container = 2131231839;
    public static final int number_bar;
    public static final int off = 2131231842;
    public static final int on = 2131231850;
    public static final int onAttachStateChangeListener = 2131231851;
    public static final int onDateChanged = 2131231852;
    public static final int original_resolution = 2131231865;
    public static final int packed = 2131231869;
    public static final int parent = 2131231883;
    public static final int parentPanel = 2131231884;
    public static final int percent = 2131231886;
    public static final int pic = 2131231889;
    public static final int pick_color_cancel;
    public static final int pick_color_commit;
    public static final int pick_color_layout;
    public static final int primary = 2131231901;
    public static final int prime = 2131231902;
    public static final int prime_icon;
    public static final int prime_unlock = 2131231910;
    public static final int profile_image = 2131231920;
    public static final int progress = 2131231921;
    public static final int progress_circular = 2131231924;
    public static final int progress_horizontal = 2131231925;
    /**
     * quality1 to quality3 hold the consecutive values 2131231930 to 2131231932. The digit at the
     * end of each name lines up with its offset here, but nothing in the class enforces that.
     */
    public static final int quality1 = 2131231930;
    public static final int quality2 = 2131231931;
    public static final int quality3 = 2131231932;
    public static final int radio = 2131231937;
    /**
     * rate_star_1 to rate_star_5 take the unbroken run 2131231941 to 2131231945, and rating_bar
     * follows at 2131231946. No field or method links a star number to its value, so code reads
     * each field by name.
     */
    public static final int rate_star_1 = 2131231941;
    public static final int rate_star_2 = 2131231942;
    public static final int rate_star_3 = 2131231943;
    public static final int rate_star_4 = 2131231944;
    public static final int rate_star_5 = 2131231945;
    public static final int rating_bar = 2131231946;
    public static final int ratio_list_group = 2131231949;
    public static final int recommend_close = 2131231955;
    public static final int recommend_logo = 2131231956;
    public static final int recommend_logo_title = 2131231957;
    public static final int recommend_sum = 2131231958;
    public static final int recommend_title = 2131231959;
    public static final int remove_ad = 2131231968;
    public static final int reset_msg = 2131231976;
    public static final int reward_unlock = 2131231981;
    public static final int right = 2131231982;
    public static final int right_icon = 2131231983;
    public static final int right_side = 2131231984;
    public static final int row_two = 2131232006;
    public static final int save = 2131232031;
    public static final int save_btn;
    public static final int save_format = 2131232033;
    public static final int save_quality = 2131232035;
    public static final int scale_fragment_layout;
    public static final int screen = 2131232053;
    public static final int scrollIndicatorDown = 2131232054;
    public static final int scrollIndicatorUp = 2131232055;
    public static final int scrollView = 2131232056;
    public static final int search_badge = 2131232057;
    public static final int search_bar = 2131232058;
    public static final int search_button = 2131232059;
    public static final int search_close_btn = 2131232060;
    public static final int search_edit_frame = 2131232061;
    public static final int search_go_btn = 2131232062;
    public static final int search_mag_icon = 2131232063;
    public static final int search_plate = 2131232064;
    public static final int search_src_text = 2131232065;
    public static final int search_voice_btn = 2131232066;
    public static final int secondary = 2131232069;
    public static final int seekbar_border;
    public static final int seekbar_border_touch_layout = 2131232074;
    public static final int seekbar_corner;
    public static final int seekbar_corner_touch_layout = 2131232076;
    public static final int seekbar_layout;
    public static final int select_dialog_listview = 2131232081;
    public static final int shape_list;
    public static final int shortcut = 2131232115;
    public static final int spacer = 2131232159;
    public static final int split_action_bar = 2131232196;
    public static final int spread = 2131232197;
    public static final int spread_inside = 2131232198;
    public static final int src_atop = 2131232201;
    public static final int src_in = 2131232202;
    public static final int src_over = 2131232203;
    public static final int standard = 2131232204;
    /**
     * Each star_N is followed by star_N_slt on the next value. For example, star_1 is 2131232205
     * and star_1_slt is 2131232206. The whole set runs from 2131232205 to 2131232214, and start
     * follows at 2131232215.
     */
    public static final int star_1 = 2131232205;
    public static final int star_1_slt = 2131232206;
    public static final int star_2 = 2131232207;
    public static final int star_2_slt = 2131232208;
    public static final int star_3 = 2131232209;
    public static final int star_3_slt = 2131232210;
    public static final int star_4 = 2131232211;
    public static final int star_4_slt = 2131232212;
    public static final int star_5 = 2131232213;
    public static final int star_5_slt = 2131232214;
    public static final int start = 2131232215;
    public static final int status_bar_latest_event_content = 2131232216;
    public static final int sticker_view;
    public static final int submenuarrow = 2131232238;
    public static final int submit_area = 2131232239;
    public static final int tabMode = 2131232245;
    /**
     * The tag_ fields run from 2131232254 to 2131232270 with some values skipped. For example,
     * after tag_accessibility_pane_title at 2131232257 comes tag_on_apply_window_listener at
     * 2131232259.
     */
    public static final int tag_accessibility_actions = 2131232254;
    public static final int tag_accessibility_clickable_spans = 2131232255;
    public static final int tag_accessibility_heading = 2131232256;
    public static final int tag_accessibility_pane_title = 2131232257;
    public static final int tag_on_apply_window_listener = 2131232259;
    public static final int tag_on_receive_content_listener = 2131232260;
    public static final int tag_on_receive_content_mime_types = 2131232261;
    public static final int tag_screen_reader_focusable = 2131232263;
    public static final int tag_state_description = 2131232264;
    public static final int tag_transition_group = 2131232267;
    public static final int tag_unhandled_key_event_manager = 2131232268;
    public static final int tag_unhandled_key_listeners = 2131232269;
    public static final int tag_window_insets_animation_callback = 2131232270;
    public static final int text = 2131232286;
    public static final int text2 = 2131232287;
    public static final int textSpacerNoButtons = 2131232288;
    public static final int textSpacerNoTitle = 2131232289;
    public static final int textWatcher = 2131232291;
    public static final int time = 2131232341;
    public static final int title = 2131232346;
    public static final int titleDividerNoCustom = 2131232347;
    public static final int title_template = 2131232352;
    public static final int top = 2131232369;
    public static final int topPanel = 2131232370;
    public static final int top_layout = 2131232373;
    public static final int tv_got_it = 2131232404;
    public static final int tv_name = 2131232411;
    public static final int tv_save_path = 2131232415;
    public static final int twitter = 2131232427;
    public static final int unchecked = 2131232429;
    public static final int uniform = 2131232433;
    public static final int up = 2131232434;
    public static final int update = 2131232435;
    public static final int utvBottomIconView = 2131232437;
    public static final int utvLeftIconView = 2131232438;
    public static final int utvRightIconView = 2131232439;
    public static final int utvTopIconView = 2131232440;
    public static final int view_tree_view_model_store_owner = 2131232476;
    public static final int visible = 2131232486;
    public static final int whatsapp = 2131232491;
    /**
     * work_space is the last blank final. Its value, 2131232503, sits just below wrap, at
     * 2131232504, which keeps the increasing order across the boundary between the two kinds of
     * field.
     */
    public static final int work_space;
    public static final int wrap = 2131232504;
    public static final int wrap_content = 2131232505;
    public static final int yes = 2131232506;

    static {
        // The static block runs once, when ViewIds is initialized. Java requires it to assign each
        // blank final exactly once: leaving one out, or assigning one twice, fails compilation.
        // The assignments appear in the same name order as the declarations.
        back_btn = 2131230918;
        background_list = 2131230932;
        bg_blur_seekbar = 2131230951;
        bg_color = 2131230952;
        bg_color_text = 2131230953;
        bg_dream = 2131230954;
        bg_dream_text = 2131230955;
        bg_fragment_layout = 2131230956;
        bg_graphic = 2131230957;
        bg_graphic_text = 2131230958;
        bg_light = 2131230959;
        bg_light_text = 2131230960;
        bg_shape = 2131230961;
        bg_shape_text = 2131230962;
        border_fragment_layout = 2131231010;
        btn_add = 2131231034;
        btn_add_icon = 2131231035;
        btn_add_text = 2131231036;
        btn_bg = 2131231043;
        btn_bg_icon = 2131231044;
        btn_bg_text = 2131231045;
        btn_border = 2131231046;
        btn_border_icon = 2131231047;
        btn_border_text = 2131231048;
        btn_commit = 2131231055;
        btn_exit = 2131231064;
        btn_frame = 2131231070;
        btn_frame_icon = 2131231071;
        btn_frame_text = 2131231072;
        btn_scale = 2131231092;
        btn_scale_icon = 2131231093;
        btn_scale_text = 2131231094;
        // The static block follows the same order: the btn_ run ends with btn_scale_text at
        // 2131231094, and cancel follows at 2131231120. That matches the declaration order, where
        // buttonLayout and buttonPanel, both inline, fall between them.
        cancel = 2131231120;
        cartoon = 2131231126;
        cartoon_text = 2131231127;
        clipboard_color_view = 2131231151;
        clipboard_frame_view = 2131231152;
        clipboard_shape_item = 2131231153;
        clipboard_shape_layout = 2131231154;
        close = 2131231155;
        color = 2131231163;
        color_select = 2131231173;
        content = 2131231182;
        crop_16_9 = 2131231190;
        crop_16_9_image = 2131231191;
        crop_16_9_text = 2131231192;
        crop_1_1 = 2131231193;
        crop_1_1_image = 2131231194;
        crop_1_1_text = 2131231195;
        crop_2_1 = 2131231196;
        crop_2_1_image = 2131231197;
        crop_2_1_text = 2131231198;
        crop_2_3 = 2131231199;
        crop_2_3_image = 2131231200;
        crop_2_3_text = 2131231201;
        crop_3_2 = 2131231202;
        crop_3_2_image = 2131231203;
        crop_3_2_text = 2131231204;
        crop_3_4 = 2131231205;
        crop_3_4_image = 2131231206;
        crop_3_4_text = 2131231207;
        crop_4_3 = 2131231208;
        crop_4_3_image = 2131231209;
        crop_4_3_text = 2131231210;
        crop_4_5 = 2131231211;
        crop_4_5_image = 2131231212;
        crop_4_5_text = 2131231213;
        crop_9_16 = 2131231214;
        crop_9_16_image = 2131231215;
        crop_9_16_text = 2131231216;
        crop_cover = 2131231218;
        crop_cover_image = 2131231219;
        crop_cover_text = 2131231220;
        crop_custom = 2131231221;
        crop_custom_image = 2131231222;
        crop_custom_text = 2131231223;
        crop_panel = 2131231224;
        done_btn = 2131231289;
        download_dream = 2131231300;
        download_graphic = 2131231302;
        download_light = 2131231305;
        exit = 2131231340;
        exit_msg = 2131231342;
        festival = 2131231382;
        festival_text = 2131231383;
        flower = 2131231454;
        flower_text = 2131231455;
        frame_fragment_layout = 2131231470;
        frame_item_layout = 2131231471;
        frame_list = 2131231472;
        icon = 2131231581;
        icon_select = 2131231584;
        image_layout = 2131231595;
        loading_image = 2131231752;
        logo = 2131231761;
        main_image = 2131231776;
        nature = 2131231828;
        nature_text = 2131231829;
        number_bar = 2131231841;
        pick_color_cancel = 2131231890;
        pick_color_commit = 2131231891;
        pick_color_layout = 2131231892;
        prime_icon = 2131231905;
        save_btn = 2131232032;
        scale_fragment_layout = 2131232052;
        seekbar_border = 2131232073;
        seekbar_corner = 2131232075;
        seekbar_layout = 2131232077;
        shape_list = 2131232097;
        sticker_view = 2131232229;
        // The block ends here. After this point, every field in the class holds its final value,
        // and the values rise from 2131230818 for accessibility_action_clickable_span to
        // 2131232506 for yes.
        work_space = 2131232503;
    }
}

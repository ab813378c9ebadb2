/*
 * Holds one table of named int constants that the rest of the program reads by name, with no
 * methods, no mutable state and no call order to keep. Every value is a literal, so each entry is
 * a compile-time constant. The Java compiler copies such constants into any class that reads them,
 * so that class does not look the value up here at run time. The values rise strictly from the
 * first entry to the last, so no two names share a value and a value maps back to exactly one
 * name. The names are sorted by character code, which is why the numeric order of the values
 * follows spelling rather than meaning.
 */
package app.res4;

/**
 * The class is final, so it cannot be subclassed, and it declares only static fields. A changed
 * value here reaches a reading class only when that class is recompiled, because the compiler has
 * already copied the old literal into it.
 */
public final class ResourceIds {

    /**
     * This is the smallest value in the table, 2131230818, and every later entry is larger. Code
     * that keeps these identifiers in a sorted array or a range check can rely on that order only
     * while new entries keep to it.
     */
    public static final int accessibility_action_clickable_span = 2131230818;
    /**
     * The thirty-two accessibility_custom_action entries take the consecutive values 2131230819
     * through 2131230850. Because they are sorted as text, the suffix does not give the offset: _1
     * is 2131230820, but _10 is 2131230821, the next value, not the tenth after _0.
     */
    public static final int accessibility_custom_action_0 = 2131230819;
    public static final int accessibility_custom_action_1 = 2131230820;
    /**
     * Worked example of the text ordering: _1 is 2131230820 and _10 is 2131230821, so finding
     * suffix n by adding n to the _0 value (2131230819) gives _2 for n = 10, not _10. A lookup
     * keyed by suffix needs an explicit table from suffix to constant.
     */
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
     * _2 comes after _19 in the ordering, so its value 2131230831 lies twelve above _0, not two.
     * This confirms that suffix and offset differ across this group.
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
     * action0 sorts after the whole accessibility_ group and before action_bar, because the
     * character 0 has a lower code than the underscore. Its value, 2131230851, follows directly on
     * _9.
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
    public static final int add = 2131230874;
    /**
     * The values are not contiguous across the table: add is 2131230874 and the next entry,
     * alertTitle, is 2131230896. So no entry can be reached from another by adding a fixed step
     * unless both lie in one run of consecutive values.
     */
    public static final int alertTitle = 2131230896;
    public static final int async = 2131230905;
    public static final int back_to_home = 2131230922;
    public static final int back_up = 2131230927;
    public static final int background = 2131230929;
    public static final int barrier = 2131230938;
    public static final int blocking = 2131230979;
    public static final int body = 2131231003;
    public static final int bottom = 2131231012;
    public static final int bottom_divider = 2131231016;
    /**
     * bt_continue sorts before btn_back because the underscore has a lower character code than n.
     * Their values, 2131231033 and 2131231039, keep that order.
     */
    public static final int bt_continue = 2131231033;
    public static final int btn_back = 2131231039;
    public static final int btn_back_icon = 2131231040;
    public static final int btn_confirm = 2131231058;
    public static final int btn_folder = 2131231068;
    public static final int buttonLayout = 2131231114;
    public static final int buttonPanel = 2131231115;
    public static final int cancel = 2131231120;
    public static final int cancel_action = 2131231122;
    public static final int cb_not_show = 2131231128;
    public static final int chains = 2131231132;
    public static final int chaye_ad_loading = 2131231134;
    public static final int checkbox = 2131231138;
    public static final int checked = 2131231139;
    public static final int chronometer = 2131231142;
    public static final int close = 2131231155;
    public static final int coin_layout = 2131231158;
    public static final int coin_text = 2131231159;
    /**
     * content, contentPanel, contentView and content_layout are four distinct constants with the
     * consecutive values 2131231182 through 2131231185. Their similar spellings do not make them
     * interchangeable.
     */
    public static final int content = 2131231182;
    public static final int contentPanel = 2131231183;
    public static final int contentView = 2131231184;
    public static final int content_layout = 2131231185;
    public static final int cta = 2131231225;
    public static final int cta_layout = 2131231226;
    public static final int custom = 2131231245;
    public static final int customPanel = 2131231246;
    public static final int dataBinding = 2131231258;
    public static final int decor_content_parent = 2131231262;
    public static final int default_activity_button = 2131231264;
    /**
     * The five default_launcher entries run consecutively from 2131231265 to 2131231269. The text
     * order places container_1 before logo and logo before tap_1, so the tap_1 value is two above
     * the container value.
     */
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
    public static final int doubleRipple = 2131231292;
    public static final int edit_query = 2131231321;
    public static final int end = 2131231334;
    public static final int end_padder = 2131231335;
    public static final int exit = 2131231340;
    public static final int exit_msg = 2131231342;
    public static final int expand_activities_button = 2131231343;
    public static final int expanded_menu = 2131231344;
    public static final int facebook = 2131231353;
    public static final int fl_folder = 2131231439;
    public static final int fl_root = 2131231440;
    public static final int forever = 2131231463;
    public static final int frame_ad_layout = 2131231466;
    public static final int go_rate = 2131231493;
    public static final int go_rate_text = 2131231494;
    public static final int go_to_collage = 2131231495;
    public static final int go_to_gp = 2131231496;
    public static final int gone = 2131231498;
    public static final int google_tip = 2131231499;
    public static final int group_divider = 2131231509;
    public static final int guide_set_default_view = 2131231511;
    public static final int headline = 2131231514;
    public static final int height = 2131231515;
    public static final int home = 2131231518;
    public static final int icon = 2131231581;
    public static final int icon_group = 2131231582;
    public static final int image = 2131231588;
    public static final int image_bottom_bar = 2131231591;
    public static final int image_count = 2131231592;
    public static final int image_detail = 2131231593;
    public static final int image_layout = 2131231595;
    public static final int image_preview = 2131231596;
    public static final int image_select = 2131231597;
    public static final int image_show = 2131231598;
    /**
     * image_zoom_in and image_zoom_out are adjacent, 2131231599 and 2131231600. Which one is
     * larger follows only from their spelling.
     */
    public static final int image_zoom_in = 2131231599;
    public static final int image_zoom_out = 2131231600;
    public static final int info = 2131231604;
    public static final int instagram = 2131231606;
    public static final int invisible = 2131231612;
    public static final int italic = 2131231613;
    public static final int item = 2131231614;
    public static final int item_touch_helper_previous_elevation = 2131231618;
    public static final int iv_background = 2131231621;
    public static final int iv_finger = 2131231640;
    public static final int iv_foreground = 2131231642;
    public static final int iv_image = 2131231644;
    public static final int iv_logo = 2131231650;
    public static final int iv_masking = 2131231652;
    public static final int iv_select = 2131231660;
    public static final int later = 2131231669;
    public static final int layout = 2131231670;
    public static final int left = 2131231675;
    /**
     * line1 and line3 hold consecutive values, 2131231680 and 2131231681. So line3 is line1 plus
     * 1, and the digit in a name is no guide to its distance from another entry.
     */
    public static final int line1 = 2131231680;
    public static final int line3 = 2131231681;
    public static final int listMode = 2131231688;
    public static final int list_item = 2131231689;
    public static final int ll_center = 2131231703;
    public static final int ll_jpg_format = 2131231716;
    public static final int ll_low = 2131231718;
    public static final int ll_middle = 2131231719;
    public static final int ll_original = 2131231720;
    public static final int ll_png_format = 2131231725;
    public static final int ll_root = 2131231729;
    public static final int ll_vivo = 2131231740;
    public static final int ll_zoom = 2131231742;
    public static final int loading = 2131231743;
    public static final int logo = 2131231761;
    /**
     * low_resolution, middle_resolution and original_resolution are 2131231770, 2131231801 and
     * 2131231865. They are spread apart by other names, so they form no arithmetic run and each
     * must be read by its own name.
     */
    public static final int low_resolution = 2131231770;
    public static final int magnifier_view = 2131231773;
    public static final int make_again = 2131231777;
    public static final int make_again_icon = 2131231778;
    public static final int masking = 2131231787;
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
    public static final int no = 2131231833;
    public static final int none = 2131231834;
    public static final int normal = 2131231835;
    public static final int not_show_layout = 2131231836;
    public static final int notification_background = 2131231837;
    public static final int notification_main_column = 2131231838;
    public static final int notification_main_column_container = 2131231839;
    public static final int number_bar = 2131231841;
    public static final int off = 2131231842;
    public static final int ok = 2131231846;
    public static final int ok_text = 2131231848;
    public static final int on = 2131231850;
    public static final int onAttachStateChangeListener = 2131231851;
    public static final int onDateChanged = 2131231852;
    public static final int original_resolution = 2131231865;
    public static final int packed = 2131231869;
    public static final int parent = 2131231883;
    public static final int parentPanel = 2131231884;
    public static final int path = 2131231885;
    public static final int percent = 2131231886;
    public static final int pic = 2131231889;
    public static final int primary = 2131231901;
    public static final int prime = 2131231902;
    public static final int prime_unlock = 2131231910;
    public static final int profile_image = 2131231920;
    public static final int progress = 2131231921;
    public static final int progress_circular = 2131231924;
    public static final int progress_horizontal = 2131231925;
    /**
     * quality1, quality2 and quality3 are consecutive, 2131231930 to 2131231932, so for these
     * three qualityN equals 2131231929 plus N. That holds only while the three keep these values.
     */
    public static final int quality1 = 2131231930;
    public static final int quality2 = 2131231931;
    public static final int quality3 = 2131231932;
    public static final int radio = 2131231937;
    /**
     * rate_star_1 to rate_star_5 are the consecutive values 2131231941 to 2131231945. Here the
     * single-digit suffix does match the offset: rate_star_3 is rate_star_1 plus 2, 2131231943.
     */
    public static final int rate_star_1 = 2131231941;
    public static final int rate_star_2 = 2131231942;
    public static final int rate_star_3 = 2131231943;
    public static final int rate_star_4 = 2131231944;
    public static final int rate_star_5 = 2131231945;
    public static final int rating_bar = 2131231946;
    public static final int recommend_close = 2131231955;
    public static final int recommend_logo = 2131231956;
    public static final int recommend_logo_title = 2131231957;
    public static final int recommend_sum = 2131231958;
    public static final int recommend_title = 2131231959;
    public static final int rectangle = 2131231960;
    public static final int remove_ad = 2131231968;
    public static final int reset_msg = 2131231976;
    public static final int reward_unlock = 2131231981;
    public static final int right = 2131231982;
    public static final int right_icon = 2131231983;
    public static final int right_side = 2131231984;
    public static final int rl_bottom_bar = 2131231986;
    public static final int rl_top_bar = 2131231992;
    public static final int row_two = 2131232006;
    public static final int rv_folder = 2131232012;
    public static final int rv_image = 2131232015;
    public static final int save = 2131232031;
    public static final int save_format = 2131232033;
    public static final int save_quality = 2131232035;
    public static final int screen = 2131232053;
    /**
     * scrollIndicatorDown precedes scrollIndicatorUp because D sorts before U. Their values are
     * 2131232054 and 2131232055, and scrollView, 2131232056, comes directly after them.
     */
    public static final int scrollIndicatorDown = 2131232054;
    public static final int scrollIndicatorUp = 2131232055;
    public static final int scrollView = 2131232056;
    /**
     * The ten search_ entries fill the run 2131232057 to 2131232066 without a break, in
     * alphabetical order from search_badge to search_voice_btn.
     */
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
    public static final int select_dialog_listview = 2131232081;
    public static final int shortcut = 2131232115;
    public static final int simpleRipple = 2131232124;
    public static final int size = 2131232126;
    public static final int spacer = 2131232159;
    public static final int split_action_bar = 2131232196;
    public static final int spread = 2131232197;
    public static final int spread_inside = 2131232198;
    public static final int src_atop = 2131232201;
    public static final int src_in = 2131232202;
    public static final int src_over = 2131232203;
    public static final int standard = 2131232204;
    /**
     * Each star_N is followed by its star_N_slt, so the pairs interleave. star_N equals 2131232203
     * plus 2N, and star_N_slt is one higher. For N = 3 that gives 2131232209 and 2131232210, as
     * listed.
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
    /**
     * start, 2131232215, sorts after star_5_slt because the underscore in star_ has a lower
     * character code than the t in start.
     */
    public static final int start = 2131232215;
    public static final int status_bar_latest_event_content = 2131232216;
    public static final int submenuarrow = 2131232238;
    public static final int submit_area = 2131232239;
    public static final int tabMode = 2131232245;
    /**
     * The tag_ entries rise from 2131232254 to 2131232270 but skip several values between them.
     * For example, tag_accessibility_pane_title is 2131232257 and the next,
     * tag_on_apply_window_listener, is 2131232259.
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
    /**
     * text and text2 are adjacent, 2131232286 and 2131232287. The two textSpacer entries and
     * textWatcher follow, and textWatcher, 2131232291, is not next to textSpacerNoTitle,
     * 2131232289.
     */
    public static final int text = 2131232286;
    public static final int text2 = 2131232287;
    public static final int textSpacerNoButtons = 2131232288;
    public static final int textSpacerNoTitle = 2131232289;
    public static final int textWatcher = 2131232291;
    public static final int time = 2131232341;
    public static final int title = 2131232346;
    public static final int titleDividerNoCustom = 2131232347;
    public static final int title_bar_text = 2131232349;
    public static final int title_template = 2131232352;
    public static final int top = 2131232369;
    public static final int topPanel = 2131232370;
    public static final int tv_confirm = 2131232392;
    public static final int tv_folder_name = 2131232401;
    public static final int tv_folder_size = 2131232402;
    public static final int tv_got_it = 2131232404;
    public static final int tv_image_select_text = 2131232405;
    public static final int tv_indicator = 2131232406;
    public static final int tv_name = 2131232411;
    public static final int tv_save_path = 2131232415;
    public static final int tv_select = 2131232417;
    public static final int tv_time = 2131232423;
    public static final int twitter = 2131232427;
    public static final int unchecked = 2131232429;
    public static final int uniform = 2131232433;
    public static final int up = 2131232434;
    public static final int update = 2131232435;
    /**
     * The four utv icon entries take the consecutive values 2131232437 to 2131232440 in the order
     * Bottom, Left, Right, Top. So their numeric order is alphabetical, not clockwise or by
     * position.
     */
    public static final int utvBottomIconView = 2131232437;
    public static final int utvLeftIconView = 2131232438;
    public static final int utvRightIconView = 2131232439;
    public static final int utvTopIconView = 2131232440;
    public static final int view_tree_view_model_store_owner = 2131232476;
    public static final int visible = 2131232486;
    public static final int vp_image = 2131232487;
    public static final int whatsapp = 2131232491;
    public static final int width = 2131232499;
    /**
     * wrap and wrap_content are separate constants, 2131232504 and 2131232505. A check against one
     * does not match the other.
     */
    public static final int wrap = 2131232504;
    public static final int wrap_content = 2131232505;
    /**
     * yes is the last and largest value, 2131232506. A new entry added after it keeps the
     * ascending order only if its value is larger still.
     */
    public static final int yes = 2131232506;
}

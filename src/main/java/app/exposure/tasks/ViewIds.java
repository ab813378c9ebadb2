/*
 * Maps 744 names to fixed int values. They sit in one final class that holds only public static
 * final int fields, with no methods, no mutable state and no order in which anything must be
 * called. Values run from 2131230818 at the top to 2131232510 at the bottom, and each field is
 * larger than the one above it, with gaps between many neighbours. Each field is a constant
 * variable, so javac copies its value into any class that reads it and accepts it as a switch case
 * label. The class declares no constructor, so Java supplies a public one, but an instance carries
 * no data of its own.
 */
package app.exposure.tasks;

/** @noinspection ALL*/ public final class ViewIds {
  /**
   * Lowest value in the class. Each later field is strictly larger and the last is 2131232510, so
   * a caller can reject any number below 2131230818 or above 2131232510 before comparing against
   * names. The difference between any two fields is at most 1692, so subtracting one from another
   * in int arithmetic cannot overflow.
   */
  public static final int accessibility_action_clickable_span = 2131230818;

  /**
   * The 32 custom action fields, _0 through _31, fill the contiguous block 2131230819 to
   * 2131230850. Values follow the text order of the names, not their numeric suffix: _1 is
   * 2131230820, _10 is 2131230821 and _2 is 2131230831. So action n is not _0 plus n. For n = 2
   * that sum gives 2131230821, which is the value of _10.
   */
  public static final int accessibility_custom_action_0 = 2131230819;

  public static final int accessibility_custom_action_1 = 2131230820;

  /**
   * _10 through _19 sit between _1 and _2 and take the ten values 2131230821 to 2131230830. This
   * is what pushes _2 ten places further up than its suffix suggests.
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
   * Here 2131230831 is 12 above _0, not 2, because the ten fields _10 to _19 come before it. _3
   * follows the same pattern at 2131230842, which is 23 above _0.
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

  /**
   * _30 and _31 come straight after this field at 2131230843 and 2131230844, so _4 lands at
   * 2131230845. From _4 to _9 the suffix and the value finally step together again, one apart.
   */
  public static final int accessibility_custom_action_3 = 2131230842;

  public static final int accessibility_custom_action_30 = 2131230843;

  public static final int accessibility_custom_action_31 = 2131230844;

  public static final int accessibility_custom_action_4 = 2131230845;

  public static final int accessibility_custom_action_5 = 2131230846;

  public static final int accessibility_custom_action_6 = 2131230847;

  public static final int accessibility_custom_action_7 = 2131230848;

  public static final int accessibility_custom_action_8 = 2131230849;

  /**
   * _9 at 2131230850 closes the block, and action0 is 2131230851. A loop from _0 to _0 + 31
   * therefore visits the same 32 values as the named fields, only in numeric rather than name
   * order.
   */
  public static final int accessibility_custom_action_9 = 2131230850;

  /**
   * Starts a run with no holes that, together with the block above, covers every value from
   * 2131230818 up to add_custom_sticker_tip at 2131230875. Any number in that range matches
   * exactly one field.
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

  public static final int add_custom_sticker_tip = 2131230875;

  /**
   * After add_custom_sticker_tip at 2131230875, the next value used is 2131230878. The numbers
   * 2131230876 and 2131230877 belong to no field here. A number read at run time cannot be assumed
   * to match a field just because it falls between the lowest and highest values.
   */
  public static final int adjust_back_to_type = 2131230878;

  public static final int adjust_brightness = 2131230879;

  public static final int adjust_btn = 2131230880;

  /**
   * The adjust fields are not contiguous. 2131230881 lies between adjust_btn and this field, and
   * 2131230884 lies between adjust_height and adjust_progress_text, and neither matches a field.
   * Adding one to adjust_btn does not reach adjust_contrast.
   */
  public static final int adjust_contrast = 2131230882;

  public static final int adjust_height = 2131230883;

  public static final int adjust_progress_text = 2131230885;

  public static final int adjust_saturation = 2131230886;

  public static final int adjust_seekbar = 2131230887;

  public static final int adjust_seekbar_layout = 2131230888;

  public static final int adjust_seekbar_touch_layout = 2131230889;

  public static final int adjust_tone = 2131230890;

  public static final int adjust_width = 2131230893;

  /**
   * Field names mix camelCase and underscore styles. The value order follows the list position
   * regardless of style: alertTitle at 2131230896 sits between adjust_width at 2131230893 and
   * apply at 2131230902.
   */
  public static final int alertTitle = 2131230896;

  public static final int apply = 2131230902;

  public static final int async = 2131230905;

  public static final int auto = 2131230906;

  public static final int auto_btn = 2131230909;

  public static final int auto_exclude_btn = 2131230910;

  public static final int auto_exclude_layout = 2131230911;

  public static final int auto_exclude_text = 2131230912;

  public static final int auto_layout = 2131230913;

  public static final int auto_text = 2131230916;

  public static final int back_btn = 2131230918;

  public static final int back_image = 2131230920;

  public static final int back_to_home = 2131230922;

  public static final int back_to_main = 2131230923;

  public static final int back_to_select_tag = 2131230925;

  public static final int back_up = 2131230927;

  public static final int background = 2131230929;

  public static final int background_btn = 2131230930;

  public static final int background_image = 2131230931;

  public static final int background_list = 2131230932;

  public static final int background_panel = 2131230933;

  public static final int background_tab_layout = 2131230935;

  public static final int background_text = 2131230936;

  public static final int banner = 2131230937;

  public static final int barrier = 2131230938;

  public static final int bg = 2131230949;

  public static final int bg_color = 2131230952;

  public static final int bg_color_text = 2131230953;

  public static final int bg_dream = 2131230954;

  public static final int bg_dream_text = 2131230955;

  public static final int bg_graphic = 2131230957;

  public static final int bg_graphic_text = 2131230958;

  public static final int bg_light = 2131230959;

  public static final int bg_light_text = 2131230960;

  /**
   * A gap of 19 separates bg_light_text (2131230960) from this field (2131230979), the widest jump
   * from the top of the list up to this point. Nothing in the class uses the values in between.
   */
  public static final int blocking = 2131230979;

  /**
   * Each colour SeekBar field sits one below its ToolTip twin: blue is 2131230980 and 2131230981,
   * green is 2131231505 and 2131231506, red is 2131231962 and 2131231963. The three pairs are far
   * apart, so only the step inside a pair, not between pairs, is fixed.
   */
  public static final int blueSeekBar = 2131230980;

  public static final int blueToolTip = 2131230981;

  /**
   * Body is 2131231003, 22 above blueToolTip at 2131230981. Like every gap in the list, this
   * stretch holds no field, so lookups over the range must expect misses.
   */
  public static final int body = 2131231003;

  public static final int bookstore_text = 2131231004;

  public static final int border_background = 2131231006;

  public static final int border_bg_layout = 2131231008;

  public static final int border_bg_list = 2131231009;

  public static final int border_panel = 2131231011;

  public static final int bottom = 2131231012;

  public static final int bottom_bar = 2131231013;

  public static final int bottom_btn_layout = 2131231014;

  public static final int bottom_gallery = 2131231018;

  public static final int bottom_layout = 2131231020;

  public static final int brightness_image = 2131231029;

  public static final int brightness_text = 2131231031;

  public static final int bt_continue = 2131231033;

  public static final int btn_background = 2131231041;

  public static final int btn_border = 2131231046;

  public static final int btn_clipboard = 2131231051;

  public static final int btn_colormatrix = 2131231054;

  public static final int btn_commit = 2131231055;

  public static final int btn_crop = 2131231059;

  public static final int btn_effect = 2131231063;

  public static final int btn_exit = 2131231064;

  public static final int btn_flare = 2131231066;

  public static final int btn_fliter = 2131231067;

  public static final int btn_mirror = 2131231082;

  public static final int btn_paint = 2131231084;

  public static final int btn_pro = 2131231087;

  public static final int btn_rotate = 2131231090;

  public static final int btn_shape = 2131231096;

  public static final int btn_stickers = 2131231102;

  public static final int btn_tag = 2131231103;

  public static final int btn_text = 2131231104;

  /**
   * The value 2131231105 sits between btn_text (2131231104) and btn_vignette (2131231107),
   * matching this field's position in the list rather than where its name would fall in a sorted
   * order. Code that predicts values from name order would go wrong here.
   */
  public static final int btn_mivavan = 2131231105;

  public static final int btn_vignette = 2131231107;

  public static final int buttonLayout = 2131231114;

  public static final int buttonPanel = 2131231115;

  public static final int button_layout = 2131231116;

  public static final int cancel = 2131231120;

  public static final int cancel_action = 2131231122;

  public static final int cb_not_show = 2131231128;

  public static final int chains = 2131231132;

  public static final int chaye_ad_loading = 2131231134;

  public static final int check_auto_newline = 2131231136;

  public static final int checkbox = 2131231138;

  public static final int checked = 2131231139;

  public static final int chronometer = 2131231142;

  public static final int close = 2131231155;

  public static final int codHex = 2131231157;

  public static final int coin_layout = 2131231158;

  public static final int coin_text = 2131231159;

  public static final int color = 2131231163;

  public static final int colorView = 2131231164;

  public static final int color_matrix_panel = 2131231169;

  public static final int color_panel_more = 2131231170;

  public static final int color_panel_view = 2131231171;

  public static final int color_picker_view = 2131231172;

  public static final int color_select = 2131231173;

  public static final int color_selected_frame = 2131231174;

  public static final int colorlist_layout = 2131231175;

  public static final int compare_btn = 2131231177;

  public static final int compare_icon = 2131231178;

  public static final int compare_image = 2131231179;

  public static final int compare_view = 2131231181;

  public static final int content = 2131231182;

  public static final int contentPanel = 2131231183;

  public static final int contentView = 2131231184;

  public static final int content_layout = 2131231185;

  public static final int contrast_image = 2131231186;

  public static final int contrast_text = 2131231187;

  /**
   * Each crop ratio takes three consecutive values in the fixed order base, _image, _text.
   * crop_16_9 is 2131231190, its _image is 2131231191 and its _text is 2131231192. The ratios are
   * listed in text order, so 16_9 comes before 1_1 and 2_1.
   */
  public static final int crop_16_9 = 2131231190;

  public static final int crop_16_9_image = 2131231191;

  public static final int crop_16_9_text = 2131231192;

  /**
   * Starts the second triple at 2131231193, three past crop_16_9. For the k-th ratio counting from
   * zero, the base is 2131231190 + 3k. For k = 8 this gives crop_9_16 = 2131231214, which matches
   * the field.
   */
  public static final int crop_1_1 = 2131231193;

  public static final int crop_1_1_image = 2131231194;

  public static final int crop_1_1_text = 2131231195;

  public static final int crop_2_1 = 2131231196;

  public static final int crop_2_1_image = 2131231197;

  public static final int crop_2_1_text = 2131231198;

  public static final int crop_2_3 = 2131231199;

  public static final int crop_2_3_image = 2131231200;

  public static final int crop_2_3_text = 2131231201;

  public static final int crop_3_2 = 2131231202;

  public static final int crop_3_2_image = 2131231203;

  public static final int crop_3_2_text = 2131231204;

  public static final int crop_3_4 = 2131231205;

  public static final int crop_3_4_image = 2131231206;

  public static final int crop_3_4_text = 2131231207;

  public static final int crop_4_3 = 2131231208;

  public static final int crop_4_3_image = 2131231209;

  public static final int crop_4_3_text = 2131231210;

  public static final int crop_4_5 = 2131231211;

  public static final int crop_4_5_image = 2131231212;

  public static final int crop_4_5_text = 2131231213;

  public static final int crop_9_16 = 2131231214;

  public static final int crop_9_16_image = 2131231215;

  public static final int crop_9_16_text = 2131231216;

  /**
   * Takes 2131231217, the slot right after crop_9_16_text. Because of this, the 3k rule stops
   * here: crop_cover starts at 2131231218 instead of 2131231217, and crop_custom starts at
   * 2131231221. crop_panel closes the run at 2131231224.
   */
  public static final int crop_btn_layout = 2131231217;

  public static final int crop_cover = 2131231218;

  public static final int crop_cover_image = 2131231219;

  public static final int crop_cover_text = 2131231220;

  public static final int crop_custom = 2131231221;

  public static final int crop_custom_image = 2131231222;

  public static final int crop_custom_text = 2131231223;

  public static final int crop_panel = 2131231224;

  public static final int cta = 2131231225;

  public static final int cta_layout = 2131231226;

  public static final int current_color = 2131231227;

  public static final int current_edit_name = 2131231228;

  public static final int custom = 2131231245;

  public static final int customPanel = 2131231246;

  public static final int custom_paint_view = 2131231247;

  public static final int cutout = 2131231250;

  public static final int cutout_btn = 2131231251;

  public static final int cutout_guide_exit = 2131231252;

  public static final int cutout_guide_img = 2131231253;

  public static final int cutout_guide_layout = 2131231254;

  public static final int cutout_icon = 2131231255;

  public static final int dark = 2131231257;

  /**
   * Despite its name, this is only an int constant holding 2131231258. No code in this class reads
   * it or attaches any behaviour to it.
   */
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

  public static final int dismiss_colorlist = 2131231283;

  public static final int dismiss_fontlist = 2131231284;

  public static final int divider = 2131231285;

  public static final int download = 2131231296;

  public static final int download_art = 2131231298;

  public static final int download_dream = 2131231300;

  public static final int download_graphic = 2131231302;

  public static final int download_halo = 2131231303;

  public static final int download_icon = 2131231304;

  public static final int download_light = 2131231305;

  public static final int download_simple = 2131231307;

  public static final int drawView = 2131231308;

  public static final int drawViewEdit = 2131231309;

  public static final int drawViewLayout = 2131231310;

  public static final int drawVieweditlayout = 2131231311;

  public static final int drawViewlayout = 2131231312;

  public static final int edit_btn = 2131231317;

  public static final int edit_query = 2131231321;

  public static final int edit_seekbar = 2131231322;

  public static final int edit_seekbar_layout = 2131231323;

  public static final int end = 2131231334;

  public static final int end_padder = 2131231335;

  public static final int erase_image = 2131231337;

  public static final int erase_layout = 2131231338;

  public static final int erase_text = 2131231339;

  public static final int exit = 2131231340;

  public static final int exit_msg = 2131231342;

  public static final int expand_activities_button = 2131231343;

  public static final int expanded_menu = 2131231344;

  public static final int exposure = 2131231345;

  public static final int facebook = 2131231353;

  public static final int feather_image = 2131231367;

  public static final int feather_text = 2131231368;

  public static final int filter_alpha_seekbar = 2131231387;

  public static final int filter_alpha_seekbar_touch_layout = 2131231388;

  public static final int filter_alpha_text = 2131231389;

  public static final int filter_group_lists = 2131231391;

  public static final int filter_new = 2131231393;

  public static final int filter_seekbar_layout = 2131231395;

  public static final int filter_shop = 2131231396;

  public static final int filter_tab_layout = 2131231398;

  /**
   * Filter category fields come in pairs, a base and a _text twin one apart: 2131231401 and
   * 2131231402 here. filters_back_to_type, filters_layout and filters_list have no twin, so each
   * one shifts the pairs after it by one. For example, filters_life is 2131231415 instead of
   * 2131231414.
   */
  public static final int filters_architecture_m = 2131231401;

  public static final int filters_architecture_m_text = 2131231402;

  public static final int filters_art = 2131231403;

  public static final int filters_art_text = 2131231404;

  public static final int filters_back_to_type = 2131231405;

  public static final int filters_blackwhite = 2131231406;

  public static final int filters_blackwhite_text = 2131231407;

  public static final int filters_foodie_a = 2131231408;

  public static final int filters_foodie_a_text = 2131231409;

  public static final int filters_fruit = 2131231410;

  public static final int filters_fruit_text = 2131231411;

  public static final int filters_halo = 2131231412;

  public static final int filters_halo_text = 2131231413;

  public static final int filters_layout = 2131231414;

  public static final int filters_life = 2131231415;

  public static final int filters_life_text = 2131231416;

  public static final int filters_list = 2131231417;

  public static final int filters_outside_r = 2131231418;

  public static final int filters_outside_r_text = 2131231419;

  public static final int filters_outside_v = 2131231420;

  public static final int filters_outside_v_text = 2131231421;

  public static final int filters_portrait_b = 2131231422;

  public static final int filters_portrait_b_text = 2131231423;

  public static final int filters_portrait_m = 2131231424;

  public static final int filters_portrait_m_text = 2131231425;

  public static final int filters_seaside_a = 2131231426;

  public static final int filters_seaside_a_text = 2131231427;

  public static final int filters_season = 2131231428;

  public static final int filters_season_text = 2131231429;

  public static final int filters_stilllife_c = 2131231430;

  public static final int filters_stilllife_c_text = 2131231431;

  public static final int filters_vintage = 2131231432;

  public static final int filters_vintage_text = 2131231433;

  public static final int finish_image = 2131231434;

  public static final int finish_layout = 2131231435;

  public static final int finish_text = 2131231436;

  public static final int fl_root = 2131231440;

  /**
   * flare_1 to flare_6 are contiguous, from 2131231442 to 2131231447, so flare_n equals flare_1 +
   * n − 1 for n from 1 to 6. flare_alpha_seekbar follows at 2131231448, so n = 7 lands on that
   * field rather than failing.
   */
  public static final int flare_1 = 2131231442;

  public static final int flare_2 = 2131231443;

  public static final int flare_3 = 2131231444;

  public static final int flare_4 = 2131231445;

  public static final int flare_5 = 2131231446;

  public static final int flare_6 = 2131231447;

  public static final int flare_alpha_seekbar = 2131231448;

  public static final int flare_alpha_text = 2131231449;

  public static final int flare_panel = 2131231450;

  public static final int flipper = 2131231452;

  public static final int font_panel_view = 2131231457;

  public static final int fontlist_layout = 2131231461;

  public static final int forever = 2131231463;

  public static final int fragment_container = 2131231465;

  public static final int frame_ad_layout = 2131231466;

  public static final int frame_alpha_text = 2131231467;

  public static final int frame_color = 2131231468;

  public static final int frame_color_text = 2131231469;

  public static final int frame_list = 2131231472;

  public static final int frame_panel = 2131231473;

  public static final int frame_seekbar = 2131231474;

  public static final int frame_seekbar_layout = 2131231475;

  public static final int frame_seekbar_touch_layout = 2131231476;

  public static final int frame_simple = 2131231477;

  public static final int frame_simple_text = 2131231478;

  public static final int frame_tab_layout = 2131231479;

  public static final int free = 2131231481;

  public static final int go_rate = 2131231493;

  public static final int go_rate_text = 2131231494;

  public static final int go_to_gp = 2131231496;

  /**
   * gone, invisible and visible hold 2131231498, 2131231612 and 2131232486. They are unrelated
   * numbers placed by list position, and nothing in this class pairs or orders them by meaning.
   */
  public static final int gone = 2131231498;

  public static final int google_tip = 2131231499;

  public static final int goto_beauty = 2131231500;

  public static final int greenSeekBar = 2131231505;

  public static final int greenToolTip = 2131231506;

  public static final int grid = 2131231507;

  public static final int group_class = 2131231508;

  public static final int group_divider = 2131231509;

  public static final int guide_btn = 2131231510;

  public static final int guide_set_default_view = 2131231511;

  public static final int headline = 2131231514;

  public static final int hex_val = 2131231516;

  public static final int home = 2131231518;

  /**
   * horizontal (2131231521) and vertical (2131232442) are far apart, like the other
   * opposite-sounding names. Because all values in the class are distinct, any of these fields can
   * appear together as case labels in one switch without a duplicate-label error.
   */
  public static final int horizontal = 2131231521;

  public static final int horizontal_mirror = 2131231524;

  public static final int ic_border = 2131231575;

  public static final int ic_color = 2131231577;

  public static final int ic_corner = 2131231579;

  public static final int icon = 2131231581;

  public static final int icon_group = 2131231582;

  public static final int icon_only = 2131231583;

  public static final int icon_select = 2131231584;

  public static final int icons = 2131231585;

  public static final int image = 2131231588;

  public static final int image_select = 2131231597;

  public static final int img = 2131231601;

  public static final int info = 2131231604;

  public static final int inside = 2131231605;

  public static final int instagram = 2131231606;

  public static final int intensity_image = 2131231608;

  public static final int intensity_text = 2131231609;

  public static final int invert_image = 2131231610;

  public static final int invert_layout = 2131231611;

  public static final int invisible = 2131231612;

  public static final int italic = 2131231613;

  public static final int item = 2131231614;

  public static final int item_bg = 2131231615;

  public static final int item_layout = 2131231616;

  public static final int item_select = 2131231617;

  public static final int item_touch_helper_previous_elevation = 2131231618;

  /**
   * The iv fields are widely spaced: 2131231621 here, then 2131231636, 2131231640, 2131231642,
   * 2131231645, 2131231650, 2131231654 and 2131231658. No fixed step can be assumed between them.
   */
  public static final int iv_background = 2131231621;

  public static final int iv_delete = 2131231636;

  public static final int iv_finger = 2131231640;

  public static final int iv_foreground = 2131231642;

  public static final int iv_in = 2131231645;

  public static final int iv_logo = 2131231650;

  public static final int iv_out = 2131231654;

  public static final int iv_rotate = 2131231658;

  public static final int lasso_btn = 2131231664;

  public static final int lasso_go = 2131231665;

  public static final int lasso_layout = 2131231666;

  public static final int lasso_text = 2131231667;

  public static final int later = 2131231669;

  public static final int layout = 2131231670;

  public static final int layout_blur = 2131231671;

  public static final int layout_edit = 2131231672;

  public static final int layout_opacity = 2131231673;

  public static final int layout_seekbar = 2131231674;

  public static final int left = 2131231675;

  public static final int light = 2131231678;

  public static final int line1 = 2131231680;

  public static final int line3 = 2131231681;

  public static final int linear_image = 2131231686;

  public static final int linear_text = 2131231687;

  public static final int listMode = 2131231688;

  public static final int list_item = 2131231689;

  public static final int ll_border = 2131231697;

  public static final int ll_center = 2131231703;

  public static final int ll_corner = 2131231706;

  public static final int ll_eraser = 2131231707;

  public static final int ll_jpg_format = 2131231716;

  public static final int ll_low = 2131231718;

  public static final int ll_middle = 2131231719;

  public static final int ll_original = 2131231720;

  public static final int ll_paint = 2131231721;

  public static final int ll_png_format = 2131231725;

  public static final int ll_root = 2131231729;

  public static final int ll_stickers_type = 2131231736;

  public static final int ll_vivo = 2131231740;

  public static final int ll_zoom = 2131231742;

  /**
   * The loading fields skip values. loading is 2131231743 and loading_art is 2131231745, while
   * loading_graphic jumps from loading_dream at 2131231747 to 2131231750. Only loading_thumb and
   * loading_thumb_progress, at 2131231758 and 2131231759, are a guaranteed adjacent pair.
   */
  public static final int loading = 2131231743;

  public static final int loading_art = 2131231745;

  public static final int loading_dream = 2131231747;

  public static final int loading_graphic = 2131231750;

  public static final int loading_halo = 2131231751;

  public static final int loading_image = 2131231752;

  public static final int loading_layout = 2131231753;

  public static final int loading_light = 2131231754;

  public static final int loading_simple = 2131231755;

  public static final int loading_tag = 2131231756;

  public static final int loading_thumb = 2131231758;

  public static final int loading_thumb_progress = 2131231759;

  public static final int logo = 2131231761;

  public static final int logo_layout = 2131231765;

  public static final int low_resolution = 2131231770;

  public static final int magnifier_view = 2131231773;

  public static final int main_image = 2131231776;

  public static final int make_again = 2131231777;

  public static final int make_again_icon = 2131231778;

  public static final int manual_btn = 2131231780;

  public static final int manual_layout = 2131231781;

  public static final int manual_text = 2131231782;

  public static final int mask = 2131231783;

  public static final int material_background = 2131231789;

  public static final int media_actions = 2131231790;

  public static final int media_error = 2131231791;

  public static final int media_gif = 2131231792;

  public static final int media_iv = 2131231793;

  public static final int media_video = 2131231794;

  /**
   * media_actions through media_web_gif fill 2131231790 to 2131231796 without holes, seven fields,
   * so any value in that range maps to exactly one of them.
   */
  public static final int media_view = 2131231795;

  public static final int media_web_gif = 2131231796;

  public static final int medium = 2131231797;

  public static final int message = 2131231798;

  public static final int message_content_view = 2131231799;

  public static final int middle = 2131231800;

  public static final int middle_resolution = 2131231801;

  /**
   * mirror_bottom_left through mirror_type_3 fill 2131231802 to 2131231814, thirteen values with
   * no holes. mirror_type_1, _2 and _3 are the last three at 2131231812, 2131231813 and
   * 2131231814.
   */
  public static final int mirror_bottom_left = 2131231802;

  public static final int mirror_bottom_right = 2131231803;

  public static final int mirror_layout = 2131231804;

  public static final int mirror_left = 2131231805;

  public static final int mirror_right = 2131231806;

  public static final int mirror_square_bottom_layout = 2131231807;

  public static final int mirror_square_layout = 2131231808;

  public static final int mirror_square_top_layout = 2131231809;

  public static final int mirror_top_left = 2131231810;

  public static final int mirror_top_right = 2131231811;

  public static final int mirror_type_1 = 2131231812;

  public static final int mirror_type_2 = 2131231813;

  public static final int mirror_type_3 = 2131231814;

  public static final int mixed_btn = 2131231815;

  public static final int mixed_list = 2131231816;

  public static final int mode_btn = 2131231817;

  public static final int mode_icon = 2131231818;

  public static final int more_share = 2131231819;

  public static final int msg = 2131231821;

  public static final int multiply = 2131231822;

  public static final int native_ad_view = 2131231827;

  public static final int new_color_panel = 2131231831;

  public static final int no = 2131231833;

  public static final int none = 2131231834;

  public static final int normal = 2131231835;

  public static final int not_show_layout = 2131231836;

  public static final int notification_background = 2131231837;

  public static final int notification_main_column = 2131231838;

  public static final int notification_main_column_container = 2131231839;

  public static final int number_bar = 2131231841;

  public static final int off = 2131231842;

  public static final int offset_size = 2131231843;

  public static final int offset_size_layout = 2131231844;

  public static final int offset_text = 2131231845;

  public static final int ok = 2131231846;

  public static final int okColorButton = 2131231847;

  public static final int old_color_panel = 2131231849;

  public static final int on = 2131231850;

  /**
   * Despite its name, this field is only an int holding 2131231851 and carries no listener
   * behaviour. onDateChanged follows directly at 2131231852.
   */
  public static final int onAttachStateChangeListener = 2131231851;

  public static final int onDateChanged = 2131231852;

  public static final int opacity_btn = 2131231854;

  public static final int opacity_image = 2131231855;

  public static final int opacity_seekbar = 2131231856;

  public static final int opacity_text = 2131231857;

  public static final int original_compare_btn = 2131231863;

  public static final int original_compare_icon = 2131231864;

  public static final int original_resolution = 2131231865;

  public static final int outside = 2131231868;

  public static final int packed = 2131231869;

  /**
   * paint through paint_text are thirteen contiguous values, 2131231870 to 2131231882, and parent
   * follows at 2131231883. A range check from paint to paint_text therefore matches only fields
   * whose names start with paint.
   */
  public static final int paint = 2131231870;

  public static final int paint_btn_layout = 2131231871;

  public static final int paint_color_list = 2131231872;

  public static final int paint_eraser = 2131231873;

  public static final int paint_font_list = 2131231874;

  public static final int paint_gestureView = 2131231875;

  public static final int paint_layout = 2131231876;

  public static final int paint_size = 2131231877;

  public static final int paint_size_layout = 2131231878;

  public static final int paint_stokewidth_seekbar = 2131231879;

  public static final int paint_stokewidth_seekbar_layout = 2131231880;

  public static final int paint_stokewidth_seekbar_touch_layout = 2131231881;

  public static final int paint_text = 2131231882;

  public static final int parent = 2131231883;

  public static final int parentPanel = 2131231884;

  public static final int percent = 2131231886;

  public static final int pic = 2131231889;

  public static final int pivot = 2131231893;

  public static final int primary = 2131231901;

  public static final int prime = 2131231902;

  public static final int prime_banner_close = 2131231903;

  public static final int prime_banner_layout = 2131231904;

  public static final int prime_icon = 2131231905;

  public static final int prime_icon_layout = 2131231906;

  public static final int prime_unlock = 2131231910;

  public static final int profile_image = 2131231920;

  /**
   * 2131231922 falls between progress (2131231921) and progress_bar (2131231923) and matches no
   * field. progress_circular and progress_horizontal follow at 2131231924 and 2131231925.
   */
  public static final int progress = 2131231921;

  public static final int progress_bar = 2131231923;

  public static final int progress_circular = 2131231924;

  public static final int progress_horizontal = 2131231925;

  /**
   * quality1 to quality3 take 2131231930 to 2131231932 in order, so qualityN minus quality1 gives
   * N − 1 for N from 1 to 3.
   */
  public static final int quality1 = 2131231930;

  public static final int quality2 = 2131231931;

  public static final int quality3 = 2131231932;

  public static final int radial_image = 2131231934;

  public static final int radial_text = 2131231935;

  public static final int radio = 2131231937;

  /**
   * Five contiguous values from 2131231941 to 2131231945, so rate_star_1 + (n − 1) gives star n
   * for n from 1 to 5. rating_bar sits right after the fifth at 2131231946.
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

  public static final int redSeekBar = 2131231962;

  public static final int redToolTip = 2131231963;

  public static final int redo_btn = 2131231966;

  public static final int redo_layout = 2131231967;

  public static final int remove_ad = 2131231968;

  public static final int repair_btn = 2131231971;

  public static final int repair_image = 2131231972;

  public static final int repair_layout = 2131231973;

  public static final int repair_text = 2131231974;

  public static final int reset_btn = 2131231975;

  public static final int reset_msg = 2131231976;

  public static final int resource_viewpage = 2131231978;

  public static final int reward_unlock = 2131231981;

  public static final int right = 2131231982;

  public static final int right_icon = 2131231983;

  public static final int right_side = 2131231984;

  public static final int rl = 2131231985;

  public static final int root = 2131231993;

  /**
   * rotate_back_to_type through rotate_seekbar_touch_layout are eight contiguous values,
   * 2131231996 to 2131232003, crossing 2131232000 at rotate_panel. row_two then jumps to
   * 2131232006.
   */
  public static final int rotate_back_to_type = 2131231996;

  public static final int rotate_ccw = 2131231997;

  public static final int rotate_cw = 2131231998;

  public static final int rotate_degree_text = 2131231999;

  public static final int rotate_panel = 2131232000;

  public static final int rotate_seekbar = 2131232001;

  public static final int rotate_seekbar_layout = 2131232002;

  public static final int rotate_seekbar_touch_layout = 2131232003;

  public static final int row_two = 2131232006;

  public static final int saturation_image = 2131232028;

  public static final int saturation_text = 2131232030;

  public static final int save = 2131232031;

  public static final int save_btn = 2131232032;

  public static final int save_format = 2131232033;

  public static final int save_quality = 2131232035;

  public static final int screen = 2131232053;

  public static final int scrollIndicatorDown = 2131232054;

  public static final int scrollIndicatorUp = 2131232055;

  public static final int scrollView = 2131232056;

  /**
   * search_badge through search_voice_btn are ten contiguous values, 2131232057 to 2131232066. Any
   * number in that range matches exactly one search field.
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

  public static final int seekbar_border = 2131232073;

  public static final int seekbar_border_touch_layout = 2131232074;

  public static final int seekbar_corner = 2131232075;

  public static final int seekbar_corner_touch_layout = 2131232076;

  public static final int select_dialog_listview = 2131232081;

  public static final int shape_btn = 2131232096;

  public static final int shape_list = 2131232097;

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
   * star_n and star_n_slt interleave, so the plain fields step by two: star_n = 2131232205 + 2(n −
   * 1), which gives star_3 = 2131232209. star_n_slt is star_n + 1, for example star_5_slt =
   * 2131232214.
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

  public static final int sticker_item_layout = 2131232217;

  public static final int sticker_pager = 2131232219;

  public static final int sticker_panel = 2131232220;

  public static final int stickers_list = 2131232231;

  public static final int stickers_type_list = 2131232232;

  public static final int submenuarrow = 2131232238;

  public static final int submit_area = 2131232239;

  public static final int tabMode = 2131232245;

  public static final int tab_layout = 2131232249;

  /**
   * The tag fields run from 2131232254 to 2131232270, but 2131232262 and 2131232265 fall inside
   * that range and match no field. A range test alone would accept those two numbers.
   */
  public static final int tag_accessibility_actions = 2131232254;

  public static final int tag_accessibility_clickable_spans = 2131232255;

  public static final int tag_accessibility_heading = 2131232256;

  public static final int tag_accessibility_pane_title = 2131232257;

  public static final int tag_item_layout = 2131232258;

  public static final int tag_on_apply_window_listener = 2131232259;

  public static final int tag_on_receive_content_listener = 2131232260;

  public static final int tag_on_receive_content_mime_types = 2131232261;

  public static final int tag_screen_reader_focusable = 2131232263;

  public static final int tag_state_description = 2131232264;

  public static final int tag_sticker_panel = 2131232266;

  public static final int tag_transition_group = 2131232267;

  public static final int tag_unhandled_key_event_manager = 2131232268;

  public static final int tag_unhandled_key_listeners = 2131232269;

  public static final int tag_window_insets_animation_callback = 2131232270;

  /**
   * text, text2, textSpacerNoButtons and textSpacerNoTitle are 2131232286 to 2131232289.
   * 2131232290 is unused, and textWatcher is 2131232291.
   */
  public static final int text = 2131232286;

  public static final int text2 = 2131232287;

  public static final int textSpacerNoButtons = 2131232288;

  public static final int textSpacerNoTitle = 2131232289;

  public static final int textWatcher = 2131232291;

  public static final int text_clear = 2131232304;

  public static final int text_color = 2131232305;

  public static final int text_confirm = 2131232306;

  public static final int text_font = 2131232307;

  public static final int text_hex_wrapper = 2131232310;

  public static final int text_input = 2131232311;

  public static final int text_sticker_edit_layout = 2131232319;

  public static final int text_sticker_panel = 2131232320;

  /**
   * tilt_shift_blur_seekbar through tilt_shift_panel_layout are six contiguous values, 2131232332
   * to 2131232337, and the next field starts straight after them.
   */
  public static final int tilt_shift_blur_seekbar = 2131232332;

  public static final int tilt_shift_blur_seekbar_layout = 2131232333;

  public static final int tilt_shift_blur_seekbar_touch_layout = 2131232334;

  public static final int tilt_shift_blur_text = 2131232335;

  public static final int tilt_shift_panel = 2131232336;

  public static final int tilt_shift_panel_layout = 2131232337;

  /**
   * 2131232338 follows tilt_shift_panel_layout (2131232337), and the three mivavan fields run to
   * 2131232340 before time at 2131232341. This run sits among the t names of the list rather than
   * where its own name would sort.
   */
  public static final int mivavan_icon = 2131232338;

  public static final int mivavan_linear = 2131232339;

  public static final int mivavan_radial = 2131232340;

  public static final int time = 2131232341;

  public static final int title = 2131232346;

  public static final int titleDividerNoCustom = 2131232347;

  public static final int title_recycler = 2131232351;

  public static final int title_template = 2131232352;

  public static final int title_text = 2131232353;

  public static final int tone_image = 2131232357;

  public static final int tone_text = 2131232366;

  public static final int tools = 2131232368;

  public static final int top = 2131232369;

  public static final int topPanel = 2131232370;

  public static final int top_bar = 2131232371;

  public static final int top_view = 2131232374;

  public static final int touch_btn = 2131232375;

  public static final int touch_icon = 2131232376;

  public static final int tv_doodle_eraser = 2131232393;

  public static final int tv_doodle_paint = 2131232394;

  public static final int tv_filter_group_class = 2131232397;

  public static final int tv_filter_group_name = 2131232398;

  public static final int tv_filter_group_size = 2131232399;

  public static final int tv_got_it = 2131232404;

  public static final int tv_name = 2131232411;

  public static final int tv_save_path = 2131232415;

  public static final int tv_tag = 2131232421;

  public static final int twitter = 2131232427;

  public static final int unchecked = 2131232429;

  public static final int undo_btn = 2131232431;

  public static final int undo_layout = 2131232432;

  public static final int uniform = 2131232433;

  public static final int up = 2131232434;

  public static final int update = 2131232435;

  /**
   * The four utv icon fields are contiguous, 2131232437 to 2131232440, in the order bottom, left,
   * right, top. vertical follows at 2131232442 after a one-value gap.
   */
  public static final int utvBottomIconView = 2131232437;

  public static final int utvLeftIconView = 2131232438;

  public static final int utvRightIconView = 2131232439;

  public static final int utvTopIconView = 2131232440;

  public static final int vertical = 2131232442;

  public static final int vertical_mirror = 2131232443;

  public static final int view_root = 2131232472;

  public static final int view_root_bitmapview = 2131232473;

  public static final int view_root_gesture = 2131232474;

  public static final int view_root_gesture_bitmapview = 2131232475;

  public static final int view_tree_view_model_store_owner = 2131232476;

  /**
   * vignette_back_to_type through vignette_seekbar_touch_layout are seven contiguous values,
   * 2131232478 to 2131232484. visible comes after the unused 2131232485, at 2131232486.
   */
  public static final int vignette_back_to_type = 2131232478;

  public static final int vignette_feather = 2131232479;

  public static final int vignette_intensity = 2131232480;

  public static final int vignette_panel = 2131232481;

  public static final int vignette_seekbar = 2131232482;

  public static final int vignette_seekbar_layout = 2131232483;

  public static final int vignette_seekbar_touch_layout = 2131232484;

  public static final int visible = 2131232486;

  public static final int watch_video = 2131232488;

  public static final int watch_video_layout = 2131232489;

  public static final int whatsapp = 2131232491;

  public static final int wide = 2131232498;

  public static final int work_space = 2131232503;

  public static final int wrap = 2131232504;

  public static final int wrap_content = 2131232505;

  public static final int yes = 2131232506;

  public static final int zoom_btn = 2131232507;

  public static final int zoom_layout = 2131232508;

  /**
   * Highest value in the class, 2131232510, reached after skipping 2131232509 following
   * zoom_layout. The span from the first field is 1692, so 1693 values would fit, but only 744 are
   * used.
   */
  public static final int zoom_text = 2131232510;
}

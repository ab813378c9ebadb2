/*
 * Gives fixed int names to view id values so other code can refer to views through constants. The
 * fields fall into two blocks: the first 51 take their values from the same-named fields of R.id,
 * where R resolves to a class in package app.res2 because the file has no imports, and the
 * remaining 313 are hexadecimal literals. There are no methods and no mutable state; every field
 * is public static final, so each value is fixed once the class is initialized and callers can
 * only read it. A literal in the second block never depends on R.id, so it keeps its number
 * whatever R.id holds.
 */
package app.res2;

// Resource ids of the app's views and layouts.
public final class ViewIds {
    /**
     * Each field here reads the R.id field of exactly the same name, so removing or renaming that
     * R.id field stops this line from compiling. These fields count as compile-time constants,
     * usable as switch case labels and written by the compiler straight into the classes that read
     * them, only if the R.id fields they read are constant variables themselves. The block follows
     * no sort order, so a new entry can go anywhere in it.
     */
    public static final int Atmosphere = R.id.Atmosphere;
    public static final int ALLSeekbar = R.id.ALLSeekbar;
    public static final int ALLSeekbarL = R.id.ALLSeekbarL;
    public static final int FifthSeekbar = R.id.FifthSeekbar;
    public static final int FifthSeekbarL = R.id.FifthSeekbarL;
    public static final int FifthText = R.id.FifthText;
    public static final int SecondSeekbar = R.id.SecondSeekbar;
    public static final int SecondSeekbarL = R.id.SecondSeekbarL;
    public static final int SecondText = R.id.SecondText;
    public static final int ThirdSeekbar = R.id.ThirdSeekbar;


    public static final int ThirdSeekbarL = R.id.ThirdSeekbarL;
    public static final int ThirdText = R.id.ThirdText;
    public static final int Tool = R.id.Tool;
    public static final int VagueView = R.id.VagueView;
    public static final int FirstSeekbar = R.id.FirstSeekbar;
    public static final int FirstSeekbarL = R.id.FirstSeekbarL;
    public static final int FirstText = R.id.FirstText;
    public static final int FourthSeekbar = R.id.FourthSeekbar;
    public static final int FourthSeekbarL = R.id.FourthSeekbarL;
    public static final int FourthText = R.id.FourthText;
    public static final int Halo = R.id.Halo;
    public static final int Itemtext = R.id.Itemtext;
    public static final int IvOpen = R.id.IvOpen;
    public static final int IvRedo = R.id.IvRedo;
    public static final int IvUndo = R.id.IvUndo;
    public static final int Rl = R.id.Rl;
    public static final int RvABtn = R.id.RvABtn;
    public static final int RvBBtn = R.id.RvBBtn;
    public static final int RvCBtn = R.id.RvCBtn;
    public static final int RvDBtn = R.id.RvDBtn;
    public static final int RvHaloBtn = R.id.RvHaloBtn;
    public static final int RvL = R.id.RvL;
    public static final int RvMBtn = R.id.RvMBtn;
    public static final int Rv2Btn = R.id.Rv2Btn;
    /**
     * Names in this block keep the exact spelling and case of their R.id counterparts, as back_btn
     * and SC_bg show, because the right-hand side must name an existing R.id field.
     */
    public static final int back_btn = R.id.back_btn;
    public static final int Basics = R.id.Basics;
    public static final int Chromatism = R.id.Chromatism;
    public static final int SC_bg = R.id.SC_bg;
    public static final int SC_iv = R.id.SC_iv;
    public static final int TextL = R.id.TextL;
    public static final int cover_view = R.id.cover_view;
    public static final int undo_layout = R.id.undo_layout;
    public static final int dv = R.id.dv;
    public static final int effectNull = R.id.effectNull;
    public static final int material = R.id.material;
    public static final int prime_icon = R.id.prime_icon;
    public static final int sideLL = R.id.sideLL;
    public static final int loading_image = R.id.loading_image;
    public static final int ic_confirm = R.id.ic_confirm;
    public static final int ic_close = R.id.ic_close;
    public static final int seekbarNum = R.id.seekbarNum;

    /**
     * From here to the end each value is a literal, so it is a compile-time constant that the
     * compiler writes into every class reading it; changing a number here reaches only code that
     * is recompiled. The block runs from 0x7f080062 to 0x7f0806fa, a span of 1689 values of which
     * 313 are used. Values rise strictly as names go in character-code order, where digits sort
     * below uppercase letters, uppercase below the underscore and the underscore below lowercase
     * letters, so no two entries here share a value.
     */
    public static final int accessibility_action_clickable_span = 0x7f080062;
    public static final int accessibility_custom_action_0 = 0x7f080063;
    public static final int accessibility_custom_action_1 = 0x7f080064;
    /**
     * Names compare one character at a time, so _1 comes before _10 because it is a prefix of it,
     * and every _1x name comes before _2 because '1' is below '2'. The 32 custom actions therefore
     * fill 0x7f080063 to 0x7f080082 without a gap, in the order 0, 1, 10 to 19, 2, 20 to 29, 3,
     * 30, 31, then 4 to 9.
     */
    public static final int accessibility_custom_action_10 = 0x7f080065;
    public static final int accessibility_custom_action_11 = 0x7f080066;
    public static final int accessibility_custom_action_12 = 0x7f080067;
    public static final int accessibility_custom_action_13 = 0x7f080068;
    public static final int accessibility_custom_action_14 = 0x7f080069;
    public static final int accessibility_custom_action_15 = 0x7f08006a;
    public static final int accessibility_custom_action_16 = 0x7f08006b;
    public static final int accessibility_custom_action_17 = 0x7f08006c;
    public static final int accessibility_custom_action_18 = 0x7f08006d;
    public static final int accessibility_custom_action_19 = 0x7f08006e;
    public static final int accessibility_custom_action_2 = 0x7f08006f;
    public static final int accessibility_custom_action_20 = 0x7f080070;
    public static final int accessibility_custom_action_21 = 0x7f080071;
    public static final int accessibility_custom_action_22 = 0x7f080072;
    public static final int accessibility_custom_action_23 = 0x7f080073;
    public static final int accessibility_custom_action_24 = 0x7f080074;
    public static final int accessibility_custom_action_25 = 0x7f080075;
    public static final int accessibility_custom_action_26 = 0x7f080076;
    public static final int accessibility_custom_action_27 = 0x7f080077;
    public static final int accessibility_custom_action_28 = 0x7f080078;
    public static final int accessibility_custom_action_29 = 0x7f080079;
    public static final int accessibility_custom_action_3 = 0x7f08007a;
    public static final int accessibility_custom_action_30 = 0x7f08007b;
    public static final int accessibility_custom_action_31 = 0x7f08007c;
    public static final int accessibility_custom_action_4 = 0x7f08007d;
    public static final int accessibility_custom_action_5 = 0x7f08007e;
    public static final int accessibility_custom_action_6 = 0x7f08007f;
    public static final int accessibility_custom_action_7 = 0x7f080080;
    public static final int accessibility_custom_action_8 = 0x7f080081;
    public static final int accessibility_custom_action_9 = 0x7f080082;
    /**
     * action0 precedes action_bar at 0x7f080084 because the digit '0' sorts below the underscore.
     * actions at 0x7f080095 comes after every action_ name because '_' sorts below 's'.
     */
    public static final int action0 = 0x7f080083;
    public static final int action_bar = 0x7f080084;
    public static final int action_bar_activity_content = 0x7f080085;
    public static final int action_bar_container = 0x7f080086;
    public static final int action_bar_root = 0x7f080087;
    public static final int action_bar_spinner = 0x7f080088;
    public static final int action_bar_subtitle = 0x7f080089;
    public static final int action_bar_title = 0x7f08008a;
    public static final int action_container = 0x7f08008b;
    public static final int action_context_bar = 0x7f08008c;
    public static final int action_divider = 0x7f08008d;
    public static final int action_image = 0x7f08008e;
    public static final int action_menu_divider = 0x7f08008f;
    public static final int action_menu_presenter = 0x7f080090;
    public static final int action_mode_bar = 0x7f080091;
    public static final int action_mode_bar_stub = 0x7f080092;
    public static final int action_mode_close_button = 0x7f080093;
    public static final int action_text = 0x7f080094;
    public static final int actions = 0x7f080095;
    public static final int activity_chooser_view_content = 0x7f080096;
    public static final int ad_layout = 0x7f080097;
    public static final int ad_notification_view = 0x7f080098;
    public static final int ad_root_layout = 0x7f080099;
    /**
     * add at 0x7f08009a follows the three ad_ names because '_' sorts below 'd'. The next entry,
     * alertTitle, jumps to 0x7f0800b0, leaving 21 values in between with no field here, so the
     * literals are not one contiguous run and no value can be worked out from its neighbours.
     */
    public static final int add = 0x7f08009a;
    public static final int alertTitle = 0x7f0800b0;
    public static final int async = 0x7f0800b9;
    public static final int back_to_home = 0x7f0800ca;
    public static final int back_up = 0x7f0800cf;
    public static final int background = 0x7f0800d1;
    public static final int barrier = 0x7f0800da;
    public static final int blocking = 0x7f080103;
    public static final int body = 0x7f08011b;
    public static final int bottom = 0x7f080124;
    public static final int bt_continue = 0x7f080139;
    /**
     * buttonLayout and buttonPanel first differ at 'L' and 'P' and take the consecutive values
     * 0x7f08018a and 0x7f08018b. The step back to bt_continue at 0x7f080139 skips 80 values.
     */
    public static final int buttonLayout = 0x7f08018a;
    public static final int buttonPanel = 0x7f08018b;
    public static final int cancel = 0x7f080190;
    public static final int cancel_action = 0x7f080192;
    public static final int cb_not_show = 0x7f080198;
    public static final int chains = 0x7f08019c;
    public static final int chaye_ad_loading = 0x7f08019e;
    public static final int checkbox = 0x7f0801a2;
    public static final int checked = 0x7f0801a3;
    public static final int chronometer = 0x7f0801a6;
    public static final int close = 0x7f0801b3;
    public static final int coin_layout = 0x7f0801b6;
    public static final int coin_text = 0x7f0801b7;
    public static final int content = 0x7f0801ce;
    public static final int contentPanel = 0x7f0801cf;
    public static final int contentView = 0x7f0801d0;
    /**
     * content_layout at 0x7f0801d1 comes after contentPanel and contentView because both uppercase
     * letters sort below the underscore, so after a shared prefix a name continuing with '_' lands
     * after any camel-case sibling.
     */
    public static final int content_layout = 0x7f0801d1;
    public static final int cta = 0x7f0801f9;
    public static final int cta_layout = 0x7f0801fa;
    public static final int custom = 0x7f08020d;
    public static final int customPanel = 0x7f08020e;
    public static final int dataBinding = 0x7f08021a;
    public static final int decor_content_parent = 0x7f08021e;
    public static final int default_activity_button = 0x7f080220;
    public static final int default_launcher_container_1 = 0x7f080221;
    public static final int default_launcher_logo = 0x7f080222;
    public static final int default_launcher_tap_1 = 0x7f080223;
    public static final int default_launcher_tap_1_tv = 0x7f080224;
    public static final int default_launcher_tap_2 = 0x7f080225;
    public static final int delete = 0x7f080226;
    public static final int delete_msg = 0x7f080229;
    public static final int detail_text = 0x7f08022c;
    public static final int detail_title = 0x7f08022d;
    public static final int dialog_button = 0x7f08022e;
    public static final int dimensions = 0x7f080230;
    public static final int direct = 0x7f080231;
    public static final int divider = 0x7f080235;
    public static final int edit_query = 0x7f080259;
    public static final int end = 0x7f080266;
    public static final int end_padder = 0x7f080267;
    public static final int exit = 0x7f08026c;
    public static final int exit_msg = 0x7f08026e;
    public static final int expand_activities_button = 0x7f08026f;
    public static final int expanded_menu = 0x7f080270;
    public static final int facebook = 0x7f080279;
    public static final int fl_root = 0x7f0802d0;
    public static final int forever = 0x7f0802e7;
    public static final int frame_ad_layout = 0x7f0802ea;
    public static final int go_rate = 0x7f080305;
    public static final int go_rate_text = 0x7f080306;
    public static final int go_to_gp = 0x7f080308;
    /**
     * gone at 0x7f08030a follows go_rate, go_rate_text and go_to_gp because, after the shared
     * 'go', the underscore sorts below 'n'. google_tip comes right after gone because 'n' is below
     * 'o'.
     */
    public static final int gone = 0x7f08030a;
    public static final int google_tip = 0x7f08030b;
    public static final int group_divider = 0x7f080315;
    public static final int guide_set_default_view = 0x7f080317;
    public static final int headline = 0x7f08031a;
    public static final int home = 0x7f08031e;
    public static final int horizontal = 0x7f080321;
    public static final int icon = 0x7f08035d;
    public static final int icon_group = 0x7f08035e;
    public static final int image = 0x7f080364;
    public static final int info = 0x7f080374;
    public static final int inside = 0x7f080375;
    public static final int instagram = 0x7f080376;
    public static final int invisible = 0x7f08037c;
    public static final int italic = 0x7f08037d;
    public static final int item_touch_helper_previous_elevation = 0x7f080382;
    public static final int iv_background = 0x7f080385;
    public static final int iv_finger = 0x7f080398;
    public static final int iv_foreground = 0x7f08039a;
    public static final int iv_logo = 0x7f0803a2;
    public static final int later = 0x7f0803b5;
    public static final int layout = 0x7f0803b6;
    public static final int left = 0x7f0803bb;
    public static final int line1 = 0x7f0803c0;
    public static final int line3 = 0x7f0803c1;
    public static final int listMode = 0x7f0803c8;
    public static final int list_item = 0x7f0803c9;
    public static final int ll_center = 0x7f0803d7;
    public static final int ll_jpg_format = 0x7f0803e4;
    public static final int ll_low = 0x7f0803e6;
    public static final int ll_middle = 0x7f0803e7;
    public static final int ll_original = 0x7f0803e8;
    public static final int ll_png_format = 0x7f0803ed;
    public static final int ll_root = 0x7f0803f1;
    public static final int ll_vivo = 0x7f0803fc;
    public static final int ll_zoom = 0x7f0803fe;
    public static final int loading = 0x7f0803ff;
    public static final int logo = 0x7f080411;
    public static final int low_resolution = 0x7f08041a;
    public static final int magnifier_view = 0x7f08041d;
    public static final int make_again = 0x7f080421;
    public static final int make_again_icon = 0x7f080422;
    public static final int material_background = 0x7f08042d;
    public static final int media_actions = 0x7f08042e;
    public static final int media_error = 0x7f08042f;
    public static final int media_gif = 0x7f080430;
    public static final int media_iv = 0x7f080431;
    public static final int media_video = 0x7f080432;
    public static final int media_view = 0x7f080433;
    public static final int media_web_gif = 0x7f080434;
    /**
     * medium at 0x7f080435 comes after all the media_ names, since 'media_' and 'mediu' first
     * differ at '_' versus 'u'.
     */
    public static final int medium = 0x7f080435;
    public static final int message = 0x7f080436;
    public static final int message_content_view = 0x7f080437;
    public static final int middle = 0x7f080438;
    public static final int middle_resolution = 0x7f080439;
    public static final int more_share = 0x7f08044b;
    public static final int msg = 0x7f08044d;
    public static final int multiply = 0x7f08044e;
    public static final int native_ad_view = 0x7f080453;
    public static final int no = 0x7f080459;
    public static final int none = 0x7f08045a;
    public static final int normal = 0x7f08045b;
    public static final int not_show_layout = 0x7f08045c;
    public static final int notification_background = 0x7f08045d;
    public static final int notification_main_column = 0x7f08045e;
    public static final int notification_main_column_container = 0x7f08045f;
    public static final int number_bar = 0x7f080461;
    public static final int off = 0x7f080462;
    public static final int on = 0x7f08046a;
    public static final int onAttachStateChangeListener = 0x7f08046b;
    public static final int onDateChanged = 0x7f08046c;
    public static final int original_resolution = 0x7f080479;
    public static final int outside = 0x7f08047c;
    public static final int packed = 0x7f08047d;
    public static final int parent = 0x7f08048b;
    public static final int parentPanel = 0x7f08048c;
    public static final int percent = 0x7f08048e;
    public static final int pic = 0x7f080491;
    public static final int pivot = 0x7f080495;
    public static final int primary = 0x7f08049d;
    /**
     * prime at 0x7f08049e follows primary at 0x7f08049d because 'prima' and 'prime' differ at 'a'
     * versus 'e', and prime_unlock at 0x7f0804a6 comes after both because prime is its prefix.
     */
    public static final int prime = 0x7f08049e;
    public static final int prime_unlock = 0x7f0804a6;
    public static final int profile_image = 0x7f0804b0;
    public static final int progress = 0x7f0804b1;
    public static final int progress_circular = 0x7f0804b4;
    public static final int progress_horizontal = 0x7f0804b5;
    public static final int quality1 = 0x7f0804ba;
    public static final int quality2 = 0x7f0804bb;
    public static final int quality3 = 0x7f0804bc;
    public static final int radio = 0x7f0804c1;
    public static final int rate_star_1 = 0x7f0804c5;
    public static final int rate_star_2 = 0x7f0804c6;
    public static final int rate_star_3 = 0x7f0804c7;
    public static final int rate_star_4 = 0x7f0804c8;
    public static final int rate_star_5 = 0x7f0804c9;
    /**
     * rating_bar at 0x7f0804ca follows the five rate_star_ entries at 0x7f0804c5 to 0x7f0804c9
     * because 'rate' sorts below 'rati'.
     */
    public static final int rating_bar = 0x7f0804ca;
    public static final int recommend_close = 0x7f0804d3;
    public static final int recommend_logo = 0x7f0804d4;
    public static final int recommend_logo_title = 0x7f0804d5;
    public static final int recommend_sum = 0x7f0804d6;
    public static final int recommend_title = 0x7f0804d7;
    public static final int remove_ad = 0x7f0804e0;
    public static final int reset_msg = 0x7f0804e8;
    public static final int reward_unlock = 0x7f0804ed;
    public static final int right = 0x7f0804ee;
    public static final int right_icon = 0x7f0804ef;
    public static final int right_side = 0x7f0804f0;
    public static final int row_two = 0x7f080506;
    public static final int save = 0x7f08051f;
    public static final int save_format = 0x7f080521;
    public static final int save_quality = 0x7f080523;
    public static final int screen = 0x7f080535;
    public static final int scrollIndicatorDown = 0x7f080536;
    public static final int scrollIndicatorUp = 0x7f080537;
    public static final int scrollView = 0x7f080538;
    public static final int search_badge = 0x7f080539;
    public static final int search_bar = 0x7f08053a;
    public static final int search_button = 0x7f08053b;
    public static final int search_close_btn = 0x7f08053c;
    public static final int search_edit_frame = 0x7f08053d;
    public static final int search_go_btn = 0x7f08053e;
    public static final int search_mag_icon = 0x7f08053f;
    public static final int search_plate = 0x7f080540;
    public static final int search_src_text = 0x7f080541;
    public static final int search_voice_btn = 0x7f080542;
    public static final int secondary = 0x7f080545;
    public static final int select_dialog_listview = 0x7f080551;
    public static final int shortcut = 0x7f080573;
    public static final int spacer = 0x7f08059f;
    public static final int split_action_bar = 0x7f0805c4;
    public static final int spread = 0x7f0805c5;
    public static final int spread_inside = 0x7f0805c6;
    public static final int src_atop = 0x7f0805c9;
    public static final int src_in = 0x7f0805ca;
    public static final int src_over = 0x7f0805cb;
    public static final int standard = 0x7f0805cc;
    /**
     * Each star_N is followed at once by star_N_slt with the next value, since star_N is a prefix
     * of star_N_slt, so the ten entries fill 0x7f0805cd to 0x7f0805d6. start at 0x7f0805d7 comes
     * after all ten because '_' sorts below 't'.
     */
    public static final int star_1 = 0x7f0805cd;
    public static final int star_1_slt = 0x7f0805ce;
    public static final int star_2 = 0x7f0805cf;
    public static final int star_2_slt = 0x7f0805d0;
    public static final int star_3 = 0x7f0805d1;
    public static final int star_3_slt = 0x7f0805d2;
    public static final int star_4 = 0x7f0805d3;
    public static final int star_4_slt = 0x7f0805d4;
    public static final int star_5 = 0x7f0805d5;
    public static final int star_5_slt = 0x7f0805d6;
    public static final int start = 0x7f0805d7;
    public static final int status_bar_latest_event_content = 0x7f0805d8;
    public static final int submenuarrow = 0x7f0805ee;
    public static final int submit_area = 0x7f0805ef;
    public static final int tabMode = 0x7f0805f5;
    /**
     * The tag_ entries run almost in sequence from 0x7f0805fe to 0x7f08060e but skip 0x7f080602,
     * 0x7f080606, 0x7f080609 and 0x7f08060a, so even inside a run of neighbouring names not every
     * value has a field here.
     */
    public static final int tag_accessibility_actions = 0x7f0805fe;
    public static final int tag_accessibility_clickable_spans = 0x7f0805ff;
    public static final int tag_accessibility_heading = 0x7f080600;
    public static final int tag_accessibility_pane_title = 0x7f080601;
    public static final int tag_on_apply_window_listener = 0x7f080603;
    public static final int tag_on_receive_content_listener = 0x7f080604;
    public static final int tag_on_receive_content_mime_types = 0x7f080605;
    public static final int tag_screen_reader_focusable = 0x7f080607;
    public static final int tag_state_description = 0x7f080608;
    public static final int tag_transition_group = 0x7f08060b;
    public static final int tag_unhandled_key_event_manager = 0x7f08060c;
    public static final int tag_unhandled_key_listeners = 0x7f08060d;
    public static final int tag_window_insets_animation_callback = 0x7f08060e;
    public static final int text = 0x7f08061e;
    /**
     * text2 at 0x7f08061f precedes textSpacerNoButtons because the digit '2' sorts below 'S'.
     * textWatcher at 0x7f080623 skips 0x7f080622 after textSpacerNoTitle.
     */
    public static final int text2 = 0x7f08061f;
    public static final int textSpacerNoButtons = 0x7f080620;
    public static final int textSpacerNoTitle = 0x7f080621;
    public static final int textWatcher = 0x7f080623;
    public static final int time = 0x7f080655;
    public static final int title = 0x7f08065a;
    public static final int titleDividerNoCustom = 0x7f08065b;
    public static final int title_template = 0x7f080660;
    public static final int top = 0x7f080671;
    public static final int topPanel = 0x7f080672;
    public static final int tv_got_it = 0x7f080694;
    public static final int tv_name = 0x7f08069b;
    public static final int tv_save_path = 0x7f08069f;
    public static final int twitter = 0x7f0806ab;
    public static final int unchecked = 0x7f0806ad;
    public static final int uniform = 0x7f0806b1;
    public static final int up = 0x7f0806b2;
    public static final int update = 0x7f0806b3;
    /**
     * utvBottomIconView comes after update because 'up' sorts below 'ut', and 0x7f0806b4 between
     * them is skipped. The four utv entries take 0x7f0806b5 to 0x7f0806b8 in Bottom, Left, Right,
     * Top order, which is their alphabetical order.
     */
    public static final int utvBottomIconView = 0x7f0806b5;
    public static final int utvLeftIconView = 0x7f0806b6;
    public static final int utvRightIconView = 0x7f0806b7;
    public static final int utvTopIconView = 0x7f0806b8;
    /**
     * vagueViewL here and VagueView in the R.id block are separate fields, because Java names are
     * case-sensitive. This one is a literal and does not read R.id.
     */
    public static final int vagueViewL = 0x7f0806b9;
    public static final int vertical = 0x7f0806ba;
    public static final int view_tree_view_model_store_owner = 0x7f0806dc;
    public static final int visible = 0x7f0806e6;
    public static final int whatsapp = 0x7f0806eb;
    public static final int wrap = 0x7f0806f8;
    public static final int wrap_content = 0x7f0806f9;
    /**
     * yes is the last name in character order and holds the largest value in the block,
     * 0x7f0806fa. A new literal placed after it keeps the block's ascending order only if its
     * value is higher.
     */
    public static final int yes = 0x7f0806fa;
}

/*
 * Maps a fixed set of names to int identifiers through public static final fields on one final
 * class. Most fields take an int literal on their own declaration, so they are compile-time
 * constants that javac copies into each class that reads them. Thirty-eight fields are declared
 * without a value and get it in the static initializer at the end. Reads of those go through the
 * field at run time, and the first such read runs that initializer. No method exists and nothing
 * changes after initialization, so no call order applies.
 */
package app.resource.ids;

/**
 * Final, so no subclass can add or hide names. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance carries nothing because every field is static. Every
 * member is a public static final int, so each name has one shared value that nothing can reassign
 * once initialization is done. Java names are case-sensitive, so Rl and rl, or Tool and tools, are
 * separate fields with separate numbers. A slip in case still compiles but yields another name's
 * number.
 */
public final class ResourceIds {
  /**
   * Names run in text order, with capitalised names ahead of lowercase ones, and the values climb
   * with them here. ALLSeekbar is 2131230720, ALLSeekbarL is 2131230721, and then Atmosphere jumps
   * to 2131230723. ALL sorts before Atmosphere because 'L' has a lower character code than 't'.
   * Gaps like the skipped 2131230722 mean a value cannot be worked out by counting fields; read it
   * from its own declaration.
   */
  public static final int ALLSeekbar = 2131230720;

  /**
   * The L-suffixed partner is one higher than its base name, 2131230721 against 2131230720. The
   * pairing exists only in the names and numbers: nothing in the class links the two, so editing
   * one literal leaves the other where it was.
   */
  public static final int ALLSeekbarL = 2131230721;

  public static final int Atmosphere = 2131230723;

  public static final int BasePaint = 2131230724;

  public static final int BaseText = 2131230725;

  public static final int Basics = 2131230726;

  public static final int Chromatism = 2131230728;

  /**
   * Fifth, First, Fourth, Second and Third are placed alphabetically, not by ordinal, so
   * FifthSeekbar (2131230730) comes before FirstSeekbar (2131230733) and SecondSeekbar only
   * appears at 2131230805. Each ordinal has a Seekbar, SeekbarL and Text trio with consecutive
   * values, for example Fifth at 2131230730, 2131230731 and 2131230732. Position in the sequence
   * cannot be read from numeric order.
   */
  public static final int FifthSeekbar = 2131230730;

  public static final int FifthSeekbarL = 2131230731;

  public static final int FifthText = 2131230732;

  public static final int FirstSeekbar = 2131230733;

  public static final int FirstSeekbarL = 2131230734;

  public static final int FirstText = 2131230735;

  public static final int FourthSeekbar = 2131230736;

  public static final int FourthSeekbarL = 2131230737;

  public static final int FourthText = 2131230738;

  /**
   * HSL1 comes before Halo because uppercase 'S' has a lower character code than lowercase 'a'.
   * The values agree: 2131230739, then 2131230740.
   */
  public static final int HSL1 = 2131230739;

  public static final int Halo = 2131230740;

  public static final int Itemtext = 2131230741;

  /**
   * IvEraser, IvOpen, IvPaint, IvRedo and IvUndo hold 2131230742 to 2131230746 in a row. The
   * lowercase iv_eraser and iv_paint further down are different fields with different numbers,
   * 2131231637 and 2131231655. The same goes for redo and undo against IvRedo and IvUndo, so the
   * capitalised and underscored spellings are not interchangeable.
   */
  public static final int IvEraser = 2131230742;

  public static final int IvOpen = 2131230743;

  public static final int IvPaint = 2131230744;

  public static final int IvRedo = 2131230745;

  public static final int IvUndo = 2131230746;

  /**
   * MyView at 2131230748 follows IvUndo at 2131230746, skipping one value. The lowercase myViewL
   * further down is a separate field at 2131231825.
   */
  public static final int MyView = 2131230748;

  /**
   * Each P-number button gets up to three consecutive identifiers, Btn, BtnBG and Btn_prime_icon;
   * for P10 these are 2131230749, 2131230750 and 2131230751. P10 to P14 are listed ahead of P1
   * because the digits '0' to '4' have lower character codes than 'B'. That is why
   * P14Btn_prime_icon ends at 2131230763 and P1Btn only starts at 2131230764.
   */
  public static final int P10Btn = 2131230749;

  public static final int P10BtnBG = 2131230750;

  public static final int P10Btn_prime_icon = 2131230751;

  public static final int P11Btn = 2131230752;

  public static final int P11BtnBG = 2131230753;

  public static final int P11Btn_prime_icon = 2131230754;

  public static final int P12Btn = 2131230755;

  public static final int P12BtnBG = 2131230756;

  public static final int P12Btn_prime_icon = 2131230757;

  public static final int P13Btn = 2131230758;

  public static final int P13BtnBG = 2131230759;

  public static final int P13Btn_prime_icon = 2131230760;

  public static final int P14Btn = 2131230761;

  public static final int P14BtnBG = 2131230762;

  public static final int P14Btn_prime_icon = 2131230763;

  /**
   * P1 has two identifiers rather than three, 2131230764 and 2131230765. P3Btn therefore follows
   * straight on at 2131230766, and the trio pattern resumes from there.
   */
  public static final int P1Btn = 2131230764;

  public static final int P1BtnBG = 2131230765;

  public static final int P3Btn = 2131230766;

  public static final int P3BtnBG = 2131230767;

  public static final int P3Btn_prime_icon = 2131230768;

  public static final int P4Btn = 2131230769;

  public static final int P4BtnBG = 2131230770;

  public static final int P4Btn_prime_icon = 2131230771;

  public static final int P5Btn = 2131230772;

  public static final int P5BtnBG = 2131230773;

  public static final int P5Btn_prime_icon = 2131230774;

  public static final int P6Btn = 2131230775;

  public static final int P6BtnBG = 2131230776;

  public static final int P6Btn_prime_icon = 2131230777;

  public static final int P7Btn = 2131230778;

  public static final int P7BtnBG = 2131230779;

  public static final int P7Btn_prime_icon = 2131230780;

  public static final int P8Btn = 2131230781;

  public static final int P8BtnBG = 2131230782;

  public static final int P8Btn_prime_icon = 2131230783;

  public static final int P9Btn = 2131230784;

  public static final int P9BtnBG = 2131230785;

  public static final int P9Btn_prime_icon = 2131230786;

  /**
   * PaintHardLL, at 2131230787, is a separate field from SeekbarPaintHard at 2131230810. The
   * shared word in the two names creates no link between their values.
   */
  public static final int PaintHardLL = 2131230787;

  /**
   * Rl is 2131230788, while the lowercase rl far below is 2131231985. Which of the two a reader
   * gets depends only on the exact case typed.
   */
  public static final int Rl = 2131230788;

  /**
   * Rv2Btn sorts first because digits have lower codes than uppercase letters. The Rv fields then
   * run without a gap from 2131230789 to RvSC at 2131230798. RvCBtn (2131230792) comes before
   * RvColorBtn (2131230793) because 'B' sorts before 'o', and RvHaloBtn falls between RvDBtn and
   * RvL for the same reason.
   */
  public static final int Rv2Btn = 2131230789;

  public static final int RvABtn = 2131230790;

  public static final int RvBBtn = 2131230791;

  public static final int RvCBtn = 2131230792;

  public static final int RvColorBtn = 2131230793;

  public static final int RvDBtn = 2131230794;

  public static final int RvHaloBtn = 2131230795;

  public static final int RvL = 2131230796;

  public static final int RvMBtn = 2131230797;

  public static final int RvSC = 2131230798;

  /**
   * SCPaint and SCText come before SC_bg and SC_iv because '_' has a higher code than uppercase
   * letters. Together the four take 2131230799 to 2131230802, after which the sequence skips to
   * SecondSeekbar at 2131230805.
   */
  public static final int SCPaint = 2131230799;

  public static final int SCText = 2131230800;

  public static final int SC_bg = 2131230801;

  public static final int SC_iv = 2131230802;

  public static final int SecondSeekbar = 2131230805;

  public static final int SecondSeekbarL = 2131230806;

  public static final int SecondText = 2131230807;

  /**
   * SeekbarL and the three SeekbarPaint fields for Alpha, Hard and Size hold 2131230808 to
   * 2131230811. Each is its own number, so code needing all three paint sliders has to name each
   * one.
   */
  public static final int SeekbarL = 2131230808;

  public static final int SeekbarPaintAlpha = 2131230809;

  public static final int SeekbarPaintHard = 2131230810;

  public static final int SeekbarPaintSize = 2131230811;

  public static final int TextL = 2131230812;

  public static final int ThirdSeekbar = 2131230813;

  public static final int ThirdSeekbarL = 2131230814;

  public static final int ThirdText = 2131230815;

  /**
   * Tool is 2131230816 and tools is 2131232368. VagueView and vagueViewL (2131230817 and
   * 2131232441) are likewise unrelated numbers despite their similar names.
   */
  public static final int Tool = 2131230816;

  public static final int VagueView = 2131230817;

  /**
   * There are thirty-two accessibility_custom_action fields, suffixes 0 to 31, in text order, so
   * the suffix is not an offset from _0. _0 is 2131230819 and _1 is 2131230820, but 2131230821
   * belongs to _10, and _2 only arrives at 2131230831 after _10 to _19. To get the entry for index
   * n, select the field by name instead of adding n to _0's value.
   */
  public static final int accessibility_action_clickable_span = 2131230818;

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
   * _2 lands here at 2131230831, twelve above _0, because _10 to _19 were placed first; the same
   * happens to _3 at 2131230842 after _20 to _29.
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
   * action0 (2131230851) sits before action_bar (2131230852) because '0' has a lower code than
   * '_'. From action_bar to actions at 2131230869 the values run without a gap.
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
   * add, add_custom_sticker_tip and add_layout_blur are 2131230874 to 2131230876.
   * adjust_back_to_type then starts at 2131230878, and another value is skipped between
   * adjust_brightness (2131230879) and adjust_content (2131230881).
   */
  public static final int add = 2131230874;

  public static final int add_custom_sticker_tip = 2131230875;

  public static final int add_layout_blur = 2131230876;

  public static final int adjust_back_to_type = 2131230878;

  public static final int adjust_brightness = 2131230879;

  public static final int adjust_content = 2131230881;

  public static final int adjust_contrast = 2131230882;

  public static final int adjust_height = 2131230883;

  public static final int adjust_layout = 2131230884;

  public static final int adjust_progress_text = 2131230885;

  public static final int adjust_saturation = 2131230886;

  /**
   * adjust_seekbar, adjust_seekbar_layout and adjust_seekbar_touch_layout are 2131230887 to
   * 2131230889. The same seekbar, layout and touch_layout trio with consecutive values appears for
   * frame, paint_stokewidth, rotate, tilt_shift_blur and vignette. decor_alpha and filter_alpha
   * differ: their seekbar_layout fields sit a few values away under decor_seekbar_layout and
   * filter_seekbar_layout.
   */
  public static final int adjust_seekbar = 2131230887;

  public static final int adjust_seekbar_layout = 2131230888;

  public static final int adjust_seekbar_touch_layout = 2131230889;

  public static final int adjust_tone = 2131230890;

  public static final int adjust_value_text = 2131230891;

  public static final int adjust_view = 2131230892;

  public static final int adjust_width = 2131230893;

  public static final int alertTitle = 2131230896;

  /**
   * alwaysHide, alwaysShow and alwaysShowAfterTouch hold 2131230899 to 2131230901. showWhenTouch,
   * which sorts under 's', is far away at 2131232120.
   */
  public static final int alwaysHide = 2131230899;

  public static final int alwaysShow = 2131230900;

  public static final int alwaysShowAfterTouch = 2131230901;

  public static final int apply = 2131230902;

  public static final int art_list = 2131230903;

  public static final int artlist_layout = 2131230904;

  public static final int async = 2131230905;

  public static final int auto = 2131230906;

  /**
   * The auto fields run from auto (2131230906) to auto_prime_icon (2131230914), and auto_text
   * follows at 2131230916 after a skipped value. So auto_text is not auto_prime_icon plus one.
   */
  public static final int auto_blur_seekbar = 2131230907;

  public static final int auto_blur_seekbar_layout = 2131230908;

  public static final int auto_btn = 2131230909;

  public static final int auto_exclude_btn = 2131230910;

  public static final int auto_exclude_layout = 2131230911;

  public static final int auto_exclude_text = 2131230912;

  public static final int auto_layout = 2131230913;

  public static final int auto_prime_icon = 2131230914;

  public static final int auto_text = 2131230916;

  public static final int back_btn = 2131230918;

  public static final int back_to_home = 2131230922;

  public static final int back_to_main = 2131230923;

  public static final int back_to_select_tag = 2131230925;

  public static final int back_to_up = 2131230926;

  /**
   * Declared without an initializer and given 2131230927 in the static initializer at the end of
   * the class. A blank final like this is not a compile-time constant, so other classes read it at
   * run time instead of having the number copied in. The first read runs the static initializer if
   * it has not yet run, and the name cannot be used as a switch case label or annotation value.
   * Java rejects the class unless that initializer assigns it exactly once.
   */
  public static final int back_up;

  /**
   * Also a blank final, set to 2131230929 in the static initializer. It falls between back_up
   * (2131230927) and background_list (2131230932), so its value can only be found by reading that
   * initializer.
   */
  public static final int background;

  /**
   * background_list, background_panel, background_seekbar_layout and background_tab_layout hold
   * 2131230932 to 2131230935. They are plain constants, unlike background just above.
   */
  public static final int background_list = 2131230932;

  public static final int background_panel = 2131230933;

  public static final int background_seekbar_layout = 2131230934;

  public static final int background_tab_layout = 2131230935;

  public static final int banner = 2131230937;

  /**
   * barrier is 2131230938, and the very next declaration, beauty_sticker_view, jumps to
   * 2131230944.
   */
  public static final int barrier = 2131230938;
  public static final int beauty_sticker_view = 2131230944;

  public static final int bending_function_layout = 2131230948;

  /**
   * From bg at 2131230949 to bg_view at 2131230963 the values run without a gap. Within that run,
   * the color, dream, graphic, light and shape fields each have a _text partner exactly one
   * higher, for example bg_dream 2131230954 and bg_dream_text 2131230955.
   */
  public static final int bg = 2131230949;

  public static final int bg_blur_layout = 2131230950;

  public static final int bg_blur_seekbar = 2131230951;

  public static final int bg_color = 2131230952;

  public static final int bg_color_text = 2131230953;

  public static final int bg_dream = 2131230954;

  public static final int bg_dream_text = 2131230955;

  public static final int bg_fragment_layout = 2131230956;

  public static final int bg_graphic = 2131230957;

  public static final int bg_graphic_text = 2131230958;

  public static final int bg_light = 2131230959;

  public static final int bg_light_text = 2131230960;

  public static final int bg_shape = 2131230961;

  public static final int bg_shape_text = 2131230962;

  public static final int bg_view = 2131230963;
  /**
   * big_eyes_gestureView (2131230966) and big_eyes_view (2131230970) are four apart. For slim_face
   * the same pair is two apart (2131232145 and 2131232147), while maView_gestureView (2131231772)
   * sits directly above maView. The gestureView partner of a view cannot be reached by a fixed
   * offset.
   */
  public static final int big_eyes_gestureView = 2131230966;
  public static final int big_eyes_view = 2131230970;

  /**
   * Blank final, set to 2131230978 in the static initializer, one below blocking at 2131230979.
   * Like the other initializer-assigned fields, it is fetched at run time rather than copied into
   * the class that reads it.
   */
  public static final int bitmap;

  public static final int blocking = 2131230979;

  /**
   * blueSeekBar and blueToolTip are consecutive (2131230980, 2131230981), as are the green pair
   * (2131231505, 2131231506) and the red pair (2131231962, 2131231963). The three colours lie far
   * apart only because each is placed by its name.
   */
  public static final int blueSeekBar = 2131230980;

  public static final int blueToolTip = 2131230981;

  public static final int blur_ai = 2131230982;

  public static final int blur_ai_select = 2131230983;

  /**
   * blur_circle, blur_circle_prime_icon and blur_circle_select are 2131230984 to 2131230986.
   * blur_classic has only the plain and _select fields (2131230987, 2131230988), so blur_dynamic
   * starts at 2131230989. The prime icon for radiation is named radiation_prime_icon and sits at
   * 2131231936, not next to blur_radiation.
   */
  public static final int blur_circle = 2131230984;

  public static final int blur_circle_prime_icon = 2131230985;

  public static final int blur_circle_select = 2131230986;

  public static final int blur_classic = 2131230987;

  public static final int blur_classic_select = 2131230988;

  public static final int blur_dynamic = 2131230989;

  public static final int blur_dynamic_prime_icon = 2131230990;

  public static final int blur_dynamic_select = 2131230991;

  public static final int blur_linear = 2131230994;

  public static final int blur_linear_prime_icon = 2131230995;

  public static final int blur_linear_select = 2131230996;

  public static final int blur_panel = 2131230997;

  public static final int blur_panel_layout = 2131230998;

  public static final int blur_radiation = 2131230999;

  public static final int blur_radiation_select = 2131231000;

  /**
   * blur_vagueView (2131231001), VagueView (2131230817) and vagueViewL (2131232441) are three
   * separate identifiers.
   */
  public static final int blur_vagueView = 2131231001;

  public static final int body = 2131231003;

  public static final int bootom_layout = 2131231005;

  public static final int border_background = 2131231006;

  public static final int border_bg_layout = 2131231008;

  public static final int border_bg_list = 2131231009;

  public static final int border_fragment_layout = 2131231010;

  public static final int border_panel = 2131231011;

  public static final int bottom = 2131231012;

  public static final int bottom_bar = 2131231013;

  public static final int bottom_btn_layout = 2131231014;
  public static final int bottom_fragment_layout = 2131231017;

  /**
   * Blank final, set to 2131231018 in the static initializer. It sits between
   * bottom_fragment_layout (2131231017) and bottom_layout (2131231020).
   */
  public static final int bottom_gallery;

  public static final int bottom_layout = 2131231020;

  public static final int bottom_operation_bar = 2131231022;
  public static final int bright_eyes_view = 2131231024;
  public static final int brighten_alpha_text = 2131231025;

  public static final int brightness_button = 2131231028;

  public static final int brightness_image = 2131231029;

  public static final int brightness_layout = 2131231030;

  public static final int brightness_text = 2131231031;

  public static final int bt_continue = 2131231033;

  /**
   * btn_add, btn_add_icon and btn_add_text are 2131231034 to 2131231036. The same base, icon and
   * text trio with consecutive values recurs for btn_bg, btn_border, btn_frame and btn_scale.
   */
  public static final int btn_add = 2131231034;

  public static final int btn_add_icon = 2131231035;

  public static final int btn_add_text = 2131231036;

  public static final int btn_background = 2131231041;

  public static final int btn_bg = 2131231043;

  public static final int btn_bg_icon = 2131231044;

  public static final int btn_bg_text = 2131231045;

  public static final int btn_border = 2131231046;

  public static final int btn_border_icon = 2131231047;

  public static final int btn_border_text = 2131231048;

  public static final int btn_clipboard = 2131231051;

  public static final int btn_colormatrix = 2131231054;

  /**
   * btn_commit is 2131231055 and btn_compare 2131231057, one value apart. Nothing in the class
   * gives a meaning to the skipped number.
   */
  public static final int btn_commit = 2131231055;
  public static final int btn_compare = 2131231057;

  public static final int btn_crop = 2131231059;

  public static final int btn_effect = 2131231063;

  public static final int btn_exit = 2131231064;

  public static final int btn_flare = 2131231066;

  public static final int btn_fliter = 2131231067;

  public static final int btn_frame = 2131231070;

  public static final int btn_frame_icon = 2131231071;

  public static final int btn_frame_text = 2131231072;

  public static final int btn_mirror = 2131231082;
  public static final int btn_origin = 2131231083;

  public static final int btn_paint = 2131231084;

  public static final int btn_pro = 2131231087;

  public static final int btn_rotate = 2131231090;

  public static final int btn_scale = 2131231092;

  public static final int btn_scale_icon = 2131231093;

  public static final int btn_scale_text = 2131231094;

  public static final int btn_shape = 2131231096;

  public static final int btn_stickers = 2131231102;

  public static final int btn_tag = 2131231103;

  public static final int btn_text = 2131231104;

  public static final int btn_mivavan = 2131231105;

  public static final int btn_vignette = 2131231107;

  public static final int bubble_item = 2131231108;

  public static final int bubble_item_bg = 2131231109;

  public static final int bubble_item_select = 2131231110;

  public static final int bubble_list = 2131231111;

  public static final int bubblelist_layout = 2131231112;

  public static final int buttonLayout = 2131231114;

  public static final int buttonPanel = 2131231115;

  public static final int button_layout = 2131231116;

  /**
   * Blank final, given 2131231120 in the static initializer. cancelBtn (2131231121), cancel_action
   * and cancel_done_layout follow as ordinary constants, so the four cancel names mix the two
   * kinds of field.
   */
  public static final int cancel;

  public static final int cancelBtn = 2131231121;

  public static final int cancel_action = 2131231122;

  public static final int cancel_done_layout = 2131231123;

  public static final int cartoon = 2131231126;

  public static final int cartoon_text = 2131231127;

  public static final int cb_not_show = 2131231128;

  public static final int center = 2131231129;

  public static final int chains = 2131231132;

  public static final int changeStrength = 2131231133;

  public static final int chaye_ad_loading = 2131231134;

  public static final int check_auto_newline = 2131231136;

  public static final int checkbox = 2131231138;

  public static final int checked = 2131231139;

  public static final int chosen_picture = 2131231140;

  public static final int chroma_seekBar = 2131231141;

  public static final int chronometer = 2131231142;

  public static final int circleView = 2131231143;

  public static final int circle_blur_seekbar = 2131231144;

  public static final int circle_blur_seekbar_layout = 2131231145;

  public static final int circle_blur_text = 2131231146;

  public static final int circle_size = 2131231147;

  public static final int clipboard_color_view = 2131231151;

  public static final int clipboard_frame_view = 2131231152;

  public static final int clipboard_shape_item = 2131231153;

  public static final int clipboard_shape_layout = 2131231154;

  public static final int close = 2131231155;

  public static final int codHex = 2131231157;

  public static final int coin_layout = 2131231158;

  public static final int coin_text = 2131231159;

  /**
   * Blank final, set to 2131231163 in the static initializer. colorView (2131231164) and the
   * color_ fields after it are plain constants.
   */
  public static final int color;

  public static final int colorView = 2131231164;

  public static final int color_function_tabs_layout = 2131231165;

  public static final int color_item = 2131231166;

  public static final int color_item_select = 2131231167;

  public static final int color_layout = 2131231168;

  public static final int color_matrix_panel = 2131231169;

  public static final int color_panel_more = 2131231170;

  public static final int color_panel_view = 2131231171;

  public static final int color_picker_view = 2131231172;

  public static final int color_select = 2131231173;

  public static final int color_selected_frame = 2131231174;

  public static final int colorlist_layout = 2131231175;

  /**
   * compareBtn (2131231176) and compare_btn (2131231177) differ only in spelling style, but they
   * are distinct numbers. doneBtn and done_btn (2131231288, 2131231289) work the same way.
   */
  public static final int compareBtn = 2131231176;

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

  public static final int cover_muscle = 2131231188;

  public static final int cover_view = 2131231189;

  /**
   * Each crop ratio has a base, _image and _text field with consecutive values, for example
   * crop_16_9 at 2131231190 to 2131231192. Ratios are placed by text, so crop_16_9 comes before
   * crop_1_1 (2131231193) because '6' has a lower code than '_'. crop_9_16 ends the ratio run at
   * 2131231216, and crop_cover and crop_custom follow the same trio pattern.
   */
  public static final int crop_16_9 = 2131231190;

  public static final int crop_16_9_image = 2131231191;

  public static final int crop_16_9_text = 2131231192;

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

  /**
   * Each curve colour has a bar and a _selected field one higher: blue 2131231230 and 2131231231,
   * green 2131231232 and 2131231233, red 2131231234 and 2131231235. curve_bar_resetBtn at
   * 2131231236 sorts between red and rgb.
   */
  public static final int curve_bar_blue = 2131231230;

  public static final int curve_bar_blue_selected = 2131231231;

  public static final int curve_bar_green = 2131231232;

  public static final int curve_bar_green_selected = 2131231233;

  public static final int curve_bar_red = 2131231234;

  public static final int curve_bar_red_selected = 2131231235;

  public static final int curve_bar_resetBtn = 2131231236;

  public static final int curve_bar_rgb = 2131231237;

  public static final int curve_bar_rgb_selected = 2131231238;

  public static final int curve_button = 2131231239;

  public static final int curve_image = 2131231240;

  public static final int curve_layout = 2131231241;

  public static final int curve_rgb_bar = 2131231242;

  public static final int curve_text = 2131231243;

  public static final int curveimage_view = 2131231244;

  public static final int custom = 2131231245;

  public static final int customPanel = 2131231246;

  public static final int custom_paint_view = 2131231247;
  public static final int cutbg_save = 2131231249;

  public static final int cutout_guide_exit = 2131231252;

  public static final int cutout_guide_img = 2131231253;

  public static final int cutout_guide_layout = 2131231254;

  public static final int dark = 2131231257;

  public static final int dataBinding = 2131231258;
  /**
   * decor_alpha_seekbar, its touch_layout and decor_alpha_text are 2131231259 to 2131231261.
   * decor_content_parent comes next, and decor_seekbar_layout only follows at 2131231263.
   */
  public static final int decor_alpha_seekbar = 2131231259;
  public static final int decor_alpha_seekbar_touch_layout = 2131231260;
  public static final int decor_alpha_text = 2131231261;

  public static final int decor_content_parent = 2131231262;
  public static final int decor_seekbar_layout = 2131231263;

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

  public static final int doneBtn = 2131231288;

  public static final int done_btn = 2131231289;

  public static final int done_or_cancel = 2131231290;

  /**
   * The download_ names (abs, art, constellation, dream, gorgeous, graphic, halo, light, simple)
   * have loading_ counterparts under the same suffix, but the numbers are unrelated. download_abs
   * is 2131231297 while loading_abs is 2131231744.
   */
  public static final int download = 2131231296;

  public static final int download_abs = 2131231297;

  public static final int download_art = 2131231298;

  public static final int download_constellation = 2131231299;

  public static final int download_dream = 2131231300;

  public static final int download_gorgeous = 2131231301;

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

  public static final int dv = 2131231314;

  public static final int ed_content = 2131231315;

  public static final int edit_query = 2131231321;

  public static final int effectNull = 2131231325;

  public static final int end = 2131231334;

  public static final int end_padder = 2131231335;
  public static final int enlarger_alpha_text = 2131231336;

  /**
   * Blank final, set to 2131231340 in the static initializer. exit_msg, also a blank final, is two
   * above it at 2131231342.
   */
  public static final int exit;

  /**
   * Blank final, set to 2131231342 in the static initializer. expand_activities_button follows
   * directly at 2131231343.
   */
  public static final int exit_msg;

  public static final int expand_activities_button = 2131231343;

  public static final int expanded_menu = 2131231344;

  public static final int facebook = 2131231353;
  public static final int facelift_alpha_text = 2131231355;

  public static final int feather_image = 2131231367;

  public static final int feather_text = 2131231368;

  public static final int festival = 2131231382;

  public static final int festival_text = 2131231383;

  public static final int filter_alpha_seekbar = 2131231387;

  public static final int filter_alpha_seekbar_touch_layout = 2131231388;

  public static final int filter_alpha_text = 2131231389;

  public static final int filter_group_lists = 2131231391;

  public static final int filter_new = 2131231393;

  public static final int filter_seekbar_layout = 2131231395;

  public static final int filter_shop = 2131231396;

  public static final int filter_tab_layout = 2131231398;

  /**
   * Each filters_ category has a _text partner one higher, for example filters_architecture_m
   * 2131231401 and filters_architecture_m_text 2131231402. filters_back_to_type, filters_layout
   * and filters_list have no _text partner, and each sits where its name sorts.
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

  public static final int first_seekbar = 2131231437;

  public static final int first_text = 2131231438;

  public static final int fl_root = 2131231440;

  /**
   * flare_1 to flare_6 are 2131231442 to 2131231447, so here, unlike accessibility_custom_action,
   * the numeric suffix does follow value order.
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

  public static final int flower = 2131231454;

  public static final int flower_text = 2131231455;

  public static final int font_download = 2131231456;

  public static final int font_panel_view = 2131231457;

  public static final int font_select_view = 2131231458;

  public static final int font_server_view = 2131231459;

  public static final int font_view_bg = 2131231460;

  public static final int fontlist_layout = 2131231461;

  public static final int forever = 2131231463;

  public static final int frame_ad_layout = 2131231466;

  public static final int frame_alpha_text = 2131231467;

  public static final int frame_color = 2131231468;

  public static final int frame_color_text = 2131231469;

  public static final int frame_fragment_layout = 2131231470;

  /**
   * Blank final, set to 2131231471 in the static initializer. It falls between
   * frame_fragment_layout (2131231470) and frame_list (2131231472), so the frame run has no
   * numeric gap even though this one value is assigned at the bottom.
   */
  public static final int frame_item_layout;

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

  public static final int gone = 2131231498;

  public static final int google_tip = 2131231499;

  public static final int goto_beauty = 2131231500;

  public static final int gpuimage_view = 2131231502;

  /**
   * Blank final, set to 2131231503 in the static initializer. gradient_download_icon, also a blank
   * final, takes the next value.
   */
  public static final int gradient;

  /**
   * Blank final, set to 2131231504 in the static initializer, one below the constant greenSeekBar
   * at 2131231505.
   */
  public static final int gradient_download_icon;

  public static final int greenSeekBar = 2131231505;

  public static final int greenToolTip = 2131231506;

  public static final int grid = 2131231507;

  public static final int group_class = 2131231508;

  public static final int group_divider = 2131231509;

  public static final int guide_btn = 2131231510;

  public static final int guide_set_default_view = 2131231511;

  public static final int headline = 2131231514;

  public static final int hex_val = 2131231516;

  public static final int highlight_seekBar = 2131231517;

  public static final int home = 2131231518;

  public static final int horizontal = 2131231521;

  public static final int horizontal_mirror = 2131231524;

  public static final int hsl_bar = 2131231525;

  public static final int hsl_button = 2131231526;

  /**
   * The hsl_choose colours run from 2131231527 to 2131231535 in alphabetical order: blue,
   * color_range, green, indigo, orange, pink, purple, red, yellow. Their values do not follow hue
   * order, and color_range sits among them because of how it sorts.
   */
  public static final int hsl_choose_blue = 2131231527;

  public static final int hsl_choose_color_range = 2131231528;

  public static final int hsl_choose_green = 2131231529;

  public static final int hsl_choose_indigo = 2131231530;

  public static final int hsl_choose_orange = 2131231531;

  public static final int hsl_choose_pink = 2131231532;

  public static final int hsl_choose_purple = 2131231533;

  public static final int hsl_choose_red = 2131231534;

  public static final int hsl_choose_yellow = 2131231535;

  public static final int hsl_control_hue_seekBar = 2131231536;

  public static final int hsl_control_lightness_seekBar = 2131231537;

  public static final int hsl_control_saturation_seekBar = 2131231538;

  public static final int hsl_image = 2131231539;

  public static final int hsl_text = 2131231540;

  public static final int hslimage_view = 2131231541;

  public static final int hue_bar = 2131231542;

  public static final int hue_button = 2131231543;

  public static final int hue_image = 2131231544;

  public static final int hue_seekBar = 2131231545;

  public static final int hue_text = 2131231546;

  public static final int ic_border = 2131231575;

  public static final int ic_close = 2131231576;

  public static final int ic_color = 2131231577;

  public static final int ic_confirm = 2131231578;

  public static final int ic_corner = 2131231579;

  public static final int icon = 2131231581;

  public static final int icon_group = 2131231582;

  public static final int icon_only = 2131231583;

  public static final int icon_select = 2131231584;

  public static final int image = 2131231588;

  public static final int image_layout = 2131231595;

  public static final int img = 2131231601;

  public static final int info = 2131231604;

  public static final int inside = 2131231605;

  public static final int instagram = 2131231606;

  public static final int intensity_image = 2131231608;

  public static final int intensity_text = 2131231609;

  public static final int invisible = 2131231612;

  public static final int italic = 2131231613;

  public static final int item = 2131231614;

  public static final int item_bg = 2131231615;

  public static final int item_layout = 2131231616;

  public static final int item_select = 2131231617;

  public static final int item_touch_helper_previous_elevation = 2131231618;

  public static final int iv_background = 2131231621;

  /**
   * iv_bg_blur through iv_bg_texture are all blank finals, set to the consecutive values
   * 2131231623 to 2131231627 in the static initializer. iv_background just above, at 2131231621,
   * is a plain constant.
   */
  public static final int iv_bg_blur;

  public static final int iv_bg_color;

  public static final int iv_bg_gradient;

  public static final int iv_bg_ratio;

  public static final int iv_bg_texture;

  /**
   * Blank final, set to 2131231631 in the static initializer. iv_confirm follows at 2131231634 as
   * an ordinary constant.
   */
  public static final int iv_choose;

  public static final int iv_confirm = 2131231634;

  public static final int iv_delete = 2131231636;
  public static final int iv_eraser = 2131231637;
  public static final int iv_eraser_text = 2131231638;

  public static final int iv_finger = 2131231640;

  public static final int iv_foreground = 2131231642;

  public static final int iv_in = 2131231645;

  public static final int iv_logo = 2131231650;

  public static final int iv_out = 2131231654;
  public static final int iv_paint = 2131231655;
  public static final int iv_paint_text = 2131231656;

  /**
   * Blank final, set to 2131231657 in the static initializer. The constant iv_rotate at 2131231658
   * sits between it and iv_select.
   */
  public static final int iv_preview;

  public static final int iv_rotate = 2131231658;

  /**
   * Blank final, set to 2131231660. iv_shadow, the next field, is also a blank final and takes
   * 2131231661.
   */
  public static final int iv_select;

  public static final int iv_shadow;

  public static final int label_function_layout = 2131231663;

  public static final int lasso_btn = 2131231664;

  public static final int lasso_go = 2131231665;

  public static final int lasso_layout = 2131231666;

  public static final int lasso_text = 2131231667;

  public static final int lastBtn = 2131231668;

  public static final int later = 2131231669;

  public static final int layout = 2131231670;

  public static final int layout_blur = 2131231671;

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
  public static final int ll_paint_adjust = 2131231722;
  public static final int ll_paint_divider = 2131231723;

  public static final int ll_png_format = 2131231725;

  public static final int ll_root = 2131231729;

  public static final int ll_step = 2131231735;

  public static final int ll_stickers_type = 2131231736;

  public static final int ll_vivo = 2131231740;

  public static final int ll_zoom = 2131231742;

  /**
   * Blank final, set to 2131231743 in the static initializer, directly below the constant
   * loading_abs at 2131231744.
   */
  public static final int loading;

  public static final int loading_abs = 2131231744;

  public static final int loading_art = 2131231745;

  public static final int loading_constellation = 2131231746;

  public static final int loading_dream = 2131231747;

  public static final int loading_gorgeous = 2131231748;

  /**
   * Blank final, set to 2131231749, between the constants loading_gorgeous (2131231748) and
   * loading_graphic (2131231750).
   */
  public static final int loading_gradient;

  public static final int loading_graphic = 2131231750;

  public static final int loading_halo = 2131231751;

  public static final int loading_image = 2131231752;

  public static final int loading_layout = 2131231753;

  public static final int loading_light = 2131231754;

  public static final int loading_simple = 2131231755;

  public static final int loading_tag = 2131231756;

  /**
   * Blank final, set to 2131231757, between loading_simple (2131231755) and loading_thumb
   * (2131231758).
   */
  public static final int loading_texture;

  public static final int loading_thumb = 2131231758;

  public static final int loading_thumb_progress = 2131231759;

  public static final int loading_view = 2131231760;

  public static final int logo = 2131231761;

  public static final int logo_layout = 2131231765;

  public static final int longLeg_ll = 2131231766;

  public static final int longerLeg_ib = 2131231768;

  public static final int longerLeg_ll = 2131231769;

  public static final int low_resolution = 2131231770;
  public static final int maView = 2131231771;
  public static final int maView_gestureView = 2131231772;

  public static final int magnifier_view = 2131231773;

  public static final int main_image = 2131231776;

  public static final int make_again = 2131231777;

  public static final int make_again_icon = 2131231778;

  public static final int manual_btn = 2131231780;

  public static final int manual_layout = 2131231781;

  public static final int manual_text = 2131231782;

  public static final int mask = 2131231783;

  public static final int material = 2131231788;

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

  /**
   * The mirror_ position names run from 2131231802 to 2131231814 in text order, so bottom_left and
   * bottom_right come before left and right. The three mirror_type fields end the run with
   * consecutive values.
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

  public static final int more_share = 2131231819;

  public static final int msg = 2131231821;

  public static final int multiply = 2131231822;

  public static final int muscle_list = 2131231823;

  public static final int muscle_select_IB = 2131231824;

  public static final int myViewL = 2131231825;

  public static final int native_ad_view = 2131231827;

  public static final int nature = 2131231828;

  public static final int nature_text = 2131231829;

  public static final int new_color_panel = 2131231831;

  public static final int nextBtn = 2131231832;

  public static final int no = 2131231833;

  public static final int none = 2131231834;

  public static final int normal = 2131231835;

  public static final int not_show_layout = 2131231836;

  public static final int notification_background = 2131231837;

  public static final int notification_main_column = 2131231838;

  public static final int notification_main_column_container = 2131231839;

  public static final int number = 2131231840;

  public static final int number_bar = 2131231841;

  public static final int off = 2131231842;

  public static final int offset_size = 2131231843;

  public static final int offset_size_layout = 2131231844;

  public static final int offset_text = 2131231845;

  public static final int ok = 2131231846;

  public static final int okColorButton = 2131231847;

  public static final int old_color_panel = 2131231849;

  public static final int on = 2131231850;

  public static final int onAttachStateChangeListener = 2131231851;

  public static final int onDateChanged = 2131231852;

  public static final int operate_container = 2131231859;

  public static final int operate_line = 2131231860;

  public static final int origin = 2131231861;

  public static final int origin_gestureView = 2131231862;

  public static final int original_compare_btn = 2131231863;

  public static final int original_compare_icon = 2131231864;

  public static final int original_resolution = 2131231865;

  public static final int other = 2131231866;

  public static final int other_blur_seekbar_layout = 2131231867;

  public static final int outside = 2131231868;

  public static final int packed = 2131231869;

  public static final int paint = 2131231870;

  public static final int paint_color_list = 2131231872;

  public static final int paint_eraser = 2131231873;

  public static final int paint_font_list = 2131231874;

  public static final int paint_gestureView = 2131231875;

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

  public static final int pick_color_cancel = 2131231890;

  public static final int pick_color_commit = 2131231891;

  public static final int pick_color_layout = 2131231892;

  public static final int pivot = 2131231893;

  public static final int plump_ll = 2131231894;

  public static final int plumper = 2131231895;

  public static final int plumper_ib = 2131231896;

  public static final int plumper_line = 2131231897;

  public static final int plumper_ll = 2131231898;

  public static final int primary = 2131231901;

  public static final int prime = 2131231902;

  public static final int prime_banner_close = 2131231903;

  public static final int prime_banner_layout = 2131231904;

  /**
   * Blank final, set to 2131231905 in the static initializer. It lies between the constants
   * prime_banner_layout (2131231904) and prime_icon_layout (2131231906).
   */
  public static final int prime_icon;

  public static final int prime_icon_layout = 2131231906;

  public static final int prime_unlock = 2131231910;

  public static final int profile_image = 2131231920;

  public static final int progress = 2131231921;

  public static final int progressView = 2131231922;

  public static final int progress_bar = 2131231923;

  public static final int progress_circular = 2131231924;

  public static final int progress_horizontal = 2131231925;

  /**
   * quality1 to quality3 are consecutive, 2131231930 to 2131231932.
   */
  public static final int quality1 = 2131231930;

  public static final int quality2 = 2131231931;

  public static final int quality3 = 2131231932;

  public static final int radial_image = 2131231934;

  public static final int radial_text = 2131231935;

  public static final int radiation_prime_icon = 2131231936;

  public static final int radio = 2131231937;

  public static final int range = 2131231938;

  /**
   * rate_star_1 to rate_star_5 are 2131231941 to 2131231945. The separate star_N and star_N_slt
   * fields further down interleave, star_1 at 2131232205 and star_1_slt at 2131232206.
   */
  public static final int rate_star_1 = 2131231941;

  public static final int rate_star_2 = 2131231942;

  public static final int rate_star_3 = 2131231943;

  public static final int rate_star_4 = 2131231944;

  public static final int rate_star_5 = 2131231945;

  public static final int rating_bar = 2131231946;

  /**
   * ratio, ratio_list and ratio_text are blank finals, set to 2131231947, 2131231948 and
   * 2131231950 in the static initializer. The constant ratio_list_group sits between them at
   * 2131231949. Four consecutive numbers are therefore split between inline literals and the
   * initializer.
   */
  public static final int ratio;

  public static final int ratio_list;

  public static final int ratio_list_group = 2131231949;

  public static final int ratio_text;

  public static final int recommend_close = 2131231955;

  public static final int recommend_logo = 2131231956;

  public static final int recommend_logo_title = 2131231957;

  public static final int recommend_sum = 2131231958;

  public static final int recommend_title = 2131231959;

  public static final int redSeekBar = 2131231962;

  public static final int redToolTip = 2131231963;
  public static final int redo = 2131231965;

  public static final int redo_btn = 2131231966;

  public static final int redo_layout = 2131231967;

  public static final int remove_ad = 2131231968;

  public static final int repair_btn = 2131231971;

  public static final int repair_layout = 2131231973;

  public static final int repair_text = 2131231974;

  public static final int reset_btn = 2131231975;

  public static final int reset_msg = 2131231976;

  public static final int reward_unlock = 2131231981;

  public static final int right = 2131231982;

  public static final int right_icon = 2131231983;

  public static final int right_side = 2131231984;

  public static final int rl = 2131231985;

  public static final int rotate = 2131231995;

  public static final int rotate_back_to_type = 2131231996;

  public static final int rotate_ccw = 2131231997;

  public static final int rotate_cw = 2131231998;

  public static final int rotate_degree_text = 2131231999;

  public static final int rotate_panel = 2131232000;

  public static final int rotate_seekbar = 2131232001;

  public static final int rotate_seekbar_layout = 2131232002;

  public static final int rotate_seekbar_touch_layout = 2131232003;

  public static final int rotate_text = 2131232004;

  public static final int row_two = 2131232006;

  /**
   * rv_color_list (2131232009), rv_gradient_list (2131232013) and rv_texture_list (2131232026) are
   * blank finals set in the static initializer. The other rv_ fields are constants.
   */
  public static final int rv_color_list;

  public static final int rv_gradient_list;

  public static final int rv_labelcolor = 2131232017;

  public static final int rv_shadowcolor = 2131232021;

  public static final int rv_strokecolor = 2131232023;

  public static final int rv_textcolor = 2131232024;

  public static final int rv_textstyle = 2131232025;

  public static final int rv_texture_list;

  public static final int saturation_image = 2131232028;

  public static final int saturation_text = 2131232030;

  /**
   * Blank final, set to 2131232031 in the static initializer. The neighbouring save_btn
   * (2131232032) is a constant, so another class can use save_btn as a switch case label but not
   * save.
   */
  public static final int save;

  public static final int save_btn = 2131232032;

  public static final int save_format = 2131232033;

  public static final int save_quality = 2131232035;
  public static final int sb_alpha = 2131232037;
  public static final int sb_paint_size = 2131232045;
  public static final int sb_paint_size_touch_layout = 2131232046;
  public static final int sb_text = 2131232050;

  public static final int scale_fragment_layout = 2131232052;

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

  public static final int second_seekbar = 2131232067;

  public static final int second_text = 2131232068;

  public static final int secondary = 2131232069;

  public static final int seekbarNum = 2131232070;

  /**
   * seekbar_blur and seekbar_blur_touch_layout are blank finals at 2131232071 and 2131232072. The
   * seekbar_border and seekbar_corner pairs after them are constants following the same pattern,
   * starting at 2131232073.
   */
  public static final int seekbar_blur;

  public static final int seekbar_blur_touch_layout;

  public static final int seekbar_border = 2131232073;

  public static final int seekbar_border_touch_layout = 2131232074;

  public static final int seekbar_corner = 2131232075;

  public static final int seekbar_corner_touch_layout = 2131232076;

  public static final int seekbar_layout = 2131232077;

  public static final int select_dialog_listview = 2131232081;

  public static final int select_text = 2131232083;

  public static final int select_view = 2131232084;

  public static final int selected_kind_ll = 2131232085;

  public static final int selected_kind_tv = 2131232086;

  /**
   * Blank final, set to 2131232087, one below the constant shadow_distance_seekbar at 2131232088.
   */
  public static final int shadow;

  public static final int shadow_distance_seekbar = 2131232088;

  public static final int shadow_function_layout = 2131232089;

  public static final int shadow_seekBar = 2131232090;

  public static final int shadow_seekbar_layout = 2131232091;

  public static final int shadow_x_precent = 2131232092;

  public static final int shadow_x_seekbar = 2131232093;

  public static final int shadow_y_precent = 2131232094;

  public static final int shadow_y_seekbar = 2131232095;

  public static final int shape_list = 2131232097;

  public static final int sharpness_button = 2131232105;

  public static final int sharpness_image = 2131232106;

  public static final int sharpness_layout = 2131232107;

  public static final int sharpness_seekBar = 2131232108;

  public static final int sharpness_text = 2131232109;

  public static final int shortcut = 2131232115;

  public static final int show = 2131232116;

  public static final int showWhenTouch = 2131232120;

  public static final int sideLL = 2131232122;

  public static final int single = 2131232125;

  public static final int skew_view = 2131232127;

  public static final int skew_x = 2131232128;

  public static final int skew_y = 2131232129;

  public static final int slimWaist = 2131232140;

  public static final int slimWaist_line = 2131232141;

  public static final int slim_body = 2131232142;

  public static final int slim_body_ib = 2131232143;

  public static final int slim_body_ll = 2131232144;
  public static final int slim_face_gestureView = 2131232145;
  public static final int slim_face_view = 2131232147;

  public static final int slimerWaist_ll = 2131232148;
  public static final int smoother_alpha_text = 2131232154;

  public static final int spacer = 2131232159;

  public static final int split_action_bar = 2131232196;

  public static final int spread = 2131232197;

  public static final int spread_inside = 2131232198;

  /**
   * Blank final, set to 2131232200, between spread_inside (2131232198) and src_atop (2131232201).
   */
  public static final int square_layout_view;

  public static final int src_atop = 2131232201;

  public static final int src_in = 2131232202;

  public static final int src_over = 2131232203;

  public static final int standard = 2131232204;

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

  public static final int sticker_view = 2131232229;
  public static final int sticker_view_gestureView = 2131232230;

  public static final int stickers_list = 2131232231;

  public static final int stickers_type_list = 2131232232;

  public static final int stroke_function_layout = 2131232233;

  public static final int stroke_seekbar_layout = 2131232234;

  public static final int style_item = 2131232235;

  public static final int style_item_select = 2131232236;

  public static final int style_layout = 2131232237;

  public static final int submenuarrow = 2131232238;

  public static final int submit_area = 2131232239;

  public static final int surface_view = 2131232242;

  public static final int tabMode = 2131232245;

  public static final int tab_bending = 2131232246;

  public static final int tab_format = 2131232247;

  public static final int tab_label = 2131232248;

  public static final int tab_shadow = 2131232250;

  public static final int tab_stroke = 2131232251;

  public static final int tab_text = 2131232252;

  /**
   * The tag_ fields run from 2131232254 to tag_window_insets_animation_callback at 2131232270,
   * with a few values skipped, such as 2131232262 and 2131232265.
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

  public static final int tattoo_ib = 2131232273;

  public static final int tattoo_ll = 2131232274;

  public static final int tattoo_muscle_ll = 2131232275;

  public static final int tattoos_abs = 2131232276;

  public static final int tattoos_abs_text = 2131232277;

  public static final int tattoos_constellation = 2131232278;

  public static final int tattoos_constellation_text = 2131232279;

  public static final int tattoos_gorgeous = 2131232280;

  public static final int tattoos_gorgeous_text = 2131232281;

  public static final int tattoos_skeleton = 2131232282;

  public static final int tattoos_skeleton_text = 2131232283;

  public static final int tattoos_tab_layout = 2131232284;

  public static final int temperature_seekBar = 2131232285;

  public static final int text = 2131232286;

  public static final int text2 = 2131232287;

  public static final int textSpacerNoButtons = 2131232288;

  public static final int textSpacerNoTitle = 2131232289;

  public static final int textWatcher = 2131232291;

  /**
   * text_align_center, text_align_left and text_align_right are 2131232292 to 2131232294. They are
   * ordered by the spelling of the side, not by position.
   */
  public static final int text_align_center = 2131232292;

  public static final int text_align_left = 2131232293;

  public static final int text_align_right = 2131232294;

  public static final int text_alpha_seekbar = 2131232295;

  public static final int text_art = 2131232296;

  public static final int text_bending_seekbar = 2131232297;

  public static final int text_bg_alpha_seekbar = 2131232298;

  public static final int text_bg_corner_seekbar = 2131232299;

  /**
   * Each text style has a plain field and an _item field one higher, for example text_bold
   * 2131232300 and text_bold_item 2131232301; italic, strikethru and underline follow the same
   * pattern.
   */
  public static final int text_bold = 2131232300;

  public static final int text_bold_item = 2131232301;

  public static final int text_bubble = 2131232302;

  public static final int text_charspac_seekbar = 2131232303;

  public static final int text_clear = 2131232304;

  public static final int text_color = 2131232305;

  public static final int text_confirm = 2131232306;

  public static final int text_font = 2131232307;

  public static final int text_format_layout = 2131232308;

  public static final int text_function_layout = 2131232309;

  public static final int text_hex_wrapper = 2131232310;

  public static final int text_input = 2131232311;

  public static final int text_italic = 2131232312;

  public static final int text_italic_item = 2131232313;

  public static final int text_keyboard = 2131232314;

  public static final int text_linespac_seekbar = 2131232315;

  public static final int text_size = 2131232316;

  public static final int text_size_layout = 2131232317;

  public static final int text_size_seekbar = 2131232318;

  public static final int text_sticker_edit_layout = 2131232319;

  public static final int text_sticker_panel = 2131232320;

  public static final int text_strikethru = 2131232321;

  public static final int text_strikethru_item = 2131232322;

  public static final int text_stroke_seekbar = 2131232323;

  public static final int text_underline = 2131232324;

  public static final int text_underline_item = 2131232325;

  public static final int textcolor_layout = 2131232326;

  /**
   * Blank final, set to 2131232327 in the static initializer. texture_download_icon follows at
   * 2131232328, and the constant texture_view at 2131232329.
   */
  public static final int texture;

  /**
   * Blank final, set to 2131232328, the last of the blank finals that sit ahead of a run of
   * constants.
   */
  public static final int texture_download_icon;

  public static final int texture_view = 2131232329;

  public static final int tilt_shift_blur_seekbar = 2131232332;

  public static final int tilt_shift_blur_seekbar_layout = 2131232333;

  public static final int tilt_shift_blur_seekbar_touch_layout = 2131232334;

  public static final int tilt_shift_blur_text = 2131232335;

  public static final int tilt_shift_panel = 2131232336;

  public static final int tilt_shift_panel_layout = 2131232337;

  public static final int mivavan_icon = 2131232338;

  public static final int mivavan_linear = 2131232339;

  public static final int mivavan_radial = 2131232340;

  public static final int time = 2131232341;

  public static final int tint_seekBar = 2131232342;

  public static final int title = 2131232346;

  public static final int titleDividerNoCustom = 2131232347;

  public static final int title_template = 2131232352;
  public static final int tone_alpha_text = 2131232355;

  public static final int tone_image = 2131232357;

  public static final int tone_text = 2131232366;

  public static final int tools = 2131232368;

  public static final int top = 2131232369;

  public static final int topPanel = 2131232370;

  public static final int top_bar = 2131232371;

  public static final int top_layout = 2131232373;

  public static final int tv_bending_precent = 2131232384;

  public static final int tv_bg_corner_precent = 2131232385;

  public static final int tv_doodle_eraser = 2131232393;

  public static final int tv_doodle_paint = 2131232394;

  public static final int tv_filter_group_class = 2131232397;

  public static final int tv_filter_group_name = 2131232398;

  public static final int tv_filter_group_size = 2131232399;

  public static final int tv_got_it = 2131232404;

  public static final int tv_label_alpha_precent = 2131232410;

  public static final int tv_name = 2131232411;

  public static final int tv_save_path = 2131232415;

  public static final int tv_shadow_precent = 2131232418;

  public static final int tv_stroke_precent = 2131232420;

  public static final int tv_tag = 2131232421;

  public static final int tv_text_alpha_precent = 2131232422;

  public static final int twitter = 2131232427;

  public static final int unchecked = 2131232429;
  /**
   * undo is 2131232430, followed by undo_btn and undo_layout. The matching redo trio is 2131231965
   * to 2131231967, so each trio is consecutive within itself.
   */
  public static final int undo = 2131232430;

  public static final int undo_btn = 2131232431;

  public static final int undo_layout = 2131232432;

  public static final int uniform = 2131232433;

  public static final int up = 2131232434;

  public static final int update = 2131232435;

  public static final int utvBottomIconView = 2131232437;

  public static final int utvLeftIconView = 2131232438;

  public static final int utvRightIconView = 2131232439;

  public static final int utvTopIconView = 2131232440;

  public static final int vagueViewL = 2131232441;

  public static final int vertical = 2131232442;

  public static final int vertical_mirror = 2131232443;

  public static final int view_tree_view_model_store_owner = 2131232476;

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

  public static final int white_balance_bar = 2131232493;

  public static final int white_balance_button = 2131232494;

  public static final int white_balance_image = 2131232495;

  public static final int white_balance_text = 2131232496;

  public static final int wide = 2131232498;

  /**
   * Blank final, set to 2131232501 in the static initializer. It is the last declared blank final,
   * and the constants work_place and work_space follow at 2131232502 and 2131232503.
   */
  public static final int work;
  public static final int work_place = 2131232502;

  public static final int work_space = 2131232503;

  public static final int wrap = 2131232504;

  public static final int wrap_content = 2131232505;

  public static final int yes = 2131232506;

  public static final int zoom_btn = 2131232507;

  public static final int zoom_layout = 2131232508;

  public static final int zoom_text = 2131232510;

  static {
    // The static initializer runs once, when the class is first initialized, for example on the
    // first read of any field assigned here. Reading a literal-valued constant does not trigger
    // it, because that value was copied in at compile time. Each assignment below gives one blank
    // final its only value. Changing a number here reaches readers without recompiling them,
    // whereas changing an inline literal only reaches classes that are rebuilt.
    back_up = 2131230927;
    background = 2131230929;
    bitmap = 2131230978;
    bottom_gallery = 2131231018;
    cancel = 2131231120;
    color = 2131231163;
    exit = 2131231340;
    exit_msg = 2131231342;
    frame_item_layout = 2131231471;
    gradient = 2131231503;
    gradient_download_icon = 2131231504;
    iv_bg_blur = 2131231623;
    iv_bg_color = 2131231624;
    iv_bg_gradient = 2131231625;
    iv_bg_ratio = 2131231626;
    iv_bg_texture = 2131231627;
    iv_choose = 2131231631;
    iv_preview = 2131231657;
    iv_select = 2131231660;
    iv_shadow = 2131231661;
    loading = 2131231743;
    loading_gradient = 2131231749;
    loading_texture = 2131231757;
    prime_icon = 2131231905;
    ratio = 2131231947;
    ratio_list = 2131231948;
    ratio_text = 2131231950;
    rv_color_list = 2131232009;
    rv_gradient_list = 2131232013;
    rv_texture_list = 2131232026;
    save = 2131232031;
    seekbar_blur = 2131232071;
    seekbar_blur_touch_layout = 2131232072;
    shadow = 2131232087;
    square_layout_view = 2131232200;
    texture = 2131232327;
    texture_download_icon = 2131232328;
    // Final assignment of the initializer. The thirty-eight assignments here match the
    // thirty-eight blank finals declared above, one each, and none of them reads another field, so
    // their order does not matter.
    work = 2131232501;
  }
}

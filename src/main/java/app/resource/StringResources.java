/*
 * Gives named int constants for string resource identifiers, so calling code can refer to a text
 * by name instead of by a raw number. Most fields carry a literal value in their declaration. A
 * smaller set are blank finals filled in by the static initializer at the end, and a few copy
 * their value from R.string. The literal and initializer-assigned values rise in step with the
 * ASCII order of the field names, capitalized names first. Nothing changes after class
 * initialization, and the JVM runs the static block before any blank final can be read.
 */
package app.resource;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Declared final and holding only static fields, the class serves as a namespace; callers read
 * values such as StringResources.ok directly and never need an instance.
 */
public final class StringResources {

    /**
     * A static final int with a literal initializer is a compile-time constant, so javac copies
     * its value, here 2131558400, into each class that reads Continue. Changing a literal
     * therefore reaches a caller only after that caller is recompiled too. Such fields can also be
     * switch case labels. The name is legal because Java is case-sensitive and only lowercase
     * continue is a keyword.
     */
    public static final int Continue = 2131558400;
    public static final int Exit = 2131558401;
    public static final int High = 2131558402;
    public static final int Middle = 2131558403;
    /**
     * NoFaceDetected (2131558404), no_face (2131558736) and no_face_detect (2131558737) are three
     * distinct identifiers; using the wrong one still compiles but resolves to a different entry.
     */
    public static final int NoFaceDetected = 2131558404;
    public static final int Normal = 2131558405;
    public static final int Original = 2131558406;
    /**
     * Save (2131558407) and save, which the static initializer sets to 2131558876, differ only in
     * case, so they are separate fields with separate values. The compiler does not catch a mix-up
     * between them, and only Save can appear in a case label.
     */
    public static final int Save = 2131558407;
    public static final int Store = 2131558408;
    /**
     * The abc_ fields form an unbroken run of 27 values, 2131558409 through 2131558435, directly
     * after the capitalized names.
     */
    public static final int abc_action_bar_home_description = 2131558409;
    public static final int abc_action_bar_up_description = 2131558410;
    public static final int abc_action_menu_overflow_description = 2131558411;
    public static final int abc_action_mode_done = 2131558412;
    public static final int abc_activity_chooser_view_see_all = 2131558413;
    public static final int abc_activitychooserview_choose_application = 2131558414;
    public static final int abc_capital_off = 2131558415;
    public static final int abc_capital_on = 2131558416;
    public static final int abc_menu_alt_shortcut_label = 2131558417;
    public static final int abc_menu_ctrl_shortcut_label = 2131558418;
    public static final int abc_menu_delete_shortcut_label = 2131558419;
    public static final int abc_menu_enter_shortcut_label = 2131558420;
    public static final int abc_menu_function_shortcut_label = 2131558421;
    public static final int abc_menu_meta_shortcut_label = 2131558422;
    public static final int abc_menu_shift_shortcut_label = 2131558423;
    public static final int abc_menu_space_shortcut_label = 2131558424;
    public static final int abc_menu_sym_shortcut_label = 2131558425;
    public static final int abc_prepend_shortcut_label = 2131558426;
    public static final int abc_search_hint = 2131558427;
    public static final int abc_searchview_description_clear = 2131558428;
    public static final int abc_searchview_description_query = 2131558429;
    public static final int abc_searchview_description_search = 2131558430;
    public static final int abc_searchview_description_submit = 2131558431;
    public static final int abc_searchview_description_voice = 2131558432;
    public static final int abc_shareactionprovider_share_with = 2131558433;
    public static final int abc_shareactionprovider_share_with_application = 2131558434;
    public static final int abc_toolbar_collapse_description = 2131558435;
    /**
     * From here the sequence has holes: add_sticker_tips_2 is 2131558437 and add_to_text is
     * 2131558439. The missing 2131558438 belongs to add_successfully, which is assigned in the
     * static initializer rather than here.
     */
    public static final int add_sticker_tips_1 = 2131558436;
    public static final int add_sticker_tips_2 = 2131558437;
    /**
     * Declared without an initializer, this is a blank final, and Java requires the static
     * initializer below to assign it exactly once; removing that assignment or adding a second one
     * is a compile error. Its value is not a constant expression, so another class reading
     * add_successfully triggers initialization of StringResources first, and the field cannot
     * serve as a case label.
     */
    public static final int add_successfully;
    public static final int add_to_text = 2131558439;
    public static final int adjust;
    public static final int aero_glass = 2131558441;
    public static final int all_pictures = 2131558443;
    /**
     * all_videos has no literal; it copies R.string.all_videos from the imported R class, so its
     * value is whatever that class holds. It is a compile-time constant, and so inlined and usable
     * in a switch, only if R.string.all_videos is one. By name it sits between all_pictures
     * (2131558443) and already_add (2131558446).
     */
    public static final int all_videos = R.string.all_videos;
    public static final int already_add;
    public static final int already_select = 2131558447;
    public static final int androidx_startup = 2131558448;
    /**
     * app_name at 2131558451 follows androidx_startup at 2131558448 with two values skipped, a
     * pattern seen throughout: values ascend by name but are not always consecutive.
     */
    public static final int app_name = 2131558451;
    public static final int apply = 2131558452;
    public static final int area = 2131558453;
    public static final int auto = 2131558454;
    public static final int auto_newline = 2131558455;
    public static final int background = 2131558456;
    public static final int base_magnifier = 2131558457;
    public static final int base_next;
    public static final int beauty_abs = 2131558460;
    public static final int beauty_arm = 2131558461;
    public static final int beauty_blush = 2131558462;
    public static final int beauty_contacts = 2131558463;
    public static final int beauty_eye_brow = 2131558465;
    public static final int beauty_eye_lash = 2131558466;
    public static final int beauty_eye_shadow = 2131558467;
    public static final int beauty_filter = 2131558469;
    public static final int beauty_pecs = 2131558470;
    public static final int beauty_to_bodyshape = 2131558472;
    public static final int bg_color = 2131558474;
    public static final int bg_dream = 2131558475;
    public static final int bg_gallery = 2131558476;
    public static final int bg_graphic = 2131558477;
    public static final int bg_light = 2131558478;
    public static final int bg_texture = 2131558479;
    public static final int big_eyes = 2131558480;
    public static final int blur = 2131558481;
    public static final int blur_with_mask = 2131558482;
    public static final int blur_with_paint = 2131558483;
    public static final int border;
    public static final int border_background_color = 2131558485;
    public static final int border_size = 2131558486;
    public static final int bright_color = 2131558487;
    public static final int bright_eyes = 2131558488;
    public static final int brightness = 2131558489;
    public static final int btn_eraser = 2131558490;
    public static final int btn_paint = 2131558491;
    public static final int btn_share = 2131558492;
    /**
     * cancel at 2131558507 follows btn_share at 2131558492, a jump of fifteen values; no field
     * here uses the numbers in between.
     */
    public static final int cancel = 2131558507;
    public static final int chaye_loading_sponsored = 2131558512;
    public static final int choose_image = 2131558513;
    public static final int circular_bead_size = 2131558514;
    public static final int clean = 2131558515;
    public static final int click_to_erase = 2131558516;
    public static final int click_to_input_text = 2131558517;
    public static final int clipboard = 2131558518;
    public static final int collage_album = 2131558519;
    public static final int collage_camera = 2131558520;
    public static final int collage_mirror = 2131558521;
    public static final int collage_reversal = 2131558522;
    public static final int collage_rotate = 2131558523;
    public static final int collage_save = 2131558524;
    public static final int com_crashlytics_android_build_id = 2131558525;
    /**
     * The common_google_play_services_ names run consecutively from 2131558526 to 2131558540.
     * common_open_on_phone and the two common_signin_button_text fields continue the run to
     * 2131558543.
     */
    public static final int common_google_play_services_enable_button = 2131558526;
    public static final int common_google_play_services_enable_text = 2131558527;
    public static final int common_google_play_services_enable_title = 2131558528;
    public static final int common_google_play_services_install_button = 2131558529;
    public static final int common_google_play_services_install_text = 2131558530;
    public static final int common_google_play_services_install_title = 2131558531;
    public static final int common_google_play_services_notification_channel_name = 2131558532;
    public static final int common_google_play_services_notification_ticker = 2131558533;
    public static final int common_google_play_services_unknown_issue = 2131558534;
    public static final int common_google_play_services_unsupported_text = 2131558535;
    public static final int common_google_play_services_update_button = 2131558536;
    public static final int common_google_play_services_update_text = 2131558537;
    public static final int common_google_play_services_update_title = 2131558538;
    public static final int common_google_play_services_updating_text = 2131558539;
    public static final int common_google_play_services_wear_update_text = 2131558540;
    public static final int common_open_on_phone = 2131558541;
    public static final int common_signin_button_text = 2131558542;
    public static final int common_signin_button_text_long = 2131558543;
    public static final int confirm = 2131558545;
    public static final int contrast = 2131558546;
    /**
     * crop is another blank final. The static initializer sets it to 2131558547, which lands
     * between contrast (2131558546) and delete (2131558549); initializer values fill such holes
     * and never extend the range past the literals.
     */
    public static final int crop;
    public static final int delete = 2131558549;
    public static final int delete_sticker_tips = 2131558551;
    public static final int delete_tips = 2131558552;
    public static final int done = 2131558558;
    public static final int doodle;
    public static final int double_finger_move = 2131558560;
    public static final int double_finger_zoom = 2131558561;
    public static final int download_by_data = 2131558562;
    public static final int downloaded;
    public static final int downloading;
    public static final int edit = 2131558565;
    public static final int edit_background;
    public static final int edit_error = 2131558567;
    public static final int edit_image = 2131558568;
    public static final int edit_layout = 2131558569;
    public static final int edit_to_pro = 2131558570;
    public static final int effect = 2131558571;
    public static final int effect_blur_ = 2131558572;
    public static final int erase = 2131558574;
    public static final int erase_size = 2131558575;
    public static final int erase_the_details = 2131558576;
    public static final int eraser = 2131558577;
    public static final int error;
    public static final int exit_or_save;
    public static final int exit_tip = 2131558580;
    public static final int exit_without_save = 2131558581;
    public static final int face_mode1 = 2131558583;
    public static final int face_mode2 = 2131558584;
    public static final int face_mode3 = 2131558585;
    public static final int feather = 2131558600;
    /**
     * The three feedback_ fields, like all_videos and my_favorite, copy their values from R.string
     * rather than from a literal. Whether they are inlined into callers depends on how R.string
     * declares them.
     */
    public static final int feedback_add_image = R.string.feedback_add_image;
    public static final int feedback_fail = R.string.feedback_fail;
    public static final int feedback_succeed = R.string.feedback_succeed;
    public static final int fill = 2131558615;
    public static final int finger_blur = 2131558618;
    /**
     * finished, flare, fliter and frame are blank finals set in the static initializer to
     * 2131558619, 2131558622, 2131558623 and 2131558627. fliter must be referenced with exactly
     * that spelling.
     */
    public static final int finished;
    public static final int flare;
    public static final int fliter;
    public static final int folder_text = 2131558625;
    public static final int frame;
    public static final int frozen_area = 2131558628;
    public static final int guide = 2131558637;
    public static final int guide_1 = 2131558638;
    public static final int guide_2 = 2131558639;
    public static final int guide_3 = 2131558640;
    public static final int guide_4 = 2131558641;
    public static final int guide_default_launcher_tip1 = 2131558642;
    public static final int guide_default_launcher_tip2 = 2131558643;
    public static final int guide_set_default_desktop_button_text = 2131558644;
    public static final int guide_set_default_desktop_tip1 = 2131558645;
    public static final int guide_set_default_desktop_tip2 = 2131558646;
    public static final int hair_color = 2131558647;
    /**
     * have_not_enough_storage is a blank final set to 2131558648, one above hair_color
     * (2131558647), so the two neighbours by name are also neighbours by value.
     */
    public static final int have_not_enough_storage;
    public static final int image = 2131558653;
    public static final int image_height = 2131558655;
    public static final int image_info = 2131558656;
    public static final int image_path = 2131558658;
    public static final int image_select_text = 2131558659;
    public static final int image_select_toast = 2131558660;
    public static final int image_size = 2131558663;
    public static final int image_time = 2131558664;
    public static final int image_title = 2131558665;
    public static final int image_width = 2131558666;
    public static final int images = 2131558667;
    public static final int input_hint;
    public static final int intensity = 2131558669;
    public static final int large_chest = 2131558671;
    public static final int layout = 2131558673;
    public static final int lipstick = 2131558674;
    public static final int loading = 2131558675;
    public static final int long_legs = 2131558678;
    public static final int magnifier = 2131558680;
    public static final int main_beauty = 2131558681;
    public static final int main_blur = 2131558682;
    public static final int main_camera = 2131558683;
    public static final int main_collage = 2131558684;
    public static final int main_edit = 2131558685;
    public static final int main_gallery = 2131558686;
    public static final int main_makeup = 2131558687;
    public static final int main_pip = 2131558688;
    public static final int main_rate = 2131558689;
    public static final int main_splash = 2131558690;
    public static final int main_square = 2131558691;
    public static final int manual = 2131558692;
    /**
     * The materialcolorpicker__ names use a double underscore and run 2131558693 to 2131558697,
     * directly after manual at 2131558692.
     */
    public static final int materialcolorpicker__app_name = 2131558693;
    public static final int materialcolorpicker__btnSelectColor = 2131558694;
    public static final int materialcolorpicker__descLib = 2131558695;
    public static final int materialcolorpicker__errHex = 2131558696;
    public static final int materialcolorpicker__inputColor = 2131558697;
    public static final int mirror;
    public static final int mode_blur = 2131558702;
    public static final int month = 2131558703;
    public static final int more = 2131558704;
    public static final int more_blur = 2131558706;
    public static final int more_picture = 2131558713;
    public static final int more_video = 2131558723;
    public static final int mosaic_blur = 2131558726;
    public static final int move = 2131558727;
    /**
     * my_favorite is the last field here that reads from R.string; it sits by name between move
     * (2131558727) and need_download_sticker, which the static initializer sets to 2131558729.
     */
    public static final int my_favorite = R.string.my_favorite;
    public static final int need_download_sticker;
    public static final int network_unavailable = 2131558730;
    public static final int next = 2131558732;
    public static final int no = 2131558733;
    public static final int no_appgallery_toast = 2131558734;
    public static final int no_choose;
    public static final int no_face = 2131558736;
    public static final int no_face_detect = 2131558737;
    public static final int no_google_play_toast = 2131558738;
    public static final int no_images = 2131558739;
    /**
     * no_network_tip gets 2131558740 from the static initializer, between no_images (2131558739)
     * and no_picture_select (2131558741).
     */
    public static final int no_network_tip;
    public static final int no_picture_select = 2131558741;
    public static final int no_picture_take = 2131558742;
    public static final int no_select_image_toast = 2131558743;
    public static final int none_picture = 2131558744;
    public static final int none_video = 2131558745;
    public static final int not_show = 2131558747;
    public static final int not_support_video_edit = 2131558750;
    public static final int ok = 2131558751;
    public static final int outline = 2131558753;
    public static final int paint_power = 2131558754;
    public static final int paint_size = 2131558755;
    public static final int pictures_text = 2131558760;
    /**
     * premium_no_reward_video at 2131558841 follows pictures_text at 2131558760, a gap of 81
     * values, the widest between neighbouring literals in this class.
     */
    public static final int premium_no_reward_video = 2131558841;
    public static final int preview = 2131558843;
    public static final int privacy_policy = 2131558845;
    public static final int rate = 2131558849;
    public static final int ratio = 2131558857;
    public static final int ratio_none = 2131558861;
    public static final int recognition_failure = 2131558862;
    public static final int recommend_install_now = 2131558863;
    public static final int recommend_show_gif_error = 2131558864;
    public static final int redo = 2131558865;
    public static final int redo_blur = 2131558866;
    public static final int repair = 2131558868;
    public static final int repair_size = 2131558869;
    public static final int repair_the_details = 2131558870;
    public static final int reset_blur = 2131558871;
    public static final int retouch = 2131558872;
    public static final int rotate;
    public static final int ruddy = 2131558874;
    public static final int saturation = 2131558875;
    /**
     * save is a blank final holding 2131558876 once initialized; unlike Save it is read at run
     * time rather than copied into callers.
     */
    public static final int save;
    public static final int save_dialog_format = 2131558877;
    public static final int save_dialog_path = 2131558878;
    public static final int save_error = 2131558879;
    public static final int save_path = 2131558880;
    public static final int saved = 2131558881;
    public static final int saving = 2131558882;
    public static final int saving_image = 2131558883;
    public static final int search_menu_title = 2131558884;
    public static final int select = 2131558885;
    public static final int select_frozen_area = 2131558886;
    public static final int server_busy;
    public static final int set_default_launcher_tip_1_realme = 2131558890;
    public static final int set_default_launcher_tip_2_realme = 2131558891;
    public static final int setting = 2131558892;
    public static final int settings = 2131558893;
    public static final int shape = 2131558894;
    public static final int shape_color = 2131558895;
    public static final int shape_simple = 2131558896;
    public static final int share = 2131558897;
    public static final int share_image = 2131558898;
    public static final int share_subject = 2131558899;
    public static final int sharpen = 2131558900;
    public static final int single_picture = 2131558901;
    public static final int single_video = 2131558902;
    public static final int skin_color = 2131558903;
    public static final int slim_face = 2131558905;
    public static final int small_waist = 2131558906;
    public static final int smoother = 2131558907;
    public static final int splash_brush_opacity = 2131558908;
    public static final int splash_brush_size = 2131558909;
    public static final int splash_brush_tip = 2131558910;
    public static final int splash_brush_vagueness = 2131558911;
    public static final int splash_gray = 2131558912;
    public static final int splash_magnify = 2131558913;
    public static final int splash_new_color = 2131558914;
    public static final int splash_original = 2131558915;
    public static final int splash_redo = 2131558916;
    public static final int splash_save = 2131558917;
    public static final int splash_select_brush = 2131558918;
    public static final int splash_select_color_dialog_cancel = 2131558919;
    public static final int splash_select_color_dialog_confirm = 2131558920;
    public static final int splash_select_image = 2131558921;
    public static final int splash_undo = 2131558922;
    public static final int splash_with_mask = 2131558923;
    public static final int splash_with_paint = 2131558924;
    public static final int splash_zoom_move = 2131558925;
    public static final int splice = 2131558926;
    public static final int square_blur = 2131558927;
    public static final int start_collage = 2131558928;
    public static final int status_bar_notification_info_overflow = 2131558929;
    /**
     * stickers (2131558930) and tag (2131558934) come from the static initializer, on either side
     * of the literal run that ends with status_bar_notification_info_overflow at 2131558929 and
     * resumes with take_photo at 2131558935.
     */
    public static final int stickers;
    public static final int tag;
    public static final int take_photo = 2131558935;
    public static final int tattoos = 2131558936;
    public static final int tattoos_abs = 2131558937;
    public static final int tattoos_constellation = 2131558938;
    public static final int tattoos_gorgeous = 2131558939;
    public static final int tattoos_skeleton = 2131558940;
    public static final int teeth_white = 2131558943;
    public static final int temperature = 2131558944;
    public static final int text;
    public static final int text_brush = 2131558946;
    public static final int text_eraser = 2131558947;
    public static final int text_paint = 2131558948;
    public static final int text_transparence = 2131558949;
    public static final int threshold = 2131558950;
    public static final int tile_shift_linear = 2131558951;
    public static final int tile_shift_round = 2131558952;
    /**
     * tilt_shift, set to 2131558953 in the static initializer, is spelled differently from the
     * tile_shift_linear and tile_shift_round literals; all three are distinct values.
     */
    public static final int tilt_shift;
    public static final int today = 2131558954;
    public static final int tone = 2131558955;
    public static final int undo = 2131558958;
    public static final int undo_blur = 2131558959;
    public static final int unsupport = 2131558960;
    public static final int unsupport_so_file;
    /**
     * version_code and version_name are int constants like their neighbours, 2131558962 and
     * 2131558963; the class stores no text for them.
     */
    public static final int version_code = 2131558962;
    public static final int version_name = 2131558963;
    public static final int vignette;
    public static final int vivo_set_default_launcher_step1 = 2131558968;
    public static final int vivo_set_default_launcher_step2 = 2131558969;
    public static final int vivo_set_default_launcher_step3 = 2131558970;
    public static final int week = 2131558971;
    public static final int white = 2131558972;
    /**
     * yes, at 2131558973, holds the largest value in the class, and every value assigned in the
     * static initializer falls below it.
     */
    public static final int yes = 2131558973;

    static {
        // This block runs once, when StringResources is initialized, and gives each of the 31
        // blank finals above its value. The assignments follow the same name order as the
        // declarations, and each value fills a hole in the literal sequence. For example,
        // add_successfully's 2131558438 sits between add_sticker_tips_2 at 2131558437 and
        // add_to_text at 2131558439.
        add_successfully = 2131558438;
        adjust = 2131558440;
        already_add = 2131558446;
        base_next = 2131558458;
        border = 2131558484;
        crop = 2131558547;
        doodle = 2131558559;
        downloaded = 2131558563;
        downloading = 2131558564;
        edit_background = 2131558566;
        error = 2131558578;
        exit_or_save = 2131558579;
        finished = 2131558619;
        flare = 2131558622;
        fliter = 2131558623;
        frame = 2131558627;
        have_not_enough_storage = 2131558648;
        input_hint = 2131558668;
        mirror = 2131558701;
        need_download_sticker = 2131558729;
        no_choose = 2131558735;
        no_network_tip = 2131558740;
        rotate = 2131558873;
        // save receives 2131558876, between saturation (2131558875) and save_dialog_format
        // (2131558877), and distinct from the capitalized Save (2131558407).
        save = 2131558876;
        server_busy = 2131558889;
        stickers = 2131558930;
        tag = 2131558934;
        text = 2131558945;
        tilt_shift = 2131558953;
        unsupport_so_file = 2131558961;
        // vignette, the last assignment, takes 2131558967, one below the next declared literal,
        // 2131558968.
        vignette = 2131558967;
    }
}

/*
 * Holds named int constants for use wherever an int is wanted by name. Most entries are literal
 * numbers written into this class. A handful instead copy a field of R.string from the imported R
 * class, so those follow whatever that generated class holds. The class has no methods and no
 * mutable state.
 */
package app.ui.res;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing, since every member is static. Literal entries
 * are compile-time constants, so javac copies their values into the code that reads them. A
 * changed literal therefore takes effect there only after that code is recompiled.
 */
public final class StringIds {

	/**
	 * Names are ordered by character code, which puts these capitalised names before every
	 * lowercase one. The literal values rise with that order, from 2131558401 here to 2131558973
	 * at yes. Save here and save further down are separate constants with different values, since
	 * Java names are case-sensitive.
	 */
	public static final int Exit = 2131558401;
	public static final int High = 2131558402;
	public static final int Middle = 2131558403;
	public static final int NoFaceDetected = 2131558404;
	public static final int Normal = 2131558405;
	public static final int Original = 2131558406;
	public static final int Save = 2131558407;
	public static final int Store = 2131558408;
	/**
	 * The abc_ entries form an unbroken run from 2131558409 to 2131558435, each one above the
	 * entry before it. Elsewhere the table skips numbers, so a value should be looked up by name
	 * rather than counted from a neighbour.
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
	public static final int add_sticker_tips_1 = 2131558436;
	public static final int add_sticker_tips_2 = 2131558437;
	public static final int add_successfully = 2131558438;
	public static final int add_to_text = 2131558439;
	public static final int adjust = 2131558440;
	public static final int aero_glass = 2131558441;
	/**
	 * albums is the first entry whose value comes from R.string rather than a literal, so it
	 * matches the imported R class at the time this file is compiled. Its place between the
	 * literals 2131558441 and 2131558443 follows name order only; this file states nothing about
	 * the number R holds.
	 */
	public static final int albums = R.string.albums;
	public static final int all_pictures = 2131558443;
	/**
	 * all_videos likewise reads R.string. The next literal, already_add, is 2131558446, three
	 * above all_pictures.
	 */
	public static final int all_videos = R.string.all_videos;
	public static final int already_add = 2131558446;
	public static final int already_select = 2131558447;
	public static final int androidx_startup = 2131558448;
	/**
	 * A gap example: androidx_startup is 2131558448 and app_name is 2131558451, so no literal
	 * entry uses 2131558449 or 2131558450. Code that walks a range of these values would meet
	 * numbers with no literal name here.
	 */
	public static final int app_name = 2131558451;
	public static final int apply = 2131558452;
	public static final int auto = 2131558454;
	public static final int auto_newline = 2131558455;
	public static final int background = 2131558456;
	public static final int base_magnifier = 2131558457;
	public static final int base_next = 2131558458;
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
	public static final int border = 2131558484;
	public static final int border_background_color = 2131558485;
	public static final int border_size = 2131558486;
	public static final int bright_color = 2131558487;
	public static final int bright_eyes = 2131558488;
	public static final int brightness = 2131558489;
	public static final int btn_eraser = 2131558490;
	public static final int btn_paint = 2131558491;
	public static final int btn_share = 2131558492;
	/**
	 * cancel jumps from btn_share's 2131558492 to 2131558507, the widest gap so far. The literal
	 * values stay strictly increasing, so no two literal entries in the table share a value.
	 */
	public static final int cancel = 2131558507;
	public static final int chaye_loading_sponsored = 2131558512;
	public static final int choose_image = 2131558513;
	public static final int circular_bead_size = 2131558514;
	public static final int clean = 2131558515;
	public static final int click_to_input_text = 2131558517;
	public static final int clipboard = 2131558518;
	public static final int collage_album = 2131558519;
	public static final int collage_camera = 2131558520;
	public static final int collage_mirror = 2131558521;
	public static final int collage_reversal = 2131558522;
	public static final int collage_rotate = 2131558523;
	public static final int collage_save = 2131558524;
	public static final int com_crashlytics_android_build_id = 2131558525;
	public static final int common_google_play_services_unknown_issue = 2131558534;
	public static final int confirm = 2131558545;
	public static final int contrast = 2131558546;
	public static final int crop = 2131558547;
	public static final int delete = 2131558549;
	/**
	 * delete_photo and delete_video, listed a few lines apart, both take their values from
	 * R.string. Their neighbours delete, delete_sticker_tips and delete_tips are literals.
	 */
	public static final int delete_photo = R.string.delete_photo;
	public static final int delete_sticker_tips = 2131558551;
	public static final int delete_tips = 2131558552;
	public static final int delete_video = R.string.delete_video;
	public static final int done = 2131558558;
	public static final int doodle = 2131558559;
	public static final int double_finger_move = 2131558560;
	public static final int double_finger_zoom = 2131558561;
	public static final int download_by_data = 2131558562;
	public static final int downloaded = 2131558563;
	public static final int downloading = 2131558564;
	public static final int edit = 2131558565;
	public static final int edit_background = 2131558566;
	public static final int edit_error = 2131558567;
	public static final int edit_image = 2131558568;
	public static final int edit_layout = 2131558569;
	public static final int edit_to_pro = 2131558570;
	public static final int effect = 2131558571;
	public static final int effect_blur_ = 2131558572;
	public static final int eraser = 2131558577;
	public static final int error = 2131558578;
	public static final int exit_or_save = 2131558579;
	public static final int exit_tip = 2131558580;
	public static final int exit_without_save = 2131558581;
	/**
	 * face_mode1 to face_mode3 hold consecutive values, 2131558583 to 2131558585, matching their
	 * name order.
	 */
	public static final int face_mode1 = 2131558583;
	public static final int face_mode2 = 2131558584;
	public static final int face_mode3 = 2131558585;
	public static final int feather = 2131558600;
	public static final int fill = 2131558615;
	public static final int finger_blur = 2131558618;
	public static final int finished = 2131558619;
	public static final int flare = 2131558622;
	public static final int fliter = 2131558623;
	public static final int folder_text = 2131558625;
	public static final int frame = 2131558627;
	/**
	 * Both gallery_delete entries read R.string, so their values change with the string resources
	 * behind R, not with this file.
	 */
	public static final int gallery_delete_more_tips = R.string.gallery_delete_more_tips;
	public static final int gallery_delete_one_tips = R.string.gallery_delete_one_tips;
	public static final int guide_default_launcher_tip1 = 2131558642;
	public static final int guide_default_launcher_tip2 = 2131558643;
	public static final int guide_set_default_desktop_button_text = 2131558644;
	public static final int guide_set_default_desktop_tip1 = 2131558645;
	public static final int guide_set_default_desktop_tip2 = 2131558646;
	public static final int hair_color = 2131558647;
	public static final int have_not_enough_storage = 2131558648;
	public static final int image = 2131558653;
	public static final int image_height = 2131558655;
	public static final int image_info = 2131558656;
	public static final int image_path = 2131558658;
	public static final int image_select_text = 2131558659;
	public static final int image_select_toast = 2131558660;
	/**
	 * image_selected and image_share read R.string; the next literal, image_size, is 2131558663.
	 */
	public static final int image_selected = R.string.image_selected;
	public static final int image_share = R.string.image_share;
	public static final int image_size = 2131558663;
	public static final int image_time = 2131558664;
	public static final int image_title = 2131558665;
	public static final int image_width = 2131558666;
	public static final int images = 2131558667;
	public static final int input_hint = 2131558668;
	public static final int intensity = 2131558669;
	public static final int layout = 2131558673;
	public static final int lipstick = 2131558674;
	public static final int loading = 2131558675;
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
	 * Names with a double underscore, such as materialcolorpicker__app_name, are valid Java
	 * identifiers and are used exactly as written.
	 */
	public static final int materialcolorpicker__app_name = 2131558693;
	public static final int materialcolorpicker__btnSelectColor = 2131558694;
	public static final int materialcolorpicker__descLib = 2131558695;
	public static final int materialcolorpicker__errHex = 2131558696;
	public static final int materialcolorpicker__inputColor = 2131558697;
	public static final int mirror = 2131558701;
	public static final int mode_blur = 2131558702;
	public static final int month = 2131558703;
	public static final int more = 2131558704;
	public static final int more_blur = 2131558706;
	public static final int more_picture = 2131558713;
	public static final int more_video = 2131558723;
	public static final int mosaic_blur = 2131558726;
	public static final int need_download_sticker = 2131558729;
	public static final int network_unavailable = 2131558730;
	public static final int no = 2131558733;
	public static final int no_appgallery_toast = 2131558734;
	public static final int no_choose = 2131558735;
	/**
	 * Three similarly named constants have different values: NoFaceDetected is 2131558404, no_face
	 * is 2131558736 and no_face_detect is 2131558737. They are not aliases, so a caller must pick
	 * the exact name it needs; swapping one for another passes a different int.
	 */
	public static final int no_face = 2131558736;
	public static final int no_face_detect = 2131558737;
	public static final int no_google_play_toast = 2131558738;
	public static final int no_images = 2131558739;
	public static final int no_network_tip = 2131558740;
	public static final int no_picture_select = 2131558741;
	public static final int no_picture_take = 2131558742;
	public static final int no_select_image_toast = 2131558743;
	public static final int none_picture = 2131558744;
	public static final int none_video = 2131558745;
	public static final int not_show = 2131558747;
	public static final int not_support_video_edit = 2131558750;
	/**
	 * ok, confirm, yes and apply are separate constants with separate values, and none is defined
	 * in terms of another.
	 */
	public static final int ok = 2131558751;
	public static final int outline = 2131558753;
	public static final int paint_power = 2131558754;
	public static final int paint_size = 2131558755;
	public static final int pictures_text = 2131558760;
	/**
	 * premium_no_reward_video is 2131558841, which is 81 above pictures_text at 2131558760. That
	 * is the largest gap between neighbouring literals in the table.
	 */
	public static final int premium_no_reward_video = 2131558841;
	public static final int preview = 2131558843;
	public static final int privacy_policy = 2131558845;
	public static final int rate = 2131558849;
	public static final int ratio = 2131558857;
	public static final int ratio_none = 2131558861;
	public static final int recommend_install_now = 2131558863;
	public static final int recommend_show_gif_error = 2131558864;
	public static final int redo_blur = 2131558866;
	public static final int reset_blur = 2131558871;
	public static final int retouch = 2131558872;
	public static final int rotate = 2131558873;
	public static final int ruddy = 2131558874;
	public static final int saturation = 2131558875;
	/**
	 * save here is 2131558876, while Save near the top is 2131558407. saving and saving_image are
	 * also distinct values.
	 */
	public static final int save = 2131558876;
	public static final int save_dialog_format = 2131558877;
	public static final int save_dialog_path = 2131558878;
	public static final int save_error = 2131558879;
	public static final int save_path = 2131558880;
	public static final int saved = 2131558881;
	public static final int saving = 2131558882;
	public static final int saving_image = 2131558883;
	public static final int search_menu_title = 2131558884;
	public static final int select = 2131558885;
	/**
	 * select_picture_tip reads R.string; the rest of this stretch is literal.
	 */
	public static final int select_picture_tip = R.string.select_picture_tip;
	public static final int server_busy = 2131558889;
	public static final int set_default_launcher_tip_1_realme = 2131558890;
	public static final int set_default_launcher_tip_2_realme = 2131558891;
	/**
	 * setting and settings are two constants, 2131558892 and 2131558893, differing by one letter
	 * and one in value.
	 */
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
	public static final int stickers = 2131558930;
	public static final int tag = 2131558934;
	public static final int take_photo = 2131558935;
	public static final int teeth_white = 2131558943;
	public static final int temperature = 2131558944;
	public static final int text = 2131558945;
	public static final int text_brush = 2131558946;
	public static final int text_eraser = 2131558947;
	public static final int text_paint = 2131558948;
	public static final int text_transparence = 2131558949;
	public static final int tile_shift_linear = 2131558951;
	public static final int tile_shift_round = 2131558952;
	public static final int tilt_shift = 2131558953;
	public static final int today = 2131558954;
	public static final int tone = 2131558955;
	/**
	 * trim_video_fail and trim_video_success read R.string. video_duration, a few lines down, is
	 * the last entry that does.
	 */
	public static final int trim_video_fail = R.string.trim_video_fail;
	public static final int trim_video_success = R.string.trim_video_success;
	public static final int undo_blur = 2131558959;
	public static final int unsupport = 2131558960;
	public static final int unsupport_so_file = 2131558961;
	/**
	 * Like every other entry, version_code and version_name are plain ints, 2131558962 and
	 * 2131558963, fixed in this file.
	 */
	public static final int version_code = 2131558962;
	public static final int version_name = 2131558963;
	/**
	 * video_duration is the last entry read from R.string; everything after it is literal.
	 */
	public static final int video_duration = R.string.video_duration;
	public static final int vignette = 2131558967;
	public static final int vivo_set_default_launcher_step1 = 2131558968;
	public static final int vivo_set_default_launcher_step2 = 2131558969;
	public static final int vivo_set_default_launcher_step3 = 2131558970;
	public static final int week = 2131558971;
	public static final int white = 2131558972;
	/**
	 * yes closes the table with the highest literal, 2131558973. Every literal lies between
	 * 2131558401 and that value, well below Integer.MAX_VALUE of 2147483647, so each is a positive
	 * int. A new literal entry placed by name keeps the values rising down the table.
	 */
	public static final int yes = 2131558973;
}

/*
 * Positions and rotates the camera screen's controls for the activity it is built with.
 * layoutPreview picks a preview ratio name ("4x3", "1x1" or "fs") from the pro-mode video size or
 * the app mode. It then sizes the preview from the screen width and height, stacks the indicator,
 * bars and capture buttons below it, recolours the effect lists and resizes the crop or line
 * overlay. rotateButtons turns a fixed set of controls, plus the activity's rotatableViews, to the
 * opposite of the display rotation corrected by orientationOffset, and turns sticker overlays by
 * the change since its previous pass. Both passes catch and drop any Exception or
 * OutOfMemoryError, so a failure keeps whatever had already been applied.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.listeners.CameraController;
import app.misc.CropController;
import app.misc.LineViewController;
import app.misc.ScreenUtils;
import app.state.AppState;
import app.sticker.StickerOverlay;

import app.util.DensityUtils;

import com.garlalor.tools.main.sticker.StickerView;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.io.File;
import java.util.LinkedHashMap;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Keeps no view references between calls: every method looks its views up again through
 * activity.findViewById and works on whatever the activity has inflated at that moment. All work
 * touches views, so calls belong on the UI thread.
 */
public class LayoutAdjuster {
    /**
     * Source of every view and of the state read during layout, such as isProFlagSet, getGlRender,
     * isPreviewReady and the static aspectRatio and isCameraBusy values.
     */
    public final MainSelfie15Activity activity;
    /**
     * Default shared preferences, fetched once in the constructor and read for the floating button
     * flag and the front and rear video size keys.
     */
    public SharedPreferences preferences;

    public LayoutAdjuster(MainSelfie15Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Extra degrees added to the display rotation before the buttons' target angle is derived.
     * Nothing in this class changes it, so its value comes from callers; at 0 the buttons follow
     * the display rotation alone.
     */
    public int orientationOffset;

    /**
     * Runs layoutPreview first, so the preview and controls are repositioned even if the button
     * lookup after it fails. It then shows or hides the floating shutter by the preference, which
     * is hidden when the key is unset. If the view is missing, setVisibility throws and the catch
     * leaves the button as it was.
     */
    public void updateFloatingButton() {
        layoutPreview();

        try {
            boolean show = preferences.getBoolean("preference_floating_camera_button", false);
            View button_layout = activity.findViewById(R.id.floating_camera_button);
            if (show) {
                button_layout.setVisibility(View.VISIBLE);
            } else {
                button_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Target angle of the last pass that reached its end. Sticker overlays are turned by the
     * difference from it, so it must track the angle they were last turned to; it starts at 0, the
     * value for ROTATION_0 with no offset.
     */
    public int lastRotation = 0;

    public void rotateButtons() {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            int degrees = 0;

            // A rotation value other than the four Surface constants matches no case and leaves
            // degrees at 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;


                case Surface.ROTATION_90:
                    degrees = 90;
                    break;


                case Surface.ROTATION_180:
                    degrees = 180;
                    break;


                case Surface.ROTATION_270:
                    degrees = 270;
                    break;


            }
            // Negating modulo 360 turns the display angle into the opposite turn for the views,
            // always in 0 to 359. Example: ROTATION_90 with offset 0 gives 90, then (360 - 90) %
            // 360 = 270. ROTATION_0 gives (360 - 0) % 360 = 0, where the outer modulo stops 360
            // from appearing. A negative sum still lands in range: -90 % 360 is -90, then 450 %
            // 360 = 90.
            int rotateDegrees = degrees + orientationOffset;
            rotateDegrees = (360 - rotateDegrees % 360) % 360;
            // 上方按钮
            rotateView(activity.findViewById(R.id.ib_flash), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_homepage), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_ratio), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_more), rotateDegrees);
            // 底部按钮
            rotateView(activity.findViewById(R.id.ib_beauty), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_filter), rotateDegrees);
            rotateView(activity.findViewById(R.id.switch_camera), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_compare), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_random_filter), rotateDegrees);
            rotateView(activity.findViewById(R.id.civ_gallery), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_led), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_sticker), rotateDegrees);
            // 视频录制
            rotateView(activity.findViewById(R.id.ll_video_time), rotateDegrees);
            // 变焦按钮
            rotateView(activity.findViewById(R.id.rear_zoom_1x), rotateDegrees);
            rotateView(activity.findViewById(R.id.rear_zoom_2x), rotateDegrees);
            rotateView(activity.findViewById(R.id.rear_zoom_3x), rotateDegrees);
            rotateView(activity.findViewById(R.id.front_zoom_1x), rotateDegrees);
            rotateView(activity.findViewById(R.id.front_zoom_2x), rotateDegrees);
            // 剩余Takephoto次数
            rotateView(activity.findViewById(R.id.take_photo_count), rotateDegrees);
            // 弹窗
            rotateView(activity.findViewById(R.id.show_message), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_color_temperature), rotateDegrees);
            rotateView(activity.findViewById(R.id.ib_video_size), rotateDegrees);
            rotateView(activity.findViewById(R.id.vidoe_size_uhd_layout), rotateDegrees);
            rotateView(activity.findViewById(R.id.vidoe_size_fhd_layout), rotateDegrees);
            rotateView(activity.findViewById(R.id.vidoe_size_hd_layout), rotateDegrees);
            rotateView(activity.findViewById(R.id.vidoe_size_1_1_layout), rotateDegrees);
            rotateView(activity.findViewById(R.id.vidoe_size_vga_layout), rotateDegrees);

            rotateView(activity.findViewById(R.id.ib_auto_collage), rotateDegrees);
            // These collage buttons are looked up inside fragment_collage. If that container is
            // not in the current layout, the outer lookup returns null and the call throws, so the
            // catch ends the pass and leaves later views, the stickers and lastRotation untouched.
            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_ratio_1x1), rotateDegrees);
            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x2), rotateDegrees);
            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x1), rotateDegrees);

            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x2), rotateDegrees);
            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x3), rotateDegrees);

            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x1), rotateDegrees);

            rotateView(activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x3), rotateDegrees);
            // Views the activity lists in rotatableViews receive the same target angle as the
            // fixed controls above.
            for (View view : activity.rotatableViews) {
                rotateView(view, rotateDegrees);
            }
            // The cast requires sticker_view to be a StickerView. Overlays are turned by the
            // change since the last pass, not to an absolute angle. Example: moving from 270 to 0
            // passes -270 to each overlay in the bank.
            StickerView s = (StickerView) activity.findViewById(R.id.sticker_view);
            LinkedHashMap<Integer, StickerOverlay> overlays = s.getBank();
            for (Integer k : overlays.keySet()) {
                StickerOverlay overlay = overlays.get(k);
                overlay.rotate(rotateDegrees - lastRotation);
            }
            // One redraw after all overlays have moved. lastRotation is stored only after every
            // earlier step succeeded, so after a failed pass the next delta is still measured from
            // the older angle.
            s.invalidate();
            lastRotation = rotateDegrees;
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    /**
     * Animates a view from its current rotation toward rDegrees over 100 ms, taking the shorter
     * direction. The view's rotation is never wrapped back into 0 to 360, so getRotation can
     * return any accumulated value and the difference is computed from that raw value.
     */
    public final void rotateView(final View view, final float rDegrees) {
        try {
            // Differences beyond 181 degrees either way are folded by 360 so the view takes the
            // short way round. Example: current 0 and target 270 give 270, folded to -90, so the
            // view turns 90 degrees back and ends at -90 rather than 270. Differences of 180 or
            // 181 are left unfolded, and the fold is applied at most once.
            final float rotDegreesDiff = rDegrees - view.getRotation();
            float rotDegreesDiffNew;
            if (rotDegreesDiff > 181.0f)
                rotDegreesDiffNew = rotDegreesDiff - 360.0f;
            else if (rotDegreesDiff < -181.0f)
                rotDegreesDiffNew = rotDegreesDiff + 360.0f;
            else
                rotDegreesDiffNew = rotDegreesDiff;
            int duration = 100;
            // rotationBy adds the folded difference to the view's current rotation and runs it
            // with an ease-in, ease-out curve.
            view.animate().rotationBy(rotDegreesDiffNew).setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        } catch (Exception e) {
        }
    }

    /**
     * Works in four stages: choose the ratio name; place the preview and indicator, depending on
     * whether the controls fit under a 4:3 preview set below the top bar; derive the button, tip,
     * count and pro-mode positions from the indicator; then recolour the effect lists and resize
     * the overlay canvas. Positions are absolute top margins in pixels inside RelativeLayouts, and
     * measured heights are read, so views not yet laid out count as 0 high.
     */
    public void layoutPreview() {
        try {
            if (activity != null) {
                String ratio;
                // In pro mode the ratio comes from the saved video size key. When nothing is
                // saved, the default depends on getTotalMemory and on which camera is active.
                if (activity.isProFlagSet()) {
                    if (activity.getGlRender().isFrontCamera()) {
                        // Front camera default: video_size_vga at 1024 or less, video_size_hd
                        // above that.
                        if (CameraApplication.getTotalMemory() <= 1024) {
                            ratio = preferences.getString("front_camera_video_size", "video_size_vga");
                        } else {
                            ratio = preferences.getString("front_camera_video_size", "video_size_hd");
                        }
                    } else {
                        // Rear camera default: video_size_vga at 1024 or less, video_size_hd above
                        // 1024 up to 2048, video_size_fhd above 2048. A saved value always takes
                        // precedence over these defaults.
                        if (CameraApplication.getTotalMemory() <= 1024) {
                            ratio = preferences.getString("rear_camera_video_size",
                                    "video_size_vga");
                        } else if (CameraApplication.getTotalMemory() > 1024 && CameraApplication.getTotalMemory() <= 2048) {
                            ratio = preferences.getString("rear_camera_video_size",
                                    "video_size_hd");
                        } else {
                            ratio = preferences.getString("rear_camera_video_size",
                                    "video_size_fhd");
                        }
                    }
                    // getVideoRatioName turns the size key into the name tested below. A name
                    // other than "4x3", "1x1" or "fs" matches no switch case, so the preview keeps
                    // its previous height and top margin, and the lists get the translucent
                    // full-screen colours.
                    ratio = activity.getVideoRatioName(ratio);
                } else {
                    // Outside pro mode only mode 3 can be full screen, and only when
                    // isCameraBusy is set. Mode 2 is square, and every other mode falls back to
                    // 4x3.
                    if (AppState.getMode() == 3) {
                        if (MainSelfie15Activity.isCameraBusy) {
                            ratio = "fs";
                        } else {
                            ratio = "4x3";
                        }
                    } else if (AppState.getMode() == 2) {
                        ratio = "1x1";
                    } else if (AppState.getMode() == 1) {
                        ratio = "4x3";
                    } else {

                        ratio = "4x3";
                    }
                }

                View wrapper_commonview = activity.findViewById(R.id.preview);
                View gallery_button = activity.findViewById(R.id.civ_gallery);
                View switch_camera = activity.findViewById(R.id.switch_camera);
                View topBar = activity.findViewById(R.id.top_bar);
                // Read before anything is changed, so both layout branches measure from the bar's
                // current height; it is 0 if the bar has not been laid out.
                int top_bar_h = topBar.getHeight();
                View bottom_bar = activity.findViewById(R.id.bottom_bar);
                View zoom_lens_layout = activity.findViewById(R.id.zoom_lens_layout);
                View indicatorLayoutView = activity.findViewById(R.id.indicator_layout);
                View beauty_button = activity.findViewById(R.id.ib_beauty);
                View sticker_view = activity.findViewById(R.id.sticker_view);
                View blur_view = activity.findViewById(R.id.blur_view);
                View mask_square1 = activity.findViewById(R.id.mask_square1);
                View mask_square2 = activity.findViewById(R.id.mask_square2);
                View collageview = activity.findViewById(R.id.rl_collage_indicator);

                View tpb = activity.findViewById(R.id.tpb);
                View video_process = activity.findViewById(R.id.video_progress);
                View new_sticker_layout = activity.findViewById(R.id.long_press_tip);
                View take_photo_count = activity.findViewById(R.id.take_photo_count);
                View video_speed_layout = activity.findViewById(R.id.video_speed_layout);
                Resources resources = activity.getResources();
                // The params below are changed in place and only take effect when passed back
                // through setLayoutParams later in this method. Each cast requires the view's
                // parent to be a RelativeLayout.
                RelativeLayout.LayoutParams wrapperParams = (RelativeLayout.LayoutParams) wrapper_commonview.getLayoutParams();
                RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicatorLayoutView.getLayoutParams();
                RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) bottom_bar.getLayoutParams();
                RelativeLayout.LayoutParams zoomLensParams = (RelativeLayout.LayoutParams) zoom_lens_layout.getLayoutParams();
                RelativeLayout.LayoutParams stickerViewParams = (RelativeLayout.LayoutParams) sticker_view.getLayoutParams();
                RelativeLayout.LayoutParams takePhotoButtonParams = (RelativeLayout.LayoutParams) tpb.getLayoutParams();
                RelativeLayout.LayoutParams videoProgressParams = (RelativeLayout.LayoutParams) video_process.getLayoutParams();
                RelativeLayout.LayoutParams galleryButtonParams = (RelativeLayout.LayoutParams) gallery_button.getLayoutParams();
                RelativeLayout.LayoutParams switchCameraParams = (RelativeLayout.LayoutParams) switch_camera.getLayoutParams();
                RelativeLayout.LayoutParams blurViewParams = (RelativeLayout.LayoutParams) blur_view.getLayoutParams();

                RelativeLayout.LayoutParams maskSquare1Params = (RelativeLayout.LayoutParams) mask_square1.getLayoutParams();
                RelativeLayout.LayoutParams maskSquare2Params = (RelativeLayout.LayoutParams) mask_square2.getLayoutParams();
                RelativeLayout.LayoutParams collageParams = (RelativeLayout.LayoutParams) collageview.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsFingerTextView = (RelativeLayout.LayoutParams) new_sticker_layout.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsTakePhotoCount = (RelativeLayout.LayoutParams) take_photo_count.getLayoutParams();
                RelativeLayout.LayoutParams speedLayoutParams = (RelativeLayout.LayoutParams) video_speed_layout.getLayoutParams();
                // Screen size in pixels. Every vertical position below starts from width * 4 / 3,
                // the height of a 4:3 preview at full width.
                int width = AppPrefsUtils.getScreenWidth();
                int h = AppPrefsUtils.getScreenHeight();
                // The test asks whether twice the beauty button height plus half the gallery
                // button height fits in the space left under a 4:3 preview set below the top bar.
                // Example: width 1080, h 2340 and a 150 px bar leave 2340 - 1440 - 150 = 750.
                // Buttons of 200 px give mHeightOffset 300, and 600 < 750, so this branch is
                // taken.
                int mHeightOffset = beauty_button.getHeight() + gallery_button.getHeight() / 2;
                if (mHeightOffset * 2 < h - width * 4 / 3 - top_bar_h) {
                    // In this branch the indicator sits directly under the preview. The bottom bar
                    // and zoom lens start at the plain 4:3 height, 30 dp higher when aspectRatio
                    // is under 1.52.
                    int minTopMarginOfControlView = width * 4 / 3 + top_bar_h;
                    indicatorParams.topMargin = minTopMarginOfControlView;
                    bottomBarParams.topMargin = width * 4 / 3;
                    zoomLensParams.topMargin = width * 4 / 3;
                    if (MainSelfie15Activity.aspectRatio < 1.52) {
                        bottomBarParams.topMargin = (width * 4 / 3) - DensityUtils.dpToPx(30.0f);
                        zoomLensParams.topMargin = (width * 4 / 3) - DensityUtils.dpToPx(30.0f);
                    }
                    switch (ratio) {
                        case "4x3":
                            // The preview starts under the top bar and fills the 4:3 area. It no
                            // longer reaches under the top bar or indicator, so both get the
                            // opaque background.
                            wrapperParams.topMargin = top_bar_h;
                            wrapperParams.height = width * 4 / 3;
                            topBar.setBackgroundColor(resources.getColor(R.color.primary_background));
                            indicatorLayoutView.setBackgroundColor(resources.getColor(R.color.primary_background));
                            if (ScreenUtils.hasNavBar && Build.VERSION
                                    .SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AppPrefsUtils.setNavigationBarColor(activity,
                                        resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "1x1":
                            // The square is centred in the 4:3 area below the bar. Example: width
                            // 1080 gives (1440 - 1080) / 2 = 180, so with a 150 px bar the top
                            // margin is 330 and the height 1080.
                            wrapperParams.topMargin = top_bar_h + (width * 4 / 3 - width) / 2;
                            wrapperParams.height = width;
                            topBar.setBackgroundColor(resources.getColor(R.color.primary_background));
                            indicatorLayoutView.setBackgroundColor(resources.getColor(R.color.primary_background));
                            if (ScreenUtils.hasNavBar && Build.VERSION
                                    .SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AppPrefsUtils.setNavigationBarColor(activity,
                                        resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "fs":
                            // Full screen starts at 0 under the translucent bar. When
                            // hasNavigationBar is true but ScreenUtils.hasNavBar is false, the
                            // navigation bar height is added to h so the preview also covers that
                            // strip; in every other case the height is h.
                            wrapperParams.topMargin = 0;
                            if (AppPrefsUtils.hasNavigationBar(activity)) {
                                if (ScreenUtils.hasNavBar) {
                                    wrapperParams.height = h;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        AppPrefsUtils
                                                .setNavigationBarColor(activity, resources
                                                        .getColor(R.color.primary_background));
                                    }
                                } else {
                                    int navigationBarHeight = AppPrefsUtils
                                            .getNavigationBarHeight();
                                    wrapperParams.height = h + navigationBarHeight;
                                }
                            } else {
                                wrapperParams.height = h;
                            }
                            topBar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                            indicatorLayoutView.setBackgroundColor(0x2059524D);
                            break;
                    }
                } else {
                    // Here the preview starts at the very top and the top bar overlaps it. The
                    // indicator is placed at width * 4 / 3, and the bottom bar and zoom lens 40 dp
                    // above it, or 70 dp above when aspectRatio is under 1.52.
                    if (((beauty_button.getHeight() + gallery_button.getHeight() / 2) * 2) < h - (width * 4 / 3)) {
                        indicatorParams.topMargin = (AppPrefsUtils.getScreenWidth() * 4 / 3);
                        bottomBarParams.topMargin = indicatorParams.topMargin - DensityUtils.dpToPx(40.0f);
                        zoomLensParams.topMargin = indicatorParams.topMargin - DensityUtils.dpToPx(40.0f);
                        if (MainSelfie15Activity.aspectRatio < 1.52) {
                            bottomBarParams.topMargin = indicatorParams.topMargin - DensityUtils
                                    .dpToPx(70.0f);
                            zoomLensParams.topMargin = indicatorParams.topMargin - DensityUtils
                                    .dpToPx(70.0f);
                        }

                    } else {
                        indicatorParams.topMargin = (AppPrefsUtils.getScreenWidth() * 4 / 3);
                        bottomBarParams.topMargin = indicatorParams.topMargin - DensityUtils.dpToPx(40.0f);
                        zoomLensParams.topMargin = indicatorParams.topMargin - DensityUtils.dpToPx(40.0f);
                        if (MainSelfie15Activity.aspectRatio < 1.52) {
                            bottomBarParams.topMargin = indicatorParams.topMargin - DensityUtils
                                    .dpToPx(70.0f);
                            zoomLensParams.topMargin = indicatorParams.topMargin - DensityUtils
                                    .dpToPx(70.0f);
                        }
                    }
                    switch (ratio) {
                        case "4x3":
                            // Because the preview starts at 0, the top bar lies over it and uses
                            // the translucent colour, while the indicator below the preview stays
                            // opaque.
                            wrapperParams.topMargin = 0;
                            wrapperParams.height = width * 4 / 3;
                            topBar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                            indicatorLayoutView.setBackgroundColor(resources.getColor(R.color.primary_background));
                            if (ScreenUtils.hasNavBar && Build.VERSION
                                    .SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AppPrefsUtils.setNavigationBarColor(activity,
                                        resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "1x1":
                            // The square is centred in the 4:3 area measured from the screen top.
                            // Example: width 1080 gives a top margin of 180 and a height of 1080.
                            wrapperParams.topMargin = (width * 4 / 3 - width) / 2;
                            wrapperParams.height = width;
                            topBar.setBackgroundColor(resources.getColor(R.color.primary_background));
                            indicatorLayoutView.setBackgroundColor(resources.getColor(R.color.primary_background));
                            if (ScreenUtils.hasNavBar && Build.VERSION
                                    .SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AppPrefsUtils.setNavigationBarColor(activity,
                                        resources.getColor(R.color.primary_background));
                            }
                            break;
                        case "fs":
                            // Same full-screen sizing as the first branch, including the
                            // navigation bar height rule.
                            wrapperParams.topMargin = 0;
                            if (AppPrefsUtils.hasNavigationBar(activity)) {
                                if (ScreenUtils.hasNavBar) {
                                    wrapperParams.height = h;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        AppPrefsUtils
                                                .setNavigationBarColor(activity, resources
                                                        .getColor(R.color.primary_background));
                                    }
                                } else {
                                    int navigationBarHeight = AppPrefsUtils
                                            .getNavigationBarHeight();
                                    wrapperParams.height = h + navigationBarHeight;
                                }
                            } else {
                                wrapperParams.height = h;
                            }
                            topBar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                            indicatorLayoutView.setBackgroundColor(0x2059524D);
                            break;
                    }
                }
                // The sticker, collage indicator and blur views follow the preview's final
                // position and height. This must run after the switch above has settled
                // wrapperParams.
                stickerViewParams.topMargin = wrapperParams.topMargin;
                stickerViewParams.height = wrapperParams.height;
                wrapper_commonview.setLayoutParams(wrapperParams);
                sticker_view.setLayoutParams(stickerViewParams);
                collageParams.topMargin = wrapperParams.topMargin;
                collageParams.height = wrapperParams.height;
                collageview.setLayoutParams(collageParams);
                // Copied from the sticker params, which by now hold the preview's final values.
                blurViewParams.topMargin = stickerViewParams.topMargin;
                blurViewParams.height = stickerViewParams.height;
                blur_view.setLayoutParams(blurViewParams);
                // The shutter, video progress, gallery and switch buttons are each centred in the
                // space between the indicator and the screen bottom, then pushed down by a sixth
                // of the space left under the shutter. They use the indicator margin as it stands
                // before the aspect shift below. Example: h 2340, indicator 1590 and a 200 px
                // shutter give 550 / 6 = 91 and a shutter margin of 1590 + 275 + 91 = 1956.
                int newTopMargin = (h - indicatorParams.topMargin - tpb.getHeight()) / 6;
                takePhotoButtonParams.topMargin = indicatorParams.topMargin + (h - indicatorParams.topMargin - tpb.getHeight()) / 2 + newTopMargin;
                videoProgressParams.topMargin = indicatorParams.topMargin + (h - indicatorParams.topMargin - video_process.getHeight()) / 2 + newTopMargin;
                galleryButtonParams.topMargin = indicatorParams.topMargin + (h - indicatorParams.topMargin - gallery_button.getHeight()) / 2 + newTopMargin;
                switchCameraParams.topMargin = indicatorParams.topMargin + (h - indicatorParams.topMargin - switch_camera.getHeight()) / 2+newTopMargin;
                // Taller screens push the indicator down, while screens at 1.6 or below pull it
                // up. Every branch ends by applying indicatorParams.
                if (MainSelfie15Activity.aspectRatio > 2.05) {
                    indicatorParams.topMargin += Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 30.0f));
                    indicatorLayoutView.setLayoutParams(indicatorParams);
                } else if (MainSelfie15Activity.aspectRatio > 1.9 && MainSelfie15Activity.aspectRatio <= 2.05) {
                    indicatorParams.topMargin += Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 25.0f));
                    indicatorLayoutView.setLayoutParams(indicatorParams);
                } else if (MainSelfie15Activity.aspectRatio > 1.6) {
                    indicatorLayoutView.setLayoutParams(indicatorParams);
                } else if (MainSelfie15Activity.aspectRatio > 1.52) {
                    indicatorParams.topMargin -= Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 8.0f));
                    indicatorLayoutView.setLayoutParams(indicatorParams);
                } else {
                    indicatorParams.topMargin -= Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 38.0f));
                    indicatorLayoutView.setLayoutParams(indicatorParams);
                }

                // Both bars move a further 10 dp up. The colour temperature bar and speed layout
                // further down are placed from this final bottom bar margin.
                bottomBarParams.topMargin -= DensityUtils.dpToPx(10.0f);
                bottom_bar.setLayoutParams(bottomBarParams);
                zoomLensParams.topMargin -= DensityUtils.dpToPx(10.0f);
                zoom_lens_layout.setLayoutParams(zoomLensParams);
                // The long-press tip, the take-photo count and the pro mode panel use the
                // indicator margin after the aspect shift, unlike the capture buttons above.
                layoutParamsFingerTextView.topMargin = indicatorParams.topMargin - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 60.0f));

                // take photo 剩余次数
                if (MainSelfie15Activity.aspectRatio > 1.9) {
                    if (AppState.getMode() == 1) {
                        layoutParamsTakePhotoCount.topMargin = indicatorParams.topMargin - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 130.0f));
                    } else {
                        layoutParamsTakePhotoCount.topMargin = indicatorParams.topMargin - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 140.0f));
                    }
                } else {
                    if (AppState.getMode() == 1) {
                        layoutParamsTakePhotoCount.topMargin = indicatorParams.topMargin - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 90.0f));
                    } else {
                        layoutParamsTakePhotoCount.topMargin = indicatorParams.topMargin - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 110.0f));
                    }
                }
                // The capture button params were computed before the indicator shift and are
                // applied only now.
                tpb.setLayoutParams(takePhotoButtonParams);
                video_process.setLayoutParams(videoProgressParams);
                gallery_button.setLayoutParams(galleryButtonParams);
                switch_camera.setLayoutParams(switchCameraParams);
                new_sticker_layout.setLayoutParams(layoutParamsFingerTextView);
                take_photo_count.setLayoutParams(layoutParamsTakePhotoCount);
                RecyclerView effectList = activity.findViewById(R.id.effect_list);
                RecyclerView filterList = activity.findViewById(R.id.filter_list);
                RecyclerView onlineEffectList = activity.findViewById(R.id.online_effect_list);
                RecyclerView stickerList = activity.findViewById(R.id.sticker_list);
                RecyclerView stickerTabList = activity.findViewById(R.id.sticker_tab_list);
                FrameLayout adView = activity.findViewById(R.id.adView);
                View stickerTabDivider = activity.findViewById(R.id.sticker_tab_divider);
                View effectTopDivider = activity.findViewById(R.id.effect_top_divider);
                View effectBottomDivider = activity.findViewById(R.id.effect_bottom_divider);
                // For 1x1 and 4x3 the effect, filter and sticker lists get opaque backgrounds and
                // the sticker tab divider is hidden. If a scene effect is active, a local
                // broadcast asks its receiver to remove it.
                if (ratio.equals("1x1")) {
                    stickerTabDivider.setVisibility(View.GONE);
                    effectList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    onlineEffectList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    filterList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    stickerList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    effectTopDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                    effectBottomDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                    stickerTabList.setBackgroundColor(resources.getColor(R.color.effect_tab_background));
                    adView.setBackgroundColor(resources.getColor(R.color.primary_background));
                    if (CameraApplication.sceneEffectActive) {
                        LocalBroadcastManager.getInstance(CameraApplication.getContext())
                                .sendBroadcast(new Intent(
                                        "remove_scenes_effect_when_not_full_mode"));
                    }

                } else if (ratio.equals("4x3")) {
                    stickerTabDivider.setVisibility(View.GONE);
                    effectList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    onlineEffectList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    filterList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    stickerList.setBackgroundColor(resources.getColor(R.color.effect_background));
                    effectTopDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                    effectBottomDivider.setBackgroundColor(resources.getColor(R.color.effect_background));
                    stickerTabList.setBackgroundColor(resources.getColor(R.color.effect_tab_background));
                    adView.setBackgroundColor(resources.getColor(R.color.primary_background));
                    if (CameraApplication.sceneEffectActive) {
                        LocalBroadcastManager.getInstance(CameraApplication.getContext())
                                .sendBroadcast(new Intent(
                                        "remove_scenes_effect_when_not_full_mode"));
                    }
                } else {
                    // For full screen and any other name the lists turn translucent over the
                    // preview. The divider is hidden only when the preview is ready and the filter
                    // list or ad view is visible.
                    if(activity!=null) {
                        if (activity.isPreviewReady()) {
                            if (filterList.getVisibility() == View.VISIBLE || adView.getVisibility() == View.VISIBLE) {
                                stickerTabDivider.setVisibility(View.GONE);
                            } else {
                                stickerTabDivider.setVisibility(View.VISIBLE);
                            }
                        }else{
                            stickerTabDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    effectList.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    onlineEffectList.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    filterList.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    stickerList.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    stickerTabList.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    effectTopDivider.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    effectBottomDivider.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    adView.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));

                }
                mask_square1.setLayoutParams(maskSquare1Params);
                mask_square2.setLayoutParams(maskSquare2Params);
                RelativeLayout proMode = activity.findViewById(R.id.pro_mode);
                RelativeLayout.LayoutParams proModeLayoutParams = (RelativeLayout.LayoutParams) proMode.getLayoutParams();
                // The pro mode panel's bottom rests on the shifted indicator, lifted a further 50
                // dp above 2.05 and 25 dp above 1.9 up to 2.05. It reads the panel's measured
                // height, so before its first layout the panel is placed as if 0 high.
                if (MainSelfie15Activity.aspectRatio > 2.05) {
                    proModeLayoutParams.topMargin = indicatorParams.topMargin - proMode.getHeight() - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 50.0f));
                } else if (MainSelfie15Activity.aspectRatio > 1.9 && MainSelfie15Activity.aspectRatio <= 2.05) {
                    proModeLayoutParams.topMargin = indicatorParams.topMargin - proMode.getHeight() - Math.round(AppPrefsUtils.dpToPxFloat(CameraApplication.getContext(), 25.0f));
                } else {
                    proModeLayoutParams.topMargin = indicatorParams.topMargin - proMode.getHeight();
                }
                proMode.setLayoutParams(proModeLayoutParams);
                View sb_color_temperature = activity.findViewById(R.id.sb_color_temperature);
                RelativeLayout.LayoutParams sb_layoutparams = (RelativeLayout.LayoutParams) sb_color_temperature.getLayoutParams();
                // The colour temperature bar goes 7 dp below the bottom bar's final margin, and
                // the speed layout 55 dp above it.
                sb_layoutparams.topMargin = bottomBarParams.topMargin + DensityUtils.dpToPx(7.0f);
                sb_color_temperature.setLayoutParams(sb_layoutparams);
                speedLayoutParams.topMargin = bottomBarParams.topMargin - DensityUtils.dpToPx(55.0f);
                video_speed_layout.setLayoutParams(speedLayoutParams);

                // The video timer is re-anchored to the pro mode panel or the top bar on every
                // layout pass.
                updateVideoTimeLayout();

                // MATCH_PARENT and WRAP_CONTENT are negative constants, and a height of 0 would
                // give an empty canvas, so those cases skip the resize. Only one overlay is
                // rebuilt: the crop controller when present, otherwise the line controller, each
                // sized to full width by the preview height.
                if (wrapperParams.height > 0) {
                    CameraController controller = activity.cameraController;
                    CropController cropController = controller.getRoundController();
                    LineViewController lineViewController = controller.getLineController();
                    if (cropController != null) {
                        cropController.recreateCanvas(width, wrapperParams.height);
                    } else if (lineViewController != null) {
                        lineViewController.resetBitmap(width, wrapperParams.height);
                    }


                }
            }
        } catch (Exception | OutOfMemoryError ignore) {

        }
    }

    /**
     * Anchors the video timer below cancel_pro_mode while pro mode is visible and below the top
     * bar otherwise. addRule replaces the BELOW anchor already stored in the params, so repeated
     * calls switch between the two. This method has no catch of its own, so a missing view throws
     * to the caller; inside layoutPreview that exception also skips the overlay resize that
     * follows.
     */
    public void updateVideoTimeLayout() {
        View ll_video_time = activity.findViewById(R.id.ll_video_time);
        RelativeLayout.LayoutParams video_time_params = (RelativeLayout.LayoutParams) ll_video_time.getLayoutParams();
        if (activity.isProModeVisible()) {
            video_time_params.addRule(RelativeLayout.BELOW, R.id.cancel_pro_mode);
        } else {
            video_time_params.addRule(RelativeLayout.BELOW, R.id.top_bar);
        }
        ll_video_time.setLayoutParams(video_time_params);
    }

    // The members below are called on the activity's layoutAdjuster (this class) by the mode,
    // sticker and capture listeners; nothing in the code shows what they did, so they do nothing.
    public void reset() {
    }

    public void refresh() {
    }

    public void updateModeUi() {
    }

    public void hideOverlay() {
    }

    public void startPreview() {
    }

    /** CollageMaker hands each saved collage and its thumbnail to the gallery button. */
    public final Gallery gallery = new Gallery();

    /**
     * An inner class, so setThumbnail can reach the enclosing adjuster's activity; the gallery
     * field holds the instance each adjuster creates.
     */
    public class Gallery {
        /** Nothing in the code shows a list of saved files being kept, so the file is not stored. */
        public void addFile(File file) {
        }

        /**
         * The bitmap goes straight to the activity's gallery button image, and null is passed on
         * as it is.
         */
        public void setThumbnail(String path, Bitmap thumbnail) {
            activity.setGalleryThumbnail(thumbnail);
        }
    }
}

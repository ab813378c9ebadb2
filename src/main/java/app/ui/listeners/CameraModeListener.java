/*
 * Sets up the camera screen when the mode indicator moves. onModeSelected maps indices 0 to 5 to
 * the food, pro, square, photo, video and alternate video setups. onModeSwitching starts a timed
 * capture for 0 to 3 and posts message 1 to the activity's handler for 4 and 5. Both callbacks
 * return at once unless AppState.busy is true, and indices outside 0 to 5 do nothing. Every setup
 * writes directly into views and fields of the shared MainSelfie15Activity and into static flags
 * on CameraApplication, so the last mode selected decides the state the rest of the screen reads.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlalor.tools.main.indicator.IndicatorView;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.state.AppState;
import tapstudio.photoremove.unwanted.object.R;

public class CameraModeListener implements IndicatorView.OnIndicatorChangeListener {

    /**
     * The one activity every setup changes; the listener keeps no state of its own.
     */
    private final MainSelfie15Activity activity;

        public CameraModeListener(MainSelfie15Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onModeSwitching(int target) {
            // AppState.busy works as an enable switch: while it is false the indicator can move
            // without triggering a capture or a handler message.
            if (!AppState.busy) return;
            // Every branch of cases 0 to 3 calls startTimedCapture, so the ratio check in case 2
            // and isCameraBusy in case 3 do not change what happens.
            switch (target) {
                case 0:
                case 1:
                    activity.startTimedCapture();
                    break;
                case 2:
                    if (!activity.cameraController.hasPreviewSizeForRatio("1x1")) {
                        activity.startTimedCapture();
                    } else {
                        activity.startTimedCapture();
                    }
                    break;
                case 3:
                    if (MainSelfie15Activity.isCameraBusy) {
                        activity.startTimedCapture();
                    } else {
                        activity.startTimedCapture();
                    }
                    break;
                case 4:
                case 5:
                    // video modes are handled by the activity's handler
                    Message message = Message.obtain();
                    // Both video targets post the same what = 1 with no other data, so the handler
                    // cannot tell target 4 from target 5 by this message.
                    message.what = 1;
                    activity.mainHandler.sendMessage(message);
                    break;
            }
        }

        @Override
        public void onModeSelected(int target) {
            // This uses the same busy gate as onModeSwitching, so a selection made while
            // AppState.busy is false leaves every control and flag as it was.
            if (!AppState.busy) return;

            // Each setup leaves exactly one of the six activity flags true: isRecording for 0,
            // isEffectsPanelOpen for 1, isLoadingEffects for 2, isSplitScreen for 3, isBeautyOn
            // for 4 and isGalleryLoading for 5. For example, selecting 3 ends with only
            // isSplitScreen true.
            switch (target) {
                case 0: selectFood(); break;
                case 1: selectPro(); break;
                case 2: selectSquare(); break;
                case 3: selectPhoto(); break;
                case 4: selectVideo(); break;
                case 5: selectAlternateVideo(); break;
            }
        }

        /**
         * Sets up mode 5, alternate video. It follows selectVideo step for step, but it also
         * clears the busyFlag state, sets altVideoModeActive instead of videoModeActive, and ends
         * with isGalleryLoading as its single true flag.
         */
        private void selectAlternateVideo() {
            MainSelfie15Activity.updateFlashVisibility(activity);
            activity.refreshLayout();

            // Adjust controls are closed only while the zoom bar shows; the food and pro setups
            // never run this step.
            if (activity.isZoomBarVisible()) {
                activity.hideAdjustControls();
            }

            if (activity.ratioButton != null) {
                activity.ratioButton.setVisibility(View.GONE);
            }

            // zoomLensLayout is shown only while controlsHidden is false; when controls are hidden
            // it is left as it is rather than forced hidden.
            if (activity.zoomLensLayout != null && !activity.controlsHidden) {
                activity.zoomLensLayout.setVisibility(View.VISIBLE);
            }

            // The speed row is only ever shown here, never hidden, so with
            // preference_video_speed_value at its default of false it keeps whatever visibility it
            // already had.
            if (activity.videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false)) {
                activity.videoSpeedLayout.setVisibility(View.VISIBLE);
            }

            // If either camera's stored video size is 1:1, both lens layouts get the square
            // background. For example, front left at its default video_size_hd and rear set to
            // video_size_1_1 still gives the square background.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") || PreferenceManager.getDefaultSharedPreferences(activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
                if (activity.lensLayoutPhoto != null) {
                    activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                }
                if (activity.frontZoomLayout != null) {
                    activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                }
            } else {
                if (activity.lensLayoutPhoto != null) {
                    activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                }
                if (activity.frontZoomLayout != null) {
                    activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                }
            }

            activity.filterButton.setVisibility(View.VISIBLE);

            if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.flashButton.setColorFilter(Color.WHITE);
            }
            // Video setups call toggleRecording only when cameraReady is false, while the food,
            // pro, square and photo setups call it only when cameraReady is true.
            if (!activity.cameraReady) {
                MainSelfie15Activity.toggleRecording(activity);
            }
            // Leaving collage mode hides its indicator and sets the collage type back to 0.
            if (activity.collageEnabled) {
                activity.collageIndicator.setVisibility(View.GONE);
                activity.collageEnabled = false;
                activity.cameraController.setCollageFlag(0);
            }

            // Only this mode handles busyFlag. It releases the GL renderer, re-enables the more
            // button, clears busyFlag and cameraReady, then calls toggleRecording. With
            // cameraReady already false and busyFlag set, toggleRecording therefore runs twice in
            // this method.
            if (activity.busyFlag) {
                if (activity.busyFlag) {
                    activity.glRender.release();
                    activity.enableMoreButton();
                }
                activity.busyFlag = false;
                activity.cameraReady = false;
                MainSelfie15Activity.toggleRecording(activity);
            }

            // Video setups take the preview ratio from the stored video size, while the other
            // setups pass a fixed ratio string.
            MainSelfie15Activity.applyPreviewAspectRatio(activity, MainSelfie15Activity.getVideoSizePreference(activity));
            // The two CameraApplication flags are written as a pair so at most one video mode
            // reads as active; the four photo-type setups clear both.
            CameraApplication.altVideoModeActive = true;
            CameraApplication.videoModeActive = false;

            activity.isRecording = false;
            activity.isEffectsPanelOpen = false;
            activity.isLoadingEffects = false;
            activity.isSplitScreen = false;
            activity.isBeautyOn = false;
            activity.isGalleryLoading = true;
        }

        /**
         * Sets up mode 4, standard video. Unlike mode 5 it leaves busyFlag and the GL renderer
         * alone, and it ends with isBeautyOn as its single true flag.
         */
        private void selectVideo() {
            MainSelfie15Activity.updateFlashVisibility(activity);
            activity.refreshLayout();

            if (activity.isZoomBarVisible()) {
                activity.hideAdjustControls();
            }

            if (activity.ratioButton != null) {
                activity.ratioButton.setVisibility(View.GONE);
            }

            if (activity.zoomLensLayout != null && !activity.controlsHidden) {
                activity.zoomLensLayout.setVisibility(View.VISIBLE);
            }

            if (activity.videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false)) {
                activity.videoSpeedLayout.setVisibility(View.VISIBLE);
            }

            if (PreferenceManager.getDefaultSharedPreferences(activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") || PreferenceManager.getDefaultSharedPreferences(activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
                if (activity.lensLayoutPhoto != null) {
                    activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                }
                if (activity.frontZoomLayout != null) {
                    activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                }
            } else {
                if (activity.lensLayoutPhoto != null) {
                    activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                }
                if (activity.frontZoomLayout != null) {
                    activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                }
            }

            activity.filterButton.setVisibility(View.VISIBLE);

            if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.flashButton.setColorFilter(Color.WHITE);
            }
            if (!activity.cameraReady) {
                MainSelfie15Activity.toggleRecording(activity);
            }
            if (activity.collageEnabled) {
                activity.collageIndicator.setVisibility(View.GONE);
                activity.collageEnabled = false;
                activity.cameraController.setCollageFlag(0);
            }

            MainSelfie15Activity.applyPreviewAspectRatio(activity, MainSelfie15Activity.getVideoSizePreference(activity));
            CameraApplication.videoModeActive = true;
            CameraApplication.altVideoModeActive = false;

            activity.isRecording = false;
            activity.isEffectsPanelOpen = false;
            activity.isLoadingEffects = false;
            activity.isSplitScreen = false;
            activity.isBeautyOn = true;
            activity.isGalleryLoading = false;
        }

        /**
         * Sets up mode 0, food. It is the only setup that skips refreshLayout, shows
         * colorTemperatureButton and uses the food flash icon.
         */
        private void selectFood() {
            MainSelfie15Activity.updateFlashVisibility(activity);

            if (activity.ratioButton != null) {
                activity.ratioButton.setVisibility(View.GONE);
            }

            if (activity.zoomLensLayout != null && !activity.controlsHidden) {
                activity.zoomLensLayout.setVisibility(View.VISIBLE);
            }

            if (activity.videoSpeedLayout != null) {
                activity.videoSpeedLayout.setVisibility(View.GONE);
            }

            // A pro layout still on screen is torn down first: the cancel layout is hidden, the
            // layout adjuster refreshed, the front flash reset to front_flash_off when the GL
            // renderer is ready, and all modes reset.
            if (activity.isProModeVisible()) {
                activity.cancelProModeLayout.setVisibility(View.GONE);
                activity.layoutAdjuster.refresh();
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.filterButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
                // The front flash is changed only when glRender exists and reports ready, so an
                // unready renderer leaves frontFlashMode unchanged.
                if(activity.glRender != null && activity.glRender.ready) {
                    activity.flashButton2.setClickable(true);
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    activity.flashButton2.setColorFilter(Color.WHITE);
                    activity.frontFlashMode = "front_flash_off";
                }
                activity.resetAllModes();
            }

            activity.colorTemperatureButton.setVisibility(View.VISIBLE);
            // These run after the pro-mode block, so beauty and sticker end INVISIBLE in food even
            // when that block had just made them visible.
            activity.beautyButton.setVisibility(View.INVISIBLE);
            activity.stickerButton.setVisibility(View.INVISIBLE);
            activity.filterButton.setVisibility(View.VISIBLE);

            // FlashModeClickListener switches between the same food icons in its isCameraPaused
            // branch.
            activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
            activity.flashButton.setColorFilter(Color.WHITE);

            if (activity.cameraReady) {
                MainSelfie15Activity.toggleRecording(activity);
            }

            // Food always previews at 4x3, with no choice driven by isCameraBusy as there is in
            // photo.
            MainSelfie15Activity.applyPreviewAspectRatio(activity, "4x3");

            CameraApplication.videoModeActive = false;
            CameraApplication.altVideoModeActive = false;

            activity.isRecording = true;
            activity.isEffectsPanelOpen = false;
            activity.isLoadingEffects = false;
            activity.isSplitScreen = false;
            activity.isBeautyOn = false;
            activity.isGalleryLoading = false;
        }

        /**
         * Sets up mode 3, photo. Photo is the only mode that shows ratioButton.
         */
        private void selectPhoto() {
            MainSelfie15Activity.updateFlashVisibility(activity);
            activity.refreshLayout();

            if (activity.isZoomBarVisible()) {
                activity.hideAdjustControls();
            }

            if (activity.ratioButton != null) {
                activity.ratioButton.setVisibility(View.VISIBLE);
            }

            if (activity.zoomLensLayout != null && !activity.controlsHidden) {
                activity.zoomLensLayout.setVisibility(View.VISIBLE);
            }

            // Photo-type setups hide the speed row unconditionally, while the video setups only
            // ever show it.
            if (activity.videoSpeedLayout != null) {
                activity.videoSpeedLayout.setVisibility(View.GONE);
            }

            if (activity.lensLayoutPhoto != null) {
                activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }
            if (activity.frontZoomLayout != null) {
                activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }

            if (activity.colorTemperatureButton != null) {
                activity.colorTemperatureButton.setVisibility(View.INVISIBLE);
            }

            // AppState.mode 1 hides the beauty and sticker buttons; pro and square repeat the same
            // test, so these three setups agree on those buttons.
            if (AppState.mode == 1) {
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
            } else {
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
            }

            // When entry 12 of settingValues equals night_on, cancelProModeLayout is shown. Square
            // repeats this check but may hide the layout again afterwards.
            if (activity.settingValues.get(12).equals("night_on")) {
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.cancelProModeLayout.setVisibility(View.GONE);
            }

            activity.filterButton.setVisibility(View.VISIBLE);

            if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.flashButton.setColorFilter(Color.WHITE);
            }

            if (activity.cameraReady) {
                MainSelfie15Activity.toggleRecording(activity);
            }
            // Photo is the only setup whose ratio depends on isCameraBusy: busy gives fs,
            // otherwise 4x3.
            if (MainSelfie15Activity.isCameraBusy) {
                MainSelfie15Activity.applyPreviewAspectRatio(activity, "fs");
            } else {
                MainSelfie15Activity.applyPreviewAspectRatio(activity, "4x3");
            }

            CameraApplication.videoModeActive = false;
            CameraApplication.altVideoModeActive = false;

            activity.isRecording = false;
            activity.isEffectsPanelOpen = false;
            activity.isLoadingEffects = false;
            activity.isSplitScreen = true;
            activity.isBeautyOn = false;
            activity.isGalleryLoading = false;
        }

        /**
         * Sets up mode 1, pro. It hides the filter button and zoomLensLayout regardless of controlsHidden.
         */
        private void selectPro() {
            MainSelfie15Activity.updateFlashVisibility(activity);
            activity.refreshLayout();

            if (activity.ratioButton != null) {
                activity.ratioButton.setVisibility(View.GONE);
            }

            if (activity.zoomLensLayout != null) {
                activity.zoomLensLayout.setVisibility(View.INVISIBLE);
            }

            if (activity.videoSpeedLayout != null) {
                activity.videoSpeedLayout.setVisibility(View.GONE);
            }

            if (activity.colorTemperatureButton != null) {
                activity.colorTemperatureButton.setVisibility(View.INVISIBLE);
            }

            if (AppState.mode != 1) {
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
            } else {
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
            }

            if (activity.settingValues.get(12).equals("night_on")) {
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.cancelProModeLayout.setVisibility(View.GONE);
            }

            if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.flashButton.setColorFilter(Color.WHITE);
            }
            if (activity.filterButton != null) {
                activity.filterButton.setVisibility(View.GONE);
            }
            if (activity.cameraReady) {
                MainSelfie15Activity.toggleRecording(activity);
            }

            // The pro_mode view is looked up by id on every call and cast to RelativeLayout, so
            // the cast throws if that id names another view type.
            RelativeLayout proModeContainer = (RelativeLayout) activity.findViewById(R.id.pro_mode);
            // Zero-duration animations make the three pro layouts fully opaque at once, overriding
            // any lower alpha set earlier.
            proModeContainer.animate().alpha(1.0f).setDuration(0).start();

            activity.bottomRowLayout.animate().alpha(1.0f).setDuration(0).start();
            activity.proModeHideShowLayout.animate().alpha(1.0f).setDuration(0).start();

            MainSelfie15Activity.applyPreviewAspectRatio(activity, "4x3");

            CameraApplication.videoModeActive = false;
            CameraApplication.altVideoModeActive = false;

            activity.isRecording = false;
            activity.isEffectsPanelOpen = true;
            activity.isLoadingEffects = false;
            activity.isSplitScreen = false;
            activity.isBeautyOn = false;
            activity.isGalleryLoading = false;
        }

        /**
         * Sets up mode 2, square. It always uses the 1x1 preview and square lens backgrounds, and
         * it combines the night check of photo and pro with the pro-mode teardown of food.
         */
        private void selectSquare() {
            MainSelfie15Activity.updateFlashVisibility(activity);
            activity.refreshLayout();

            if (activity.isZoomBarVisible()) {
                activity.hideAdjustControls();
            }

            if (activity.ratioButton != null) {
                activity.ratioButton.setVisibility(View.GONE);
            }

            if (activity.zoomLensLayout != null && !activity.controlsHidden) {
                activity.zoomLensLayout.setVisibility(View.VISIBLE);
            }

            if (activity.videoSpeedLayout != null) {
                activity.videoSpeedLayout.setVisibility(View.GONE);
            }

            // Square backgrounds are set unconditionally here, whereas the video setups choose
            // them from the stored video sizes.
            if (activity.lensLayoutPhoto != null) {
                activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }
            if (activity.frontZoomLayout != null) {
                activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }

            if (activity.colorTemperatureButton != null) {
                activity.colorTemperatureButton.setVisibility(View.INVISIBLE);
            }

            if (AppState.mode != 1) {
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
            } else {
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
            }

            if (activity.settingValues.get(12).equals("night_on")) {
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.cancelProModeLayout.setVisibility(View.GONE);
            }

            // This runs after the night check, so a visible pro layout hides cancelProModeLayout
            // even when night_on had just shown it.
            if (activity.isProModeVisible()) {
                activity.cancelProModeLayout.setVisibility(View.GONE);
                activity.layoutAdjuster.refresh();
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.filterButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
                if(activity.glRender != null && activity.glRender.ready) {
                    activity.flashButton2.setClickable(true);
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    activity.flashButton2.setColorFilter(Color.WHITE);
                    activity.frontFlashMode = "front_flash_off";
                }
                activity.resetAllModes();
            }

            // Filter ends visible whether or not the pro-mode block ran.
            activity.filterButton.setVisibility(View.VISIBLE);

            if (activity.flashButton != null) {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.flashButton.setColorFilter(Color.WHITE);
            }
            if (activity.cameraReady) {
                MainSelfie15Activity.toggleRecording(activity);
            }

            // Both branches apply 1x1, so hasPreviewSizeForRatio does not change the ratio chosen.
            if (!activity.cameraController.hasPreviewSizeForRatio("1x1")) {
                MainSelfie15Activity.applyPreviewAspectRatio(activity, "1x1");
            } else {
                MainSelfie15Activity.applyPreviewAspectRatio(activity, "1x1");
            }

            CameraApplication.videoModeActive = false;
            CameraApplication.altVideoModeActive = false;

            activity.isRecording = false;
            activity.isEffectsPanelOpen = false;
            activity.isLoadingEffects = true;
            activity.isSplitScreen = false;
            activity.isBeautyOn = false;
            activity.isGalleryLoading = false;
        }
        }
